/*
 * ImageView that lets an attached PageRenderer paint over the normal image on every draw. With no
 * renderer set, it draws like a plain ImageView.
 */
package com.peltario.epubreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peltario.epubreader.render.PageRenderer;

public class AnimatedImageView extends ImageView {

	private PageRenderer animator;

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageRenderer getAnimator() {
		return this.animator;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The renderer draws after super.onDraw, so its output sits on top of the image.
		if (this.animator != null) {
			this.animator.draw(canvas);
		}

	}

	public void setAnimator(PageRenderer animator) {
		this.animator = animator;
	}
}
