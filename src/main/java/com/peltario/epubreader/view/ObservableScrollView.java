/*
 * ScrollView that passes each scroll position change to its registered listeners in the order they
 * were added, after the base class has handled it. Both constructors create the listener list, so
 * addOnScrollListener works whichever constructor inflation uses. No method here removes a
 * listener, and a listener added twice is called twice.
 */
package com.peltario.epubreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

	private ArrayList<OnScrollListener> scrollListeners;

	public ObservableScrollView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	public ObservableScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	private void initListeners() {
		this.scrollListeners = new ArrayList<ObservableScrollView.OnScrollListener>(
				2);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Each listener gets the new position (l, t) and the previous one (oldl, oldt), so it can
		// work out the scroll delta.
		for (OnScrollListener scrollListener : this.scrollListeners) {
			scrollListener.onScrolled(ObservableScrollView.this, l, t, oldl,
					oldt);
		}
	}

	public void addOnScrollListener(final OnScrollListener listener) {
		this.scrollListeners.add(listener);
	}

	public static interface OnScrollListener {
		void onScrolled(final ObservableScrollView scrollView, final int l,
				final int t, final int oldl, final int oldt);
	}
}
