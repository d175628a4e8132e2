/*
 * Converts the SDK's ZLColor values into Android colour ints.
 */
package com.peltario.epubreader.util;

import android.graphics.Color;

import com.sdk.ZLColor;

/**
 * Colour conversions of the reader.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The opaque Android colour of a ZLColor; null gives white. */
    public static int toColor(ZLColor color) {
        if (color == null) {
            return Color.WHITE;
        }
        // Color.rgb always sets full alpha, so the result is opaque.
        return Color.rgb(color.Red, color.Green, color.Blue);
    }
}
