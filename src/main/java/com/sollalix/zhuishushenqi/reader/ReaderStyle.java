/*
 * Reads the saved text size level and font when it is built, and keeps the pixel text size and
 * line spacing in inherited fields. Each setter stores its value in SharedPreferences, recomputes
 * the metrics where size or spacing is involved, and then calls the matching listener. The
 * text-size listeners, of which there can be many, cut the pages again; repaint covers theme and
 * night mode; reload lays the pages out anew. Theme, night mode and brightness are never cached,
 * so every getter reads the preferences again. Brightness goes straight to the activity's window.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.util.TypedValue;
import android.view.WindowManager;

import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's user settings: text size level (0 to 5), line spacing, page theme (2, 3, 6, 10),
 * night mode and brightness. Every change is saved in the preferences, turned into the page
 * metrics of {@link ReaderBackgroundRes} and passed to the listeners that repaginate or repaint
 * the pages.
 */
public class ReaderStyle extends ReaderBackgroundRes {
    /**
     * Sizes in sp, one per level; level 2, the saved default, is 18 sp.
     */
    private static final int[] TEXT_SIZES_SP = {14, 16, 18, 20, 22, 25};
    private static final int MAX_LEVEL = TEXT_SIZES_SP.length - 1;

    private final Activity activity;
    private final List<TextSizeListener> textSizeListeners = new ArrayList<TextSizeListener>();
    private RepaintListener repaintListener;
    private ReloadListener reloadListener;
    private RefreshCallback textRefreshListener;
    private ScreenOptionListener screenOptionListener;
    private ChapterChangeListener chapterChangeListener;

    private int textSizeLevel;
    private float lineSpacingFactor = 0.5F;

    public ReaderStyle(Activity activity) {
        super(activity);
        this.activity = activity;
        // A saved level outside 0..5 is clamped, so 9 becomes 5.
        textSizeLevel = Math.max(0, Math.min(MAX_LEVEL,
                SharedPreferencesUtil.get(activity, "reader_text_size_level", 2)));
        String savedFont = SharedPreferencesUtil.get(activity, "reader_font_path", "");
        // setFontPath saves null as a zero-length string, so that value is read back here as null.
        fontPath = savedFont == null || savedFont.length() == 0 ? null : savedFont;
        // The metrics must exist before any page is cut, so they are computed here once from the
        // saved level.
        computeMetrics();
    }

    public final void setTextSizeListener(TextSizeListener listener) {
        // Unlike the other listeners this one is a list; null and repeats are skipped, so each
        // listener is called once per change.
        if (listener != null && !textSizeListeners.contains(listener)) {
            textSizeListeners.add(listener);
        }
    }

    public final void setRepaintListener(RepaintListener listener) {
        this.repaintListener = listener;
    }

    public final void setReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    public final void setTextRefreshListener(RefreshCallback listener) {
        this.textRefreshListener = listener;
    }

    public final void setScreenOptionListener(ScreenOptionListener listener) {
        this.screenOptionListener = listener;
    }

    public final void setChapterChangeListener(ChapterChangeListener listener) {
        this.chapterChangeListener = listener;
    }

    // ---- text size ----

    public final int getTextSizeLevel() {
        return textSizeLevel;
    }

    /** The size level the panel shows, 0 to 5. */
    public final int getFontSize() {
        return textSizeLevel;
    }

    public final void increaseFontSize() {
        setTextSizeLevel(textSizeLevel + 1);
    }

    public final void decreaseFontSize() {
        setTextSizeLevel(textSizeLevel - 1);
    }

    /**
     * A step past either end clamps to the current level and returns early, so at level 5
     * increaseFontSize neither saves nor notifies.
     */
    private void setTextSizeLevel(int level) {
        int clamped = Math.max(0, Math.min(MAX_LEVEL, level));
        if (clamped == textSizeLevel) {
            return;
        }
        textSizeLevel = clamped;
        SharedPreferencesUtil.put(context, "reader_text_size_level", clamped);
        computeMetrics();
        notifyTextSize();
    }

    public final void setFontPath(String path) {
        this.fontPath = path;
        // Null is stored as an empty string, which the constructor turns back into null.
        SharedPreferencesUtil.put(context, "reader_font_path", path == null ? "" : path);
        notifyTextSize();
    }

    // ---- line spacing ----

    /** Line spacing as a share of the text size, e.g. 0.5 adds half a line between lines. */
    public final void setLineSpacing(float factor) {
        // Only the factor is stored; nothing changes on screen until apply, applySettings or
        // refreshLayout recomputes lineSpacing.
        this.lineSpacingFactor = factor;
    }

    /** Turns the spacing into pixels; the pages are cut again only when the value changed. */
    public final void apply() {
        // The pixel value is compared, not the factor: at 36 px text, factors 0.5 and 0.51 both
        // give 18 px, so the pages are not cut again.
        int before = lineSpacing;
        computeMetrics();
        if (before != lineSpacing) {
            notifyTextSize();
        }
    }

