/*
 * The constructor accepts the detail activity but keeps no reference to it, and clicks have no
 * effect.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {

    NoOpClickListener2( BookHelpQuestionDetailActivity outer ) {

    }

    /**
     * Do nothing.
     *
     * @param v
     *            view
     */
    @Override
    public final void onClick(View v) {
    }
}
