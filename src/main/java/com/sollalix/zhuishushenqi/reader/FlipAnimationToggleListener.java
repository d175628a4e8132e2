/*
 * On click, opens the activity's flip-animation dialog and records a reader-setting event with the
 * tracker; it changes no preference itself.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class FlipAnimationToggleListener implements View.OnClickListener {
    private ReaderOptionActivity activity;

    FlipAnimationToggleListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showFlipAnimationDialog();
        EventTracker.onReaderSetting(this.activity, "翻页动画点击");
    }
}
