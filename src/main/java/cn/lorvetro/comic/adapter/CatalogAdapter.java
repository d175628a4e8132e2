/*
 * Lists chapter names as plain strings and marks one row as selected with a visible marker image
 * and a highlight color. setCurrentChapter stores the selected name and rebinds every row. convert
 * compares each row's text against that name, and when none is set the first row counts as
 * selected. Clicks report the row's adapter position to the listener set through
 * setOnItemPositionClickListener.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;

import org.jetbrains.annotations.Nullable;

/**
 * 目录界面适配器
 */
public class CatalogAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Null means no chapter has been chosen yet, in which case position 0 is highlighted.
     */
    private String chapterName;//选中的章节名称

    private OnItemPositionClickListener onItemPositionClickListener;

    @Override
    public void setOnItemPositionClickListener(OnItemPositionClickListener onItemPositionClickListener) {
        this.onItemPositionClickListener = onItemPositionClickListener;
    }

    public CatalogAdapter(Context context) {
        super(context, R.layout.item_catelog);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item, int position) {
        holder.setText(R.id.catalog_title, item);
        if (chapterName != null) {
            // Matching is by text equality, so every row with the same name as the chosen chapter
            // is highlighted.
            if (item.equals(chapterName)) {
                holder.setVisibility(R.id.catalog_image, View.VISIBLE);
                holder.setTextViewColor(R.id.catalog_title, ContextCompat.getColor(context, R.color.selection_title));
            } else {
                // Both branches set visibility and color, so a recycled row never keeps a previous
                // highlight.
                holder.setVisibility(R.id.catalog_image, View.GONE);
                holder.setTextViewColor(R.id.catalog_title, ContextCompat.getColor(context, R.color.book_detail_text));
            }
        } else {
            //第一个为默认选中
            if (position == 0) {
                holder.setVisibility(R.id.catalog_image, View.VISIBLE);
                holder.setTextViewColor(R.id.catalog_title, ContextCompat.getColor(context, R.color.selection_title));
            } else {
                holder.setVisibility(R.id.catalog_image, View.GONE);
                holder.setTextViewColor(R.id.catalog_title, ContextCompat.getColor(context, R.color.book_detail_text));
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        // A new listener is attached on every bind, replacing the previous one on the recycled
        // view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPositionClickListener != null && v != null && recyclerView != null) {
                    // Read at click time so the reported position reflects the current list order.
                    int position = recyclerView.getChildAdapterPosition(v);
                    onItemPositionClickListener.onItemPositionClick(recyclerView, v, position);
                }
            }
        });
        convert(holder, list.get(position), position);
    }

    public void setCurrentChapter(@Nullable String chapterName) {
        this.chapterName = chapterName;
        // Selection can move to any row, so all rows are rebound rather than just the old and new
        // ones.
        notifyDataSetChanged();
    }
}
