/*
 * Lists past search keys and reports each row click to the listener given at construction, using
 * the row's adapter position at the time of the click.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.db.SearchHistoryEntity;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistoryEntity> {
    private BaseRecyclerAdapter.OnItemPositionClickListener onItemPositionClickListener;
    public SearchHistoryAdapter(Context context, BaseRecyclerAdapter.OnItemPositionClickListener onItemPositionClickListener) {
        super(context, R.layout.item_search_history);
        this.onItemPositionClickListener = onItemPositionClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, SearchHistoryEntity o, int position) {
        holder.setText(R.id.tvTitle, o.getKey());
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemPositionClickListener != null && view != null && recyclerView != null) {
                    // The position is read at click time. It is NO_POSITION (-1) when the view is
                    // no longer bound to an item, and such clicks are ignored.
                    int position = recyclerView.getChildAdapterPosition(view);
                    if (position == RecyclerView.NO_POSITION) return;
                    onItemPositionClickListener.onItemPositionClick(recyclerView, view, position);
                }
            }
        });

        // convert only writes the search key text from list.
        convert(holder,list.get(position),position);
    }
}
