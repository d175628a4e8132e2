/*
 * Hides the soft keyboard tied to the answer edit text on the add-answer screen, then hides the
 * book container (8 is View.GONE).
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class HideKeyboardClickListener implements View.OnClickListener {
    private AddAnswerActivity activity;

    HideKeyboardClickListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.answerEditText.getWindowToken(), 0);
        this.activity.bookContainer.setVisibility(8);
    }
}
