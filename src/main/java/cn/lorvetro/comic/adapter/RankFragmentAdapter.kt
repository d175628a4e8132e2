/*
 * Shows RankBean items on the item_more layout with the read marker hidden. Rows of view type 5 go
 * to the base adapter. For other rows a tap passes the item object, not its position, to the
 * listener.
 */
package cn.lorvetro.comic.adapter

import android.content.Context
import android.view.View

import cn.lorvetro.comic.R
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder
import cn.lorvetro.comic.bean.RankBean

class RankFragmentAdapter(context: Context, private val onItemObjectClickListener: BaseRecyclerAdapter.OnItemObjectClickListener?) : BaseRecyclerAdapter<Any>(context, R.layout.item_more) {
    override fun convert(holder: BaseRecyclerHolder, item: Any, position: Int) {
        // Items in rows not of view type 5 must be RankBean, or the cast throws.
        val bean = item as RankBean
        holder.setText(R.id.tv_title, bean.comic_name)
        holder.setText(R.id.tv_describe, bean.comic_feature)
        holder.setVisibility(R.id.more_read, View.GONE)
        holder.setImageByUrlNone( R.id.iv_image, bean.comic_id.toString())
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        if (5 == getItemViewType(position)) {
            super.onBindViewHolder(holder, position)
        } else {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onItemObjectClickListener != null && v != null && recyclerView != null) {
                        var pos: Int = recyclerView!!.getChildAdapterPosition(v)
                        // A negative position, such as NO_POSITION, is clamped to 0, so the
                        // listener then gets the first item in the list.
                        if (pos < 0) {
                            pos = 0
                        }
                        // The item is read from the list at the position found when the tap
                        // happens.
                        onItemObjectClickListener.onItemObjectClick(recyclerView!!, v, list.get(pos))
                    }
                }
            })
            convert(holder, list.get(position), position)
        }
    }
}
