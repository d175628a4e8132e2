/*
 * Retry handler for failed comment loading. It shows the progress bar inside loadingView2, clears
 * the given message view and calls loadComments(false) again.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

final class RetryLoadClickListener implements View.OnClickListener {
    private BookHelpAnswerDetailActivity activity;
    private TextView messageView;

    RetryLoadClickListener(BookHelpAnswerDetailActivity activity, TextView view) {
        this.activity = activity;
        this.messageView = view;
    }

    @Override
    public final void onClick(View view) {
        // 0 is View.VISIBLE.
        this.activity.loadingView2.findViewById(R.id.pb_loading).setVisibility(0);
        this.messageView.setText("");
        this.activity.loadComments(false);
    }
}
