/*
 * Shows week entries in a grid from one Object list that mixes WeekInfoBean items with ad views.
 * Ad rows go to the base class's bind. Every other row gets a click listener that hands the
 * clicked element itself to the listener, and then has its title, chapter name and image bound.
 * When attached to a NoScrollGridLayoutManager, it sizes ads to a full row and other items to a
 * share set by rowCount.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.db.WeekInfoBean;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

/**
 * description:WeekFragment的适配器
 */

public class WeekFragmentAdapter extends BaseRecyclerAdapter<Object> {
    private OnItemObjectClickListener onItemObjectClickListener;
    /**
     * Number of data items per grid row. Each item takes spanCount / rowCount spans, so this must
     * be nonzero.
     */
    private int rowCount = 3;           //默认为非单行模式

    public WeekFragmentAdapter(Context context, OnItemObjectClickListener onItemObjectClickListener) {
        super(context, R.layout.item_image_three);
        this.onItemObjectClickListener = onItemObjectClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, Object item, int position) {
        // Only non-ad rows reach here, so each such element must be a WeekInfoBean or the cast
        // throws.
        WeekInfoBean bean = (WeekInfoBean) item;
        holder.setText(R.id.tv_title, bean.getComic_name());
        holder.setText(R.id.tv_describe, bean.getComic_chapter_name());
        holder.setImage(R.id.iv_image, bean.getFeature_img());
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerHolder holder, final int position) {
        if (TYPE_AD == getItemViewType(position)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemObjectClickListener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    // Skips taps on a view whose adapter position is no longer known, such as
                    // during a removal, so list.get never receives -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    onItemObjectClickListener.onItemObjectClick(recyclerView, v, list.get(position));
                }
            }
        });
        convert(holder, list.get(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager must already be set on the RecyclerView when the adapter is attached,
        // or no span lookup is installed.
        if (layoutManager instanceof NoScrollGridLayoutManager) {
            final NoScrollGridLayoutManager gridManager = (NoScrollGridLayoutManager) layoutManager;

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Example with spanCount 6: rowCount 3 gives 2 spans (three per row) and rowCount
                // 1 gives 6 (one per row). Integer division means spanCount 4 with rowCount 3
                // gives 1.
                @Override
                public int getSpanSize(int position) {
                    //广告占一行
                    int spanSize = getItemViewType(position) == TYPE_AD ? gridManager.getSpanCount() : gridManager.getSpanCount() / rowCount;
                    return spanSize;
                }
            });
        }

    }

    /**
     * The lookup reads rowCount on each layout pass. Nothing is notified here, so the new value
     * shows on the next layout.
     */
    public void setRowParameter(int rowCount) {
        this.rowCount = rowCount;
    }
}
