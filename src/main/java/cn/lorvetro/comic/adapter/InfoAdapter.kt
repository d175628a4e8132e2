/*
 * Shows AppInfoBean entries as name and value rows. A tap reports the row's current adapter
 * position to the listener given in the constructor.
 */
package cn.lorvetro.comic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.lorvetro.comic.R
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder
import cn.lorvetro.comic.bean.AppInfoBean

class InfoAdapter(context: Context, private val onItemPositionClickListener: BaseRecyclerAdapter.OnItemPositionClickListener?) : BaseRecyclerAdapter<AppInfoBean>(context, R.layout.item_app_info) {
    override fun convert(holder: BaseRecyclerHolder, item: AppInfoBean, position: Int) {
        holder.setText(R.id.info_key, item.name)
        holder.setText(R.id.info_value, item.value)
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing happens when there is no listener or the adapter is not attached to a
                // RecyclerView.
                if (onItemPositionClickListener != null && v != null && recyclerView != null) {
                    // The position is looked up when the tap happens, so it stays correct after
                    // items move.
                    val pos: Int = recyclerView!!.getChildAdapterPosition(v)
                    // Taps on a view that has no adapter position, such as one being removed, are
                    // ignored.
                    if (pos == RecyclerView.NO_POSITION) return
                    onItemPositionClickListener.onItemPositionClick(recyclerView!!, v, pos)
                }
            }
        })
        convert(holder, list.get(position), position)
    }

}
