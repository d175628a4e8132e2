/*
 * Builds and shows the popup for one consume-record row. Everything it needs comes from the
 * OrderClickListener that created it: the adapter and its activity, the row position, the order,
 * the detail view and the icon. The expand entry's label follows the detail view's current
 * visibility. Both entries are given the popup so that either one can close it.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * Runs the click on a consume record's more-icon: a small popup under the icon offers to copy the
 * order and to show (or hide) the row's details.
 */
final class DelayedClickRunnable implements Runnable {
    private final OrderClickListener listener;

    DelayedClickRunnable(OrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ConsumeRecordActivity activity = this.listener.adapter.activity;
        // A finishing activity can no longer host a popup window, so the click is dropped.
        if (activity.isFinishing()) {
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.consume_record_popup, null);
        // -2 is WRAP_CONTENT for width and height. The final true makes the popup focusable, so
        // outside touches and the back key reach it.
        PopupWindow popup = new PopupWindow(content, -2, -2, true);
        popup.setOutsideTouchable(true);
        // On older platform versions a PopupWindow closes on an outside touch only when it has a
        // background, so a transparent one is set.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        TextView expandText = (TextView) content.findViewById(R.id.consume_popup_expand);
        // If the details are visible the entry offers to hide them; otherwise it offers to show
        // them.
        boolean open = this.listener.detailView.getVisibility() == View.VISIBLE;
        expandText.setText(open ? "收起详情" : "展开详情");
        expandText.setOnClickListener(new ExpandDetailClickListener(this.listener.adapter, this.listener.position, popup));
        content.findViewById(R.id.consume_popup_copy).setOnClickListener(
                new CopyOrderClickListener(this.listener.adapter, this.listener.order, popup));
        popup.showAsDropDown(this.listener.imageView);
    }
}
