/*
 * Base for clickable text links. It draws the text in the link colour with no underline, paints a
 * pressed background while the pressed flag is set, and on click starts the Intent each subclass
 * builds in createIntent.
 */
package com.sollalix.zhuishushenqi.span;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpIndexActivity;

public abstract class BaseLinkSpan extends ClickableSpan {

	protected Context context;
	private int transparentColor;
	private int pressedColor;
	private int normalColor;
	private boolean pressed;

	/**
	 * The colours are resolved once, here, so resources are read only at construction.
	 */
	public BaseLinkSpan(Context context) {
		this.context = context;
		normalColor = this.context.getResources().getColor(
				R.color.linkify_text);
		pressedColor = this.context.getResources().getColor(
				R.color.linkify_text_pressed);
		transparentColor = this.context.getResources().getColor(
				android.R.color.transparent);
	}

	@Override
	public void onClick(View widget) {
		// Inside BookHelpIndexActivity, clicks are ignored while that activity's touched flag is
		// set.
		if ((this.context instanceof BookHelpIndexActivity)) {
			boolean touched = ((BookHelpIndexActivity) this.context).touched;
			if (touched) {
				return;
			}
		}
		Intent intent = createIntent();
		this.context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint paramTextPaint) {
		super.updateDrawState(paramTextPaint);
		paramTextPaint.setUnderlineText(false);
		paramTextPaint.setColor(normalColor);
		// setPressed only stores the flag; the background changes the next time the span is drawn.
		paramTextPaint.bgColor = (this.pressed ? pressedColor : transparentColor);
	}

	public final void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	
	abstract Intent createIntent();
}
