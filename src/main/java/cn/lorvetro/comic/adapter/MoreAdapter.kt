/*
 * Lists ComicInfoBean items on the item_more layout with the read marker shown. Rows of view type
 * 5 are bound entirely by the base adapter. Other rows get a tap handler that passes the current
 * adapter position to the listener.
 */
package cn.lorvetro.comic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.lorvetro.comic.R
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder
import cn.lorvetro.comic.bean.ComicInfoBean

class MoreAdapter(context: Context, private val onItemPositionClickListener: BaseRecyclerAdapter.OnItemPositionClickListener?) : BaseRecyclerAdapter<Any>(context, R.layout.item_more) {
    override fun convert(holder: BaseRecyclerHolder, item: Any, position: Int) {
        // Every item that is not of view type 5 must be a ComicInfoBean, or this cast throws.
        val comicInfoBean = item as ComicInfoBean
        holder.setText(R.id.tv_title, comicInfoBean.comic_name)
        holder.setText(R.id.tv_describe, comicInfoBean.content)
        // Shown here, while RankFragmentAdapter hides the same view in the same layout.
        holder.setVisibility(R.id.more_read, View.VISIBLE)
        // The cover is looked up from the comic id, not from a URL.
        holder.setImageByUrlNone( R.id.iv_image, comicInfoBean.comic_id.toString())
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        if (5 == getItemViewType(position)) {
            super.onBindViewHolder(holder, position)
        } else {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (onItemPositionClickListener != null && v != null && recyclerView != null) {
                        val pos: Int = recyclerView!!.getChildAdapterPosition(v)
                        // Taps on a view with no adapter position are ignored.
                        if (pos == RecyclerView.NO_POSITION) return
                        onItemPositionClickListener.onItemPositionClick(recyclerView!!, v, pos)
                    }
                }
            })
            convert(holder, list.get(position), position)
        }
    }
}
