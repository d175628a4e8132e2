/*
 * A vertical LinearLayout that fetches an answer's best comments through ApiClient on a new
 * background thread and hands them to the UI thread, which adds one TextView per comment. Nothing
 * is added when the id is null, the reply is null or not ok, it has no comment array, or the
 * context is not an Activity. Every load adds rows and removes none.
 */
package com.sollalix.zhuishushenqi.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.HotCommentAnswer;
import com.sollalix.zhuishushenqi.model.PostComment;

/**
 * The header of an answer's comments listing its best ("hot") comments, author and text each;
 * it stays empty until they are loaded and when there are none.
 */
public class AnswerHotCommentView extends LinearLayout {

    public AnswerHotCommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AnswerHotCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Fetches the answer's best comments off the main thread and lists them here. */
    public void loadHotComment(final String answerId, final String token) {
        if (answerId == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient.init();
                    final HotCommentAnswer result = ApiClient.getApiService().getBestComments(answerId, token);
                    if (result == null || !result.isOk() || result.getComments() == null
                            || !(getContext() instanceof Activity)) {
                        return;
                    }
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(result.getComments());
                        }
                    });
                } catch (Exception e) {
                    // Any failure of the request is printed, and the view stays as it was.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void show(PostComment[] comments) {
        // Converts 12 dp to pixels. At density 2.0, pad is 24 px, giving 24 px at the sides and 12
        // px at the top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (PostComment comment : comments) {
            TextView row = new TextView(getContext());
            // A comment without an author shows only its content. Otherwise the nickname and a
            // full-width colon come first.
            String author = comment.getAuthor() == null ? "" : comment.getAuthor().getNickname() + "：";
            row.setText(author + comment.getContent());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            addView(row);
        }
    }
}
