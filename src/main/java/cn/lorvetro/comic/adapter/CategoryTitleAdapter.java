/*
 * Binds category title strings into a RecyclerView and gives one row the selected look: a selected
 * state, a coloured title and a visible indicator. The selection lives in currentID, where -1
 * means no row has been clicked, so position 0 is shown as selected. Each full bind (empty
 * payloads) first clears or applies that look from currentID, then reattaches the click handler
 * and sets the title. A click stores the row's adapter position, styles the clicked view at once
 * and passes the position to the listener.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.utils.LogUtils;

import java.util.List;

public class CategoryTitleAdapter extends BaseRecyclerAdapter<String> {
    private BaseRecyclerAdapter.OnItemPositionClickListener onItemPositionClickListener;
    /**
     * -1 until a row is clicked; after that it holds the adapter position of the last clicked row.
     */
    private int currentID=-1;
    public CategoryTitleAdapter(Context context, BaseRecyclerAdapter.OnItemPositionClickListener onItemPositionClickListener) {
        super(context, R.layout.item_category_title_adapter);
        this.onItemPositionClickListener = onItemPositionClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String s, int position) {
        holder.setText(R.id.category_title, s);
    }
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position, @NonNull List<Object> payloads) {
        // Binds that carry payloads skip all styling and only reattach the click handler and set
        // the title.
        if (payloads.isEmpty()) {
            LogUtils.e("onBindViewHolder payloads==" + payloads+",position=="+position);
            // Before any click, every row except 0 is cleared; after a click, every row except
            // currentID is. For example, with currentID=3 rows 0, 1, 2 and 4 get black text and a
            // hidden indicator.
            if (currentID==-1 ? position!=0 : currentID!=position){
                LogUtils.e("onBindViewHolder currentID==position");
                holder.itemView.setSelected(false);
                // Context.getColor exists from API 23 on, so on older versions the title colour is
                // left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TextView) holder.itemView.findViewById(R.id.category_title)).setTextColor(context.getColor(R.color.colorTextBlack));
                }
                holder.itemView.findViewById(R.id.category_indicate).setVisibility(View.GONE);
            }
            // The clicked row gets the theme colour, which differs from the colour used for the
            // default selection below.
            if (currentID!=-1 && currentID==position){
                holder.itemView.setSelected(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TextView) holder.itemView.findViewById(R.id.category_title)).setTextColor(context.getColor(R.color.theme_color));
                }
                holder.itemView.findViewById(R.id.category_indicate).setVisibility(View.VISIBLE);
            }
            // Until a row is clicked, position 0 gets the selected look on every full bind.
            if (currentID==-1 && position==0){
                holder.itemView.setSelected(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TextView) holder.itemView.findViewById(R.id.category_title)).setTextColor(context.getColor(R.color.category_sub_title_color));
                }
                holder.itemView.findViewById(R.id.category_indicate).setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemPositionClickListener != null && view != null && recyclerView != null) {
                    // The position is read from the view at click time, not taken from the bind,
                    // so it matches the item currently shown.
                    int position = recyclerView.getChildAdapterPosition(view);
                    LogUtils.e("onBindViewHolder onClick==" + position);
                    // Only the clicked view is restyled here; other rows pick up the new currentID
                    // on their next full bind.
                    currentID=position;
                    view.setSelected(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((TextView) holder.itemView.findViewById(R.id.category_title)).setTextColor(context.getColor(R.color.theme_color));
                    }
                    holder.itemView.findViewById(R.id.category_indicate).setVisibility(View.VISIBLE);
                    onItemPositionClickListener.onItemPositionClick(recyclerView, view, position);
                }
            }
        });
        // convert only writes the title text taken from list.
        convert(holder,list.get(position),position);

    }

}
