/*
 * Each tap switches headerDesc between the folded four-line view and unlimited lines. The
 * activity's loadingMore flag records the expanded state, and headerDescArrow is visible only
 * while the text is folded.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerTextToggleListener implements View.OnClickListener {
    private AnswerTextFoldRunnable owner;

    AnswerTextToggleListener(AnswerTextFoldRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // When loadingMore is true the text is expanded, so this tap folds it.
        if (this.owner.activity.loadingMore) {
            this.owner.activity.headerDesc.setMaxLines(4);
            this.owner.activity.headerDescArrow.setVisibility(View.VISIBLE);
            this.owner.activity.loadingMore = false;
        } else {
            this.owner.activity.headerDescArrow.setVisibility(View.GONE);
            this.owner.activity.headerDesc.setMaxLines(Integer.MAX_VALUE);
            this.owner.activity.loadingMore = true;
        }
    }
}
