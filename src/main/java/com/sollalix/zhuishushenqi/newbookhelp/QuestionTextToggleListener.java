/*
 * Each tap switches descView between four folded lines and unlimited lines. The activity's
 * loadingMore flag marks the expanded state, and descArrow is visible only while the text is
 * folded.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class QuestionTextToggleListener implements View.OnClickListener {

    private QuestionTextFoldRunnable  outer;

    QuestionTextToggleListener(QuestionTextFoldRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        // True means the text is expanded, so this tap folds it back to four lines.
        if (this.outer.activity.loadingMore) {
            this.outer.activity.descView.setMaxLines(4);
            this.outer.activity.descArrow.setVisibility(View.VISIBLE);
            this.outer.activity.loadingMore = false;
        } else {
            this.outer.activity.descArrow.setVisibility(View.GONE);
            this.outer.activity.descView.setMaxLines(Integer.MAX_VALUE);
            this.outer.activity.loadingMore = true;
        }
    }
}
