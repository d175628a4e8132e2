/*
 * Shows a grid of category entries grouped under section headings. Headings are plain String
 * elements and entries are CategoryBean.Data, both in the same list. getItemViewType marks strings
 * as type 6, which gets its own layout, a text-only bind and no click handler. Every other element
 * keeps the base adapter's type and holder and is bound by convert with a click handler. Under a
 * NoScrollGridLayoutManager, headings span 4 columns and entries 1.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.bean.CategoryBean;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

import java.util.HashMap;

/**
 * 分类列表，字符串项作为标题
 */
public class CategoryAdapter extends BaseRecyclerAdapter<Object> {

    /**
     * Returned only for String elements.
     */
    private static final int TYPE_TEXT = 6;
    /**
     * Maps each heading text to the position it was last bound at; a repeated heading keeps
     * whichever position was bound later.
     */
    private HashMap<String, Integer> mTextMap = new HashMap<>();
    private int itemTextLayoutId;
    private OnItemPositionClickListener onItemPositionClickListener;

    /**
     * The listener is fixed at construction; item_category_adapter serves every non-heading
     * element.
     */
    public CategoryAdapter(Context context, OnItemPositionClickListener onItemPositionClickListener) {
        super(context, R.layout.item_category_adapter);
        this.onItemPositionClickListener = onItemPositionClickListener;
        itemTextLayoutId = R.layout.item_title_category;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, Object data, final int position) {
        // Non-heading elements must be CategoryBean.Data; the name serves both as the label and to
        // pick the image.
        CategoryBean.Data bean = (CategoryBean.Data) data;
        holder.setText(R.id.category_sub_title, bean.getName());
        holder.setImageByName(R.id.category_sub_image, bean.getName());
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_TEXT) {
            String data = (String) list.get(position);
            // Recorded on each bind, so the entry follows wherever the heading last appeared.
            mTextMap.put(data, position);
            TextView textView = (TextView) holder.getView(R.id.categoryTitle);
            textView.setText(data);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemPositionClickListener != null && v != null && recyclerView != null) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // A view that is being removed has NO_POSITION (-1), and the click is
                        // dropped.
                        if (position == RecyclerView.NO_POSITION) return;
                        onItemPositionClickListener.onItemPositionClick(recyclerView, v, position);
                    }
                }
            });
            convert(holder, list.get(position), position);
        }
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            // Inflated with a null parent, so the root element's layout attributes are not turned
            // into layout params; RecyclerView supplies defaults when it adds the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(itemTextLayoutId, null);
            return BaseRecyclerHolder.getRecyclerHolder(context, view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        Object o = list.get(position);
        if (o instanceof String) {
            return TYPE_TEXT;
        }
        // Non-string elements use whatever type the base adapter reports.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof NoScrollGridLayoutManager) {
            ((NoScrollGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a four-column grid a heading fills a whole row and entries sit four per
                    // row.
                    if (getItemViewType(position) == TYPE_TEXT)
                        return 4;
                    else return 1;
                }
            });
        }

    }
}
