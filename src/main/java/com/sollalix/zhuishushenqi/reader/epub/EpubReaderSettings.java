/*
 * Holds one shared EPUB reading Setting, built from stored preferences on the first getInstance
 * call and then changed in place by the theme and wallpaper calls. clearInstance drops the shared
 * object, so the next getInstance rebuilds it from preferences. The constructor does not set the
 * context, so setContext must be called before theme toggling or the report dialogs, which use it
 * for preference writes, strings and dialogs. It also sets a view's margins and the window flag
 * for the full-screen or status-bar layout.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sdk.EpubReaderManager.PageMode;
import com.sdk.EpubReaderManager.ThemeMode;
import com.sdk.Setting;
import com.sdk.ZLColor;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ThemeChangedEvent;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

import java.lang.reflect.Field;

import uk.me.lewisdeane.ldialogs.f;

public final class EpubReaderSettings
{
    /**
     * Null until the first getInstance call, and again after clearInstance.
     */
    private static EpubReaderSettings instance;
    Context context;
    private Setting setting;

    private EpubReaderSettings()
    {
        // Defaults when nothing is stored are text size 16, line space 6, background mode 6, page
        // mode 1, brightness 1 and the day theme.
        int textSize = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "epub_text_size", 16);
        int lineSpace = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "epub_line_space", 6);
        ThemeMode themeMode;
        if (SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "night_mode", false))
            themeMode = ThemeMode.Night;
        else
            themeMode = ThemeMode.DayLight;

        int wallpaperMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "pref_key_bg_mode", 6);
        int pageMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "epub_bg_page", 1);
        int brightness = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "brightness", 1);
        // Text color is fixed at RGB 15,15,15, and the stored size and spacing pass through e.b
        // and e.a before they reach the builder.
        Setting.Builder builder = new Setting.Builder().textColor(new ZLColor(15, 15, 15))
                .textsize(e.b(ZSReaderSDK.getApp(), textSize))
                .linespace(e.a(ZSReaderSDK.getApp(), lineSpace))
                .themeMode(themeMode);
        // Unknown stored page types fall back to Slide
        PageMode selectedPageMode;
        if (PageMode.Slide.type == pageMode)
            selectedPageMode = PageMode.Slide;
        else if (PageMode.Cover.type == pageMode)
            selectedPageMode = PageMode.Cover;
        else if (PageMode.None.type == pageMode)
            selectedPageMode = PageMode.None;
        else
            selectedPageMode = PageMode.Slide;
        this.setting = builder.pageMode(selectedPageMode).builder();
        // A brightness of 1 is the default and leaves the screen light untouched. Any other value
        // is divided by 2.55 and truncated, so 128 becomes 50 and 200 becomes 78.
        if (brightness != 1)
            this.setting.setScreenLight((int)(brightness / 2.55));
        // The wallpaper runs last because it writes into the Setting that was just built.
        this.applyWallpaper(wallpaperMode);
    }

    public static EpubReaderSettings getInstance()
    {
        // Creates the object only on the first call, and later calls return that same object until
        // clearInstance.
        if (instance == null)
            instance = new EpubReaderSettings();
        return instance;
    }

    public final void setContext(Context paramContext)
    {
        this.context = paramContext;
    }

    public final Setting getSetting()
    {
        return this.setting;
    }

    public final void clearInstance()
    {
        // Only clears the static reference, so callers that kept the old object still hold its
        // Setting.
        instance = null;
    }

    public final void toggleThemeMode() {
        // Any theme other than DayLight is treated as night and switches to DayLight.
        ThemeMode currentMode = setting.getThemeMode();
        boolean isNightMode = false;
        if (currentMode == ThemeMode.DayLight) {
            this.setting.setThemeMode(ThemeMode.Night);
            isNightMode = true;
        } else {
            this.setting.setThemeMode(ThemeMode.DayLight);
            isNightMode = false;
        }
        // Both preference keys get the new state, and a ThemeChangedEvent is posted on the bus.
        // This needs setContext to have been called first.
        SharedPreferencesUtil.put(this.context, "customer_night_theme", isNightMode);
        SharedPreferencesUtil.put(this.context, "night_mode", isNightMode);
        BusProvider.getInstance().post(new ThemeChangedEvent(isNightMode));
        SharedPreferencesUtil.put(this.context, "night_mode", this.setting.getThemeMode() == ThemeMode.Night);
    }

    public final void refreshNightMode(boolean dayOrNight)
    {
        // Acts only when dayOrNight is true and the theme is Night: the bottom menu reapplies its
        // theme, then the toggle switches to DayLight. In every other case nothing happens.
        if ((dayOrNight) &&
                (this.setting.getThemeMode() == ThemeMode.Night))
        {
            EpubReaderBottomMenu.getInstance().applyTheme();
            getInstance().toggleThemeMode();
        }
    }

    public final boolean isDayLight()
    {
        return setting.getThemeMode() == ThemeMode.DayLight;
    }

    public final void showReportDialog()
    {
        // The dialog has a single item, and its click handler EpubOptionClickListener receives
        // this settings object.
        String[] reportTypes = new String[] { this.context.getString(R.string.report_reader_error) };
        f dialog = new f(this.context);
        dialog.a(R.string.report_issue).a(reportTypes, new EpubOptionClickListener(this)).b();
    }

    public final void applyFullScreen(Context context, boolean showStatusBar, View view)
    {
        // -1 is MATCH_PARENT for both width and height. With the status bar shown, the view is
        // pushed down by the status bar height; otherwise the margins are zero.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        if (showStatusBar)
            params.setMargins(0, getStatusBarHeight(context), 0, 0);
        else
            params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)context;
        // 2048 = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        if (showStatusBar)
            activity.getWindow().addFlags(2048);
        else
            activity.getWindow().clearFlags(2048);
    }

    // Reads the system status_bar_height dimension via reflection
    private static int getStatusBarHeight(Context context)
    {
        // Returns 0 for a null context, or when the reflection or resource lookup throws, so the
        // view then gets no top margin.
        int height = 0;
        if (context == null)
            return height;
        try
        {
            Class classType = Class.forName("com.android.internal.R$dimen");
            Object dimenObj = classType.newInstance();
            Field statusBarHeightField = classType.getField("status_bar_height");
            // The field holds an int resource id, and toString plus parseInt turn the value read
            // by reflection into that id for getDimensionPixelSize.
            int statusBarId = Integer.parseInt(statusBarHeightField.get(dimenObj).toString());
            height = context.getResources().getDimensionPixelSize(statusBarId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return height;
    }

    public final void applyWallpaper(int wallpaperMode)
    {
        // Only modes 2, 3, 6 and 10 set a wallpaper from the wallpapers asset folder, so the
        // default mode 6 picks reader_background_dz.png. Any other mode leaves the current
        // wallpaper unchanged.
        if (wallpaperMode == 2)
            setting.setWallPaper("wallpapers" + "/reader_background_ss.png");
        else if (wallpaperMode == 3)
            setting.setWallPaper("wallpapers" + "/reader_background_lds.png");
        else if (wallpaperMode == 6)
            setting.setWallPaper("wallpapers" + "/reader_background_dz.png");
        else if (wallpaperMode == 10)
            setting.setWallPaper("wallpapers" + "/reader_background_th.png");
    }

    // Reached from the report dialog's first item: lets the reader pick the kind of error
    final void showBatchBuyModeChooseDialog()
    {
        // Delegates to the static helper, which also needs the context to be set.
        access$3800(this);
    }

    // Shows the list of reader error types that can be reported
    static void access$3800(EpubReaderSettings settings)
    {
        // The five report types come in a fixed order. The same array is passed to
        // ShareSourceClickListener together with this settings object.
        String[] reportItems = new String[] {
                settings.context.getString(R.string.report_text_error),
                settings.context.getString(R.string.report_display_error),
                settings.context.getString(R.string.report_chapter_order),
                settings.context.getString(R.string.report_chapter_error),
                settings.context.getString(R.string.report_chapter_later) };
        new f(settings.context).a(R.string.report_reader_error)
                .a(reportItems, new ShareSourceClickListener(settings, reportItems)).b();
    }
}
