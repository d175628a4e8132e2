/*
 * Holds the drawable and colour ids that the reader's menu bars use for each page theme, as plain
 * constants named by theme suffix. Only the menu background and title colours differ from theme to
 * theme. Every icon group points all its themes at one drawable, so giving a theme its own icon
 * means changing a single constant without touching callers. Night has neither a day-mode nor a
 * night-mode icon entry, while the four day themes have both.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.R;

/**
 * Resource ids of the reader menu bars for each page theme: Dz = 6, Lds = 3, Ss = 2, Th = 10, and night mode.
 */
public final class ReaderResources {
    /**
     * One constant per theme suffix, all five holding the same drawable.
     */
    public static final int backIconDz = R.drawable.rd_ic_back;
    public static final int backIconLds = R.drawable.rd_ic_back;
    public static final int backIconNight = R.drawable.rd_ic_back;
    public static final int backIconSs = R.drawable.rd_ic_back;
    public static final int backIconTh = R.drawable.rd_ic_back;
    public static final int bookDetailIconDz = R.drawable.rd_ic_book_detail;
    public static final int bookDetailIconLds = R.drawable.rd_ic_book_detail;
    public static final int bookDetailIconNight = R.drawable.rd_ic_book_detail;
    public static final int bookDetailIconSs = R.drawable.rd_ic_book_detail;
    public static final int bookDetailIconTh = R.drawable.rd_ic_book_detail;
    public static final int dayModeIconDz = R.drawable.rd_ic_day_mode;
    public static final int dayModeIconLds = R.drawable.rd_ic_day_mode;
    public static final int dayModeIconSs = R.drawable.rd_ic_day_mode;
    public static final int dayModeIconTh = R.drawable.rd_ic_day_mode;
    public static final int downloadIconDz = R.drawable.rd_ic_download;
    public static final int downloadIconLds = R.drawable.rd_ic_download;
    public static final int downloadIconNight = R.drawable.rd_ic_download;
    public static final int downloadIconSs = R.drawable.rd_ic_download;
    public static final int downloadIconTh = R.drawable.rd_ic_download;
    /**
     * The colour resources end in the theme number given for each suffix in the class comment, and
     * night has its own.
     */
    public static final int menuBgColorDz = R.color.rd_menu_bg_color_6;
    public static final int menuBgColorLds = R.color.rd_menu_bg_color_3;
    public static final int menuBgColorNight = R.color.rd_menu_bg_color_night;
    public static final int menuBgColorSs = R.color.rd_menu_bg_color_2;
    public static final int menuBgColorTh = R.color.rd_menu_bg_color_10;
    public static final int nightModeIconDz = R.drawable.rd_ic_night_mode;
    public static final int nightModeIconLds = R.drawable.rd_ic_night_mode;
    public static final int nightModeIconSs = R.drawable.rd_ic_night_mode;
    public static final int nightModeIconTh = R.drawable.rd_ic_night_mode;
    public static final int settingIconDz = R.drawable.rd_ic_setting;
    public static final int settingIconLds = R.drawable.rd_ic_setting;
    public static final int settingIconNight = R.drawable.rd_ic_setting;
    public static final int settingIconSs = R.drawable.rd_ic_setting;
    public static final int settingIconTh = R.drawable.rd_ic_setting;
    public static final int titleColorDz = R.color.rd_title_color_6;
    public static final int titleColorLds = R.color.rd_title_color_3;
    public static final int titleColorNight = R.color.rd_title_color_night;
    public static final int titleColorSs = R.color.rd_title_color_2;
    public static final int titleColorTh = R.color.rd_title_color_10;
    public static final int tocIconDz = R.drawable.rd_ic_toc;
    public static final int tocIconLds = R.drawable.rd_ic_toc;
    public static final int tocIconNight = R.drawable.rd_ic_toc;
    public static final int tocIconSs = R.drawable.rd_ic_toc;
    public static final int tocIconTh = R.drawable.rd_ic_toc;

    /**
     * The class holds only constants and is never instantiated.
     */
    private ReaderResources() {
    }
}
