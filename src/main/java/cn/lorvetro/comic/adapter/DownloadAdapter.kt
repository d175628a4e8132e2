/*
 * Lists downloaded comics with their chapter count, download size and progress. A full bind wires
 * the tap and long-press handlers and then fills the row through convert. A bind that carries a
 * DownloadEvent payload rewrites only the two progress texts. A tap opens the reader at the
 * comic's saved chapter. A long press goes to a listener set through setOnItemLongClick.
 */
package cn.lorvetro.comic.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder
import cn.lorvetro.comic.bean.eventbusbean.DownloadEvent
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils

class DownloadAdapter(private val mContext: Context) : BaseRecyclerAdapter<ComicEntity>(mContext, R.layout.item_download) {
    /**
     * Reuses CollectionAdapter's listener type. It stays null until setOnItemLongClick is called.
     */
    private var onItemLongClick: CollectionAdapter.OnItemLongClick? = null
    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        holder.getView<View>(R.id.download_rl_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both listeners use the position given at bind time, not one looked up when the
                // tap happens.
                IntentUtil.ToReadActivity(context, list.get(position), list.get(position)!!.currentChapter)
            }
        })
        holder.itemView.findViewById<View>(R.id.download_rl_container)!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // With no listener set it returns false, so the long press is not consumed.
                if (onItemLongClick != null) {
                    onItemLongClick!!.onLongClick(position, list[position])
                    return true
                }
                return false
            }
        })
        convert(holder, list[position], position)
    }

    /**
     * A payload bind leaves the title, image and listeners as they were and updates only the text.
     */
    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val downloadMax = holder.getView<TextView>(R.id.download_max)
            val download_progress = holder.getView<TextView>(R.id.download_progress)
            // Only the first payload is read, and it must be a DownloadEvent or the cast throws.
            val event = payloads[0] as DownloadEvent
            // The event changes this row only if its comic_id matches. For example, an event for
            // comic 7 with max 20 and progress 5 rewrites both texts only on comic 7's row.
            if (list[position].comic_id == event.comic_id) {
                LogUtils.e("下载进度更新==" + event.comic_id + ",progress==" + event.progress)
                downloadMax.setText(String.format(context.getString(R.string.downloadMax), event.max))
                download_progress.setText(String.format(context.getString(R.string.downloadProgress), event.progress))
            }
        } else {
            // With no payload this falls back to the full bind.
            onBindViewHolder(holder, position)
        }
    }

    override fun convert(holder: BaseRecyclerHolder, item: ComicEntity, position: Int) {
        holder.setText(R.id.download_title, item.comicName)
        // currentChapter is an index into chaptersTitles, so it must be within the size of that
        // list.
        holder.setText(R.id.download_describe, "读至 " + item.chaptersTitles.get(item.currentChapter))
        if (!TextUtils.isEmpty(item.imageUrl)) {
            holder.setImageByUrl(R.id.download_image, item.imageUrl)
        } else {
            // With no image URL, the comic id is passed to setImageByUrlNone instead.
            holder.setImageByUrlNone(R.id.download_image, item.comic_id.toString())
        }
        val downloadCount = holder.getView<TextView>(R.id.download_count)
        val downloadMax = holder.getView<TextView>(R.id.download_max)
        val download_progress = holder.getView<TextView>(R.id.download_progress)
        // The count shown is the number of chapter titles, not the download progress.
        downloadCount.setText(String.format(context.getString(R.string.downloadCount), item.chaptersTitles.size))
        downloadMax.setText(String.format(context.getString(R.string.downloadMax), item.max))
        download_progress.setText(String.format(context.getString(R.string.downloadProgress), item.progress))
    }

    fun setOnItemLongClick(onItemLongClick: CollectionAdapter.OnItemLongClick) {
        this.onItemLongClick = onItemLongClick
    }
}
