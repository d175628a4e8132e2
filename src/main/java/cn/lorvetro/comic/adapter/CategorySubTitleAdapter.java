/*
 * Shows category entries (CategoryBean.Data) as a flat grid, each with its name and an image
 * chosen from that name. onBindViewHolder attaches a click handler, then calls convert. The
 * handler looks up the row's current adapter position and passes it to the listener given at
 * construction. Under a NoScrollGridLayoutManager every entry takes exactly one span.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.bean.CategoryBean;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

/**
 * 分类子标题适配器
 */
public class CategorySubTitleAdapter extends BaseRecyclerAdapter<CategoryBean.Data> {

    /**
     * Set only in the constructor; if null, clicks do nothing.
     */
    private OnItemPositionClickListener onItemPositionClickListener;

    public CategorySubTitleAdapter(Context context, OnItemPositionClickListener onItemPositionClickListener) {
        super(context, R.layout.item_category_subtitle_adapter);
        this.onItemPositionClickListener = onItemPositionClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, CategoryBean.Data data, final int position) {
        holder.setText(R.id.category_sub_title, data.getName());
        // The name doubles as the key for the image.
        holder.setImageByName(R.id.category_sub_image, data.getName());
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        // Replaces any listener left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPositionClickListener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    // Skips views that no longer have an adapter position, such as ones being
                    // removed.
                    if (position == RecyclerView.NO_POSITION) return;
                    onItemPositionClickListener.onItemPositionClick(recyclerView, v, position);
                }
            }
        });

        convert(holder, list.get(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof NoScrollGridLayoutManager) {
            ((NoScrollGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // One span per entry, so the grid's span count alone sets how many entries
                    // share a row.
                    return 1;
                }
            });
        }
    }
}
