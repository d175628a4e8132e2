/*
 * Handles a tap on one chapter cell of DownloadChapterAdapter by toggling its selection and
 * keeping the adapter's running totals of selected size and pages in step. It reads and writes the
 * adapter's package-level fields directly. It reports each change to the adapter's
 * SelectionListener and then asks the adapter to redraw. The view's tag must hold the adapter's
 * ViewHolder, which getView sets.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;

/**
 * <p> 点击章节的事件处理监听 </p>
 */
final class ChapterClickListener
        implements View.OnClickListener
{
    private DownloadChapterAdapter adapter;
    private int position;
    private View view;

    /**
     * 构造方法
     */
    ChapterClickListener(DownloadChapterAdapter adapter, View view, int position)
    {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    /**
     * 点击事件处理
     */
    @Override
    public final void onClick(View clicked)
    {
        DownloadChapterAdapter.ViewHolder holder = (DownloadChapterAdapter.ViewHolder)this.view.getTag();
        // Taps are ignored while selectedFlag is true, or when the chapter's status is 7 or 5.
        if ((this.adapter.selectedFlag.booleanValue()) || (((DownloadChapterInfo) this.adapter.chapters.get(position)).chapterDnldStatus.equals("7")) || (((DownloadChapterInfo) this.adapter.chapters.get(position)).chapterDnldStatus.equals("5"))) {
            return;
        }
        // Only a status 0 chapter that is not yet selected becomes selected; every other case
        // falls to the deselect branch.
        if ((!holder.selected.booleanValue()) && (((DownloadChapterInfo) this.adapter.chapters.get(position)).chapterDnldStatus.equals("0")))
        {
            holder.selected = Boolean.valueOf(true);
            ((DownloadChapterInfo) this.adapter.chapters.get(position)).isSelected = true;
            // If invalidateSelection was called since the last accepted tap, the size total
            // restarts from zero before adding. selectedPages is not reset.
            if (this.adapter.pendingRecalc == true)
            {
                this.adapter.selectedSize = 0L;
                this.adapter.pendingRecalc = false;
            }
            this.adapter.selectedSize += ((DownloadChapterInfo) this.adapter.chapters.get(position)).getPartsize();
            this.adapter.selectedPages += ((DownloadChapterInfo) this.adapter.chapters.get(position)).getTotalpage();
            this.adapter.listener.onSelected(this.adapter.selectedSize, position, (DownloadChapterInfo) this.adapter.chapters.get(position));
        }
        else
        {
            // Status 2 chapters cannot be deselected.
            if (((DownloadChapterInfo) this.adapter.chapters.get(position)).chapterDnldStatus.equals("2")) {
                return;
            }
            holder.selected = Boolean.valueOf(false);
            ((DownloadChapterInfo) this.adapter.chapters.get(position)).isSelected = false;
            if (this.adapter.pendingRecalc)
            {
                this.adapter.selectedSize = 0L;
                this.adapter.pendingRecalc = false;
            }
            // Example: after selecting chapters of size 300 and 200, deselecting the first leaves
            // selectedSize at 200, which is passed to onDeselected.
            this.adapter.selectedSize -= ((DownloadChapterInfo) this.adapter.chapters.get(position)).getPartsize();
            this.adapter.selectedPages -= ((DownloadChapterInfo) this.adapter.chapters.get(position)).getTotalpage();
            this.adapter.listener.onDeselected(this.adapter.selectedSize, position, (DownloadChapterInfo) this.adapter.chapters.get(position));
        }
        // Redraw so that getView repaints each cell background from the updated isSelected flags.
        this.adapter.notifyDataSetChanged();
    }
}
