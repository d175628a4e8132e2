/*
 * Click listener whose onClick does nothing; the constructor ignores its activity argument.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(BookHelpAnswerDetailActivity activity) {
    }

    @Override
    public final void onClick(View view) {
    }
}
