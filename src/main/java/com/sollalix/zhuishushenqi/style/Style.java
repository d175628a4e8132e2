/*
 * Immutable set of display attributes made through StyleBuilder. The builder sets defaults and
 * lets callers change only the background color value; build passes the builder to the private
 * constructor, which copies some fields and sets the rest to fixed zero, null or false values.
 * toString prints every field.
 */
package com.sollalix.zhuishushenqi.style;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;

public final class Style {
    final Configuration configuration;
    final int backgroundColorResourceId;
    final int backgroundDrawableResourceId;
    final boolean isTileEnabled;
    final int textColorResourceId;
    final int textColorValue;
    final int heightInPixels;
    final int widthInPixels;
    final int gravity;
    final Drawable imageDrawable;
    final int imageResId;
    final ScaleType imageScaleType;
    final int textSize;
    final int textShadowColorResId;
    final float textShadowRadius;
    final float textShadowDy;
    final float textShadowDx;
    final int textAppearanceResId;
    final int paddingInPixels;
    final String fontName;
    final int fontNameResId;
    final int backgroundColorValue;
    final int heightDimensionResId;
    final int widthDimensionResId;
    final int paddingDimensionResId;

    static {
        // Builds three styles that differ only in background color and discards them.
        new StyleBuilder().backgroundColor(-48060).build();
        new StyleBuilder().backgroundColor(-6697984).build();
        new StyleBuilder().backgroundColor(-13388315).build();
    }

    /**
     * Holds defaults until build; only the background color value can be changed through it.
     */
    public static final class StyleBuilder {
        private Configuration configuration;
        private int backgroundColorResourceId;
        private int backgroundDrawableResourceId;
        private int backgroundColorValue;
        private boolean isTileEnabled;
        private int textColorResourceId;
        private int textColorValue;
        private int heightInPixels;
        private int widthInPixels;
        private int gravity;
        private Drawable imageDrawable;
        private int imageResId;
        private ScaleType imageScaleType;
        private String fontName;
        private int textSize;
        private int paddingInPixels;

        public StyleBuilder() {
            this.configuration = Configuration.DEFAULT;
            this.backgroundColorResourceId = android.R.color.holo_blue_light;
            this.backgroundDrawableResourceId = 0;
            // A background color value of -1 is the default when backgroundColor is never called.
            this.backgroundColorValue = -1;
            this.isTileEnabled = false;
            this.textColorResourceId = android.R.color.white;
            this.textColorValue = -1;
            this.heightInPixels = LayoutParams.WRAP_CONTENT;
            this.widthInPixels = LayoutParams.MATCH_PARENT;
            this.gravity = 17;
            this.imageDrawable = null;
            this.imageResId = 0;
            this.imageScaleType = ScaleType.FIT_XY;
            this.fontName = null;
            this.textSize = 0;
            this.paddingInPixels = 10;

        }

        public final StyleBuilder backgroundColor(int backgroundColorValue) {
            this.backgroundColorValue = backgroundColorValue;
            return this;
        }



        /**
         * Each call makes a new Style from the builder's current values.
         */
        public final Style build() {
            return new Style(this);
        }
    }

    private Style(StyleBuilder builder) {
        this.configuration = builder.configuration;
        this.backgroundColorResourceId = builder.backgroundColorResourceId;
        // Drawable, tiling, image, text size, font and the dimension and shadow fields always get
        // these fixed values, whatever the builder holds.
        this.backgroundDrawableResourceId = 0;
        this.isTileEnabled = false;
        this.textColorResourceId = builder.textColorResourceId;
        this.textColorValue = builder.textColorValue;
        this.heightInPixels = builder.heightInPixels;
        this.heightDimensionResId = 0;
        this.widthInPixels = builder.widthInPixels;
        this.widthDimensionResId = 0;
        this.gravity = builder.gravity;
        this.imageDrawable = null;
        this.imageResId = 0;
        this.imageScaleType = builder.imageScaleType;
        this.textSize = 0;
        this.textShadowColorResId = 0;
        this.textShadowRadius = 0.0F;
        this.textShadowDy = 0.0F;
        this.textShadowDx = 0.0F;
        this.textAppearanceResId = 0;
        this.paddingInPixels = builder.paddingInPixels;
        this.paddingDimensionResId = 0;
        this.fontName = null;
        this.fontNameResId = 0;
        this.backgroundColorValue = builder.backgroundColorValue;

    }

    @Override
    public final String toString() {

        // Appends every field, including the fixed ones, in declaration-like order between braces.
        StringBuilder sb = new StringBuilder();
        sb.append("Style").append('{');
        sb.append("configuration=").append(this.configuration);
        sb.append(", backgroundColorResourceId=").append(this.backgroundColorResourceId);
        sb.append(", backgroundDrawableResourceId=").append(this.backgroundDrawableResourceId);
        sb.append(", backgroundColorValue=").append(this.backgroundColorValue);
        sb.append(", isTileEnabled=").append(this.isTileEnabled);
        sb.append(", textColorResourceId=").append(this.textColorResourceId);
        sb.append(", textColorValue=").append(this.textColorValue);
        sb.append(", heightInPixels=").append(this.heightInPixels);
        sb.append(", heightDimensionResId=").append(this.heightDimensionResId);
        sb.append(", widthInPixels=").append(this.widthInPixels);
        sb.append(", widthDimensionResId=").append(this.widthDimensionResId);
        sb.append(", gravity=").append(this.gravity);
        sb.append(", imageDrawable=").append(this.imageDrawable);
        sb.append(", imageResId=").append(this.imageResId);
        sb.append(", imageScaleType=").append(this.imageScaleType);
        sb.append(", textSize=").append(this.textSize);
        sb.append(", textShadowColorResId=").append(this.textShadowColorResId);
        sb.append(", textShadowRadius=").append(this.textShadowRadius);
        sb.append(", textShadowDy=").append(this.textShadowDy);
        sb.append(", textShadowDx=").append(this.textShadowDx);
        sb.append(", textAppearanceResId=").append(this.textAppearanceResId);
        sb.append(", paddingInPixels=").append(this.paddingInPixels);
        sb.append(", paddingDimensionResId=").append(this.paddingDimensionResId);
        sb.append(", fontName=").append(this.fontName);
        sb.append(", fontNameResId=").append(this.fontNameResId);
        sb.append('}');
        return sb.toString();
    }
}
