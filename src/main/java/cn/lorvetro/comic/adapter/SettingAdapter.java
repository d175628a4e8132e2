/*
 * Binds setting entries to the item_setting row, showing each entry's name and message, and
 * reports taps by adapter position to the listener given at construction. It replaces the base
 * bind step entirely, so the base class's ad handling, position click listener and long-click
 * listener are not applied to these rows.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.view.View;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.bean.SettingBean;

/**
 * description:设置Apapter
 */

public class SettingAdapter extends BaseRecyclerAdapter<SettingBean> {

    private OnItemPositionClickListener onItemPositionClickListener;

    public SettingAdapter(Context context, OnItemPositionClickListener onItemPositionClickListener) {
        super(context, R.layout.item_setting);
        this.onItemPositionClickListener = onItemPositionClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, SettingBean item, int position) {
        holder.setText(R.id.settingTitle, item.getName());
        holder.setText(R.id.settingDes, item.getMsg());
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // The position is read when the tap happens rather than captured at bind time, so it
        // reflects later inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPositionClickListener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    onItemPositionClickListener.onItemPositionClick(recyclerView, v, position);
                }
            }
        });
        convert(holder, list.get(position), position);
    }
}
