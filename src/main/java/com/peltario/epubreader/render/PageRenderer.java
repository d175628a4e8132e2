package com.peltario.epubreader.render;

import android.graphics.Canvas;

/**
 * Draws a page onto the given canvas; release lets implementations free what they hold.
 */
public interface PageRenderer {

	void draw(Canvas canvas);

	void release();

	// Ends a page animation that is still running.
	void stop();

}
