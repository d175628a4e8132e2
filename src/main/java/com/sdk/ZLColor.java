/*
 * Immutable RGB colour with 8-bit channels, compared and hashed by value.
 */
package com.sdk;

public class ZLColor {
    public final short Blue;
    public final short Green;
    public final short Red;

    public ZLColor(int red, int green, int blue) {
        // The masks keep each channel in 0..255, so 300 becomes 44.
        this.Red = (short) (red & 255);
        this.Green = (short) (green & 255);
        this.Blue = (short) (blue & 255);
    }

    public ZLColor(int color) {
        // Alpha is dropped: 0xFF336699 gives 51, 102, 153.
        this.Red = (short) ((color >> 16) & 255);
        this.Green = (short) ((color >> 8) & 255);
        this.Blue = (short) ((color >> 0) & 255);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZLColor)) {
            return false;
        }
        ZLColor color = (ZLColor) other;
        return color.Red == this.Red && color.Green == this.Green && color.Blue == this.Blue;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return intValue();
    }

    public int intValue() {
        // Packs the channels as 0xRRGGBB with no alpha; hashCode reuses it, so equal colours share
        // a hash.
        return (this.Red << 16) + (this.Green << 8) + this.Blue;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ZLColor(" + ((int) this.Red) + ", " + ((int) this.Green) + ", " + ((int) this.Blue) + ")";
    }
}
