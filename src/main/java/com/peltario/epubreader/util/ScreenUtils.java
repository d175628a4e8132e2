/*
 * Reads the default display's size in pixels through the window manager; each method returns 0
 * when looking up the metrics throws (for example a null context), after printing the stack trace.
 */
package com.peltario.epubreader.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;

			return width;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only when the lookup above threw, so callers must treat 0 as "size unknown"
		// rather than a real width.
		return 0;
	}

	public static int getScreenHeight(Context context) {
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int height = dm.heightPixels;

			return height;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

}
