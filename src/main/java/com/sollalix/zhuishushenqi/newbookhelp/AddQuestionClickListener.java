/*
 * Handles a tap on the book-help index screen's add-question control by opening
 * AddQuestionActivity from the index activity, then reports the tap to the event tracker.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventTracker;

final class AddQuestionClickListener implements View.OnClickListener {
    private BookHelpIndexActivity activity;

    AddQuestionClickListener(BookHelpIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AddQuestionActivity.class);
        this.activity.startActivity(intent);
        // Tracking runs after the launch request on every tap.
        EventTracker.onNewBookHelp(this.activity, "");
    }
}
