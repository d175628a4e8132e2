/*
 * Supplies the grid cells for choosing chapters to download, one DownloadChapterInfo per cell.
 * Each cell shows its status through its background and flag icons and gets a
 * ChapterClickListener. That listener works directly on the package-level fields chapters,
 * selectedFlag, listener, selectedSize and selectedPages, so those fields are state shared by the
 * two classes. setChapters must be called before a cell is drawn or clicked, because getView and
 * the listener read chapters without null checks. invalidateSelection sets pendingRecalc, which
 * the listener consumes on the next accepted tap to restart selectedSize from zero.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.ArrayList;

/**
 * 某书章节批量下载适配器
 */
public final class DownloadChapterAdapter extends BaseAdapter
{
    ArrayList<DownloadChapterInfo> chapters;
    SelectionListener listener;
    /**
     * When true, the click listener ignores every tap; this is set by setChapters.
     */
    Boolean selectedFlag;
    private Context context;
    private boolean freeMode;
    /**
     * The sum of getPartsize over the chapters selected by tapping; it is reduced on deselect and
     * reported to the listener.
     */
    long selectedSize = 0L;
    /**
     * The sum of getTotalpage over the same chapters; unlike selectedSize, pendingRecalc does not
     * zero it.
     */
    int selectedPages = 0;
    /**
     * Set by invalidateSelection and cleared by ChapterClickListener after it zeroes selectedSize.
     */
    boolean pendingRecalc = false;

    /**
     * 构造方法
     */
    public DownloadChapterAdapter(Context context, boolean freeMode, SelectionListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.freeMode = freeMode;
        LayoutInflater.from(context);
        DatabaseManager.getInstance();
    }

    /**
     * 设置章节列表
     */
    public final void setChapters(ArrayList<DownloadChapterInfo> chapters, boolean selectedFlag)
    {
        this.chapters = chapters;
        this.selectedFlag = Boolean.valueOf(selectedFlag);
        // Redraw so cells reflect the new list; selectedSize and selectedPages keep their previous
        // values.
        notifyDataSetChanged();
    }

    /**
     * 获取章节数
     */
    @Override
    public final int getCount()
    {
        // Before setChapters is called, the grid shows no cells.
        if (this.chapters != null) {
            return this.chapters.size();
        }
        return 0;
    }

    public final ArrayList<DownloadChapterInfo> getChapters()
    {
        return this.chapters;
    }

    /**
     * 获取页面
     * 章节列表每项显示的东西
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            View view = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
            holder.itemView = view;
            holder.freeFlag = ((ImageView)view.findViewById(R.id.download_free_flag));
            holder.downloadingFlag = ((ImageView)view.findViewById(R.id.downloading_flag));
            holder.pauseButton = ((ImageView)view.findViewById(R.id.pause_btn));
            holder.titleView = ((TextView)view.findViewById(R.id.tv_gridView_item));
            // A new holder starts unselected; a recycled one keeps the selected flag from the
            // position it last showed.
            holder.selected = Boolean.valueOf(false);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // Status 7 cells get the solid background, and all flags are hidden with 4 (INVISIBLE) so
        // they keep their space.
        if (((DownloadChapterInfo) this.chapters.get(position)).chapterDnldStatus.equals("7"))
        {
            holder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
            holder.freeFlag.setVisibility(4);
            holder.pauseButton.setVisibility(4);
            holder.downloadingFlag.setVisibility(4);
        }
        else if (((DownloadChapterInfo) this.chapters.get(position)).chapterDnldStatus.equals("5"))
        {
            // Status 5 cells show the pause background and the pause icon. The free flag shows
            // only for non-VIP chapters, where 0 is VISIBLE and 8 is GONE.
            holder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_pause);
            holder.freeFlag.setVisibility(!((DownloadChapterInfo)this.chapters.get(position)).isVip() ? 0 : 8);
            holder.pauseButton.setVisibility(0);
            holder.downloadingFlag.setVisibility(4);
        }
        else if (((DownloadChapterInfo) this.chapters.get(position)).chapterDnldStatus.equals("2"))
        {
            // Status 2 cells show the downloading icon instead of the pause icon.
            holder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
            holder.freeFlag.setVisibility(!((DownloadChapterInfo)this.chapters.get(position)).isVip() ? 0 : 8);
            holder.pauseButton.setVisibility(4);
            holder.downloadingFlag.setVisibility(0);
        }
        else
        {
            if (this.freeMode)
            {
                holder.freeFlag.setVisibility(((DownloadChapterInfo)this.chapters.get(position)).isVip() ? 8 : 0);
            }
            else
            {
                holder.freeFlag.setVisibility(((DownloadChapterInfo)this.chapters.get(position)).isVip() ? 8 : 0);
            }
            holder.pauseButton.setVisibility(4);
            holder.downloadingFlag.setVisibility(4);
            // Any other status, including 0, is tinted red when the chapter's own isSelected is
            // set, so the selection survives view recycling.
            if (((DownloadChapterInfo)this.chapters.get(position)).isSelected)
            {
                holder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg_red);
            }
            else
            {
                holder.itemView.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
            }
        }
        int index = ((DownloadChapterInfo)this.chapters.get(position)).index;
        // The label uses the chapter's stored index rather than the list position, shown
        // one-based, so index 0 reads 第1话.
        holder.titleView.setText("第" + (index + 1) + "话");
        View itemView = holder.itemView;
        // A new listener is attached on every bind, so a tap is tied to the current position
        // rather than to the one the recycled view first showed.
        holder.itemView.setOnClickListener(new ChapterClickListener(this, itemView, position));
        return holder.itemView;
    }

    /**
     * 标记下次点击时重置已选大小
     */
    public final void invalidateSelection()
    {
        // selectedSize is not cleared here; the reset waits for the next tap that
        // ChapterClickListener accepts, and selectedPages is not affected.
        this.pendingRecalc = true;
    }

    @Override
    public final Object getItem(int position)
    {
        if (this.chapters != null) {
            return (DownloadChapterInfo) this.chapters.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * Cached child views of one cell, stored as its tag. selected is set to false on creation and
     * is afterwards read and written only by ChapterClickListener.
     */
    public static final class ViewHolder
    {
        public ImageView downloadingFlag;
        public ImageView freeFlag;
        View itemView;
        public ImageView pauseButton;
        public Boolean selected;
        public TextView titleView;
    }

    /**
     * Receives the running selectedSize after each accepted tap, together with the position and
     * the chapter that changed.
     */
    public static abstract interface SelectionListener
    {
        public abstract void onDeselected(long size, int position, DownloadChapterInfo chapter);

        public abstract void onSelected(long size, int position, DownloadChapterInfo chapter);
    }
}
