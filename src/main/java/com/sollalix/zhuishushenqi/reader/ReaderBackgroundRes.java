/*
 * Holds the page metrics a chapter is laid out with and the ids of the page backgrounds, together
 * with the callback interfaces for reacting to changes. The instance fields are public and set
 * directly by callers, except the text area, which setPageSize fills with clamped values. The
 * scroll mode and the full-screen lock are static, so every instance shares one value, and
 * getLayoutMode reduces the scroll mode to the two layouts. The dp helper converts
 * density-independent units through the stored context's display metrics.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.TypedValue;

import com.sollalix.zhuishushenqi.R;

/**
 * The page metrics the reader lays text out with (text size, font, line spacing, text area) and
 * the page backgrounds per theme, plus the listeners that react when one of them changes.
 * {@link ReaderPageLoader} paginates with these values; {@link ReaderStyle} changes them.
 */
public class ReaderBackgroundRes extends ReaderSettings {

    public interface ChapterChangeListener {
        void onChapterChanged();
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    public interface ReloadListener {
        void onReload();
    }

    public interface RepaintListener {
        void onRepaint();
    }

    public interface ScreenOptionListener {
        void onScreenOption(int option);
    }

    public interface TextSizeListener {
        void onTextSizeChanged();
    }

    /**
     * Drawable ids of the page backgrounds, one of them for the night theme.
     */
    public static final int pageModeBg2 = R.drawable.rd_page_mode_bg_2;
    public static final int pageModeBg3 = R.drawable.rd_page_mode_bg_3;
    public static final int pageModeBg6 = R.drawable.rd_page_mode_bg_6;
    public static final int pageModeBg10 = R.drawable.rd_page_mode_bg_10;
    public static final int pageModeNight = R.drawable.rd_page_mode_bg_night;

    /** True while the reader holds the window in full screen regardless of the preference. */
    public static boolean fullScreenLocked;

    /** 0 scrolls the pages vertically, 1 slides them, 2 and up flip them horizontally. */
    private static int scrollMode = 1;

    /** Text size in pixels. */
    public int textSize;
    /** Extra space between lines in pixels. */
    public int lineSpacing;
    /** Height of the text area of one page in pixels. */
    public int paddingTop;
    /** Width of the text area of one page in pixels. */
    public int textWidth;
    /** Path of the font file, null for the system font. */
    public String fontPath;

    protected final Context context;

    public ReaderBackgroundRes(Context context) {
        // Prefers the application context and falls back to the given one when that is null, so dp
        // always has a context whose resources it can read.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Page layout mode: 0 while the pages scroll vertically (each page after the first gets the
     * title band's height too), 1 otherwise.
     */
    public static int getLayoutMode() {
        // Every mode other than 0 maps to 1, e.g. a flip mode of 3 gives layout 1.
        return scrollMode == 0 ? 0 : 1;
    }

    public static int getScrollMode() {
        return scrollMode;
    }

    public static void setScrollMode(int mode) {
        // No range check, so any int is stored, and the change is seen by every instance at once.
        scrollMode = mode;
    }

    public final int dp(int value) {
        // The result is truncated by the cast, e.g. dp(10) at density 1.5 gives 15, and dp(3) at
        // 1.5 gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Sets the text area of one page; pages are cut again the next time a chapter is paginated.
     */
    public final void setPageSize(int width, int height) {
        // A zero or negative size is raised to 1, e.g. setPageSize(-4, 0) stores a width of 1 and
        // a height of 1.
        this.textWidth = Math.max(width, 1);
        this.paddingTop = Math.max(height, 1);
    }
}