    /** Turns the spacing into pixels and has every page cut again. */
    public final void applySettings() {
        computeMetrics();
        notifyTextSize();
    }

    /** Same as {@link #applySettings()}, then the reader lays its pages out anew. */
    public final void refreshLayout() {
        applySettings();
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    private void computeMetrics() {
        // SP is scaled by the display's scaled density, so 18 sp at 2.0 gives 36 px, and a 0.5
        // factor then gives 18 px; both values are truncated to int.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                TEXT_SIZES_SP[textSizeLevel], context.getResources().getDisplayMetrics());
        lineSpacing = (int) (textSize * lineSpacingFactor);
    }

    private void notifyTextSize() {
        // The loop runs over a copy, so a listener may register another listener during the
        // callback without a ConcurrentModificationException.
        for (TextSizeListener listener : new ArrayList<TextSizeListener>(textSizeListeners)) {
            listener.onTextSizeChanged();
        }
    }

    // ---- theme and night mode ----

    public final int getTheme() {
        // The default is 6; any value other than 2, 3 or 10 falls to the theme 6 resources in the
        // switches below.
        return SharedPreferencesUtil.get(context, "reader_background_mode", 6);
    }

    public final int getThemeMode() {
        return getTheme();
    }

    public final int getReaderTheme() {
        return getTheme();
    }

    /** Picks a page theme (2, 3, 6 or 10); choosing one leaves night mode. */
    public final void setTheme(int theme) {
        SharedPreferencesUtil.put(context, "reader_background_mode", theme);
        // Night mode is turned off, so the chosen theme shows at once; unlike toggleNight, the
        // panel is not notified here.
        if (isNightMode()) {
            SharedPreferencesUtil.put(context, "night_mode", false);
        }
        repaint();
    }

    public final void setBgStyle(int theme) {
        setTheme(theme);
    }

    public final boolean isNightMode() {
        return SharedPreferencesUtil.get(context, "night_mode", false);
    }

    public final void toggleNight() {
        SharedPreferencesUtil.put(context, "night_mode", !isNightMode());
        repaint();
        // Night mode can be toggled from outside the panel, so the panel is told to redraw its
        // state.
        notifySettingsChanged();
    }

    /** Background drawable of a page in the current theme. */
    public final int getPageBackground() {
        // Night mode wins over the saved theme, which stays stored and returns once night mode
        // ends.
        if (isNightMode()) {
            return pageModeNight;
        }
        switch (getTheme()) {
            case 2:
                return pageModeBg2;
            case 3:
                return pageModeBg3;
            case 10:
                return pageModeBg10;
            default:
                return pageModeBg6;
        }
    }

    /** Text colour resource of a page in the current theme. */
    public final int getTextColorRes() {
        if (isNightMode()) {
            return ReaderThemeRes.pageModeTextColorNight;
        }
        switch (getTheme()) {
            case 2:
                return ReaderThemeRes.pageModeTextColorBg2;
            case 3:
                return ReaderThemeRes.pageModeTextColorBg3;
            case 10:
                return ReaderThemeRes.pageModeTextColorBg10;
            default:
                return ReaderThemeRes.pageModeTextColorBg6;
        }
    }

    private void repaint() {
        if (repaintListener != null) {
            repaintListener.onRepaint();
        }
    }

    /** Redraws the page text (e.g. after switching traditional characters) without new pages. */
    public final void refreshText() {
        if (textRefreshListener != null) {
            textRefreshListener.onRefresh();
        }
    }

    public final void changeScreenOption(int option) {
        if (screenOptionListener != null) {
            screenOptionListener.onScreenOption(option);
        }
    }

    public final void chapterChanged() {
        if (chapterChangeListener != null) {
            chapterChangeListener.onChapterChanged();
        }
    }

    // ---- brightness ----

    public final int getBrightness() {
        return SharedPreferencesUtil.get(context, "reader_brightness", 60);
    }

    public final void setBrightness(int value) {
        // The value is always saved, but the window changes only while the system box is off.
        SharedPreferencesUtil.put(context, "reader_brightness", value);
        if (!isSystemBrightness()) {
            applyBrightness();
        }
    }

    public final boolean isSystemBrightness() {
        return SharedPreferencesUtil.get(context, "reader_system_brightness", true);
    }

    /** The system brightness box: checked follows the system, unchecked uses the bar's value. */
    public final void setOptionChecked(boolean systemBrightness) {
        SharedPreferencesUtil.put(context, "reader_system_brightness", systemBrightness);
        applyBrightness();
    }

    public final void applyBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands control back to the system. Otherwise the saved value is
        // clamped to 15..100 and scaled, so 10 gives 0.15 and 60 gives 0.6.
        params.screenBrightness = isSystemBrightness()
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(15, Math.min(100, getBrightness())) / 100F;
        // The attributes have to be set back on the window for the change to take effect.
        activity.getWindow().setAttributes(params);
    }
}
