/*
 * Click listener that AnswerItemAdapter attaches to each answer's author avatar.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerAvatarClickListener implements View.OnClickListener {

	AnswerAvatarClickListener(AnswerItemAdapter answerItemAdapter) {
	}

	@Override
	public final void onClick(View view) {
	}
}
