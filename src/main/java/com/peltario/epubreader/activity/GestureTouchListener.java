/*
 * Adapts a GestureDetector into a view touch listener: each touch event is passed, with its view
 * and the detector, to CoreReaderActivity.onGestureTouch, whose result tells the view whether the
 * event was consumed.
 */
package com.peltario.epubreader.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;

	private GestureTouchListener(final GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public static View.OnTouchListener create(
			final GestureDetector gestureDetector) {
		return new GestureTouchListener(gestureDetector);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent detector) {
		return CoreReaderActivity.onGestureTouch(gestureDetector, v, detector);
	}
}
