/*
 * Opens BookHelpSearchActivity from the question detail screen with no extras, unlike the tag
 * listeners that pass a "tag", and records the tap with EventTracker after starting it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class SearchOpenClickListener implements View.OnClickListener {

    private BookHelpQuestionDetailActivity activity;

    SearchOpenClickListener(BookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BookHelpSearchActivity.class);
        activity.startActivity(intent);
        EventTracker.onNewBookHelp(activity, "");
    }

}
