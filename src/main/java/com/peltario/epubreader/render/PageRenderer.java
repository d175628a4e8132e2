package com.peltario.epubreader.render;

import android.graphics.Canvas;

/**
 * Draws a page onto the given canvas; release lets implementations free what they hold.
 */
public interface PageRenderer {

	void draw(Canvas canvas);

	void release();

}
