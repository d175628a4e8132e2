/*
 * Holds the reader's display preferences (text size, margins, colours, wallpaper, modes,
 * brightness) and announces each change to registered java.beans listeners. Instances come from
 * the Builder, whose defaults (text size 32, line spacing 12, brightness 0, Align) replace the
 * field initialisers. Each setter stores the new value and fires an event whose property name is a
 * numeric string id. whetherSettingChange compares two snapshots and records the id of the first
 * difference in menuId using the same ids, so a caller can tell which menu changed. Wallpaper,
 * background colour and background path share id 15 and are linked: a new background colour or
 * path also replaces the wallpaper, and a new wallpaper clears the path.
 */
package com.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.peltario.epubreader.DimensionUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Setting {
    /**
     * Base font size in sp; getSizeRate uses the same value as the literal 18.
     */
    public static final int BASE_FONT_SIZE_UINT_SP = 18;
    public static final int BASE_LINE_HEIGH_UNIT_DP = 10;
    private int textsize;
    private ZLColor background = null;
    private int leftMargin = 0;
    private int topMargin = 0;
    private int rigthMargin = 0;
    private int bottomMargin = 0;
    private int linespace = 0;
    private String wallPaper = null;
    private ZLColor textColor = null;
    private String backgroundpath;
    private EpubReaderManager.ThemeMode themeMode = EpubReaderManager.ThemeMode.DayLight;
    private EpubReaderManager.DirectionMode directionMode = EpubReaderManager.DirectionMode.Vertical;
    private EpubReaderManager.PageMode pageMode = EpubReaderManager.PageMode.None;
    /**
     * This initialiser never survives construction, because the constructor copies the Builder's
     * value, which defaults to 0.
     */
    private int screenLight = 50;
    private EpubReaderManager.AlignMode alignMode = EpubReaderManager.AlignMode.Center;
    /**
     * Uses this Setting as the event source; it can be replaced as a whole by setChangeSupport.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * The Builder this Setting was made from, kept by reference; later Builder changes do not
     * reach the copied fields.
     */
    private Builder builder = null;
    /**
     * Written by whetherSettingChange on the current Setting it compares; holds an event id such
     * as "4" or "8", and stays null until a change is found.
     */
    public String menuId = null;

    /**
     * Builder fields start at the reader's defaults; each setter returns this for chaining, and
     * builder() creates the Setting.
     */
    public static class Builder {
        private int bottomMargin;
        private int indent;
        private int leftMargin;
        private int rigthMargin;
        private int topMargin;
        private int textsize = 32;
        private EpubReaderManager.ThemeMode themeMode = EpubReaderManager.ThemeMode.DayLight;
        private int linespace = 12;
        private EpubReaderManager.DirectionMode directionMode = EpubReaderManager.DirectionMode.Vertical;
        private EpubReaderManager.PageMode pageMode = EpubReaderManager.PageMode.None;
        private int screenLight = 0;
        private EpubReaderManager.AlignMode alignMode = EpubReaderManager.AlignMode.Align;
        private ZLColor background = null;
        private String backgroundpath;
        private String wallPaper = null;
        private ZLColor textColor = null;

        public Builder backgroundpath(String bpath) {
            this.backgroundpath = bpath;
            return this;
        }

        public Builder textColor(ZLColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder wallpaper(String wallPaper) {
            this.wallPaper = wallPaper;
            return this;
        }

        public Builder background(ZLColor background) {
            this.background = background;
            return this;
        }

        public Builder leftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder topMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder rigthMargin(int rigthMargin) {
            this.rigthMargin = rigthMargin;
            return this;
        }

        public Builder bottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder textsize(int textsize) {
            this.textsize = textsize;
            return this;
        }

        public Builder indent(int indent) {
            this.indent = indent;
            return this;
        }

        public Builder themeMode(EpubReaderManager.ThemeMode themeMode) {
            this.themeMode = themeMode;
            return this;
        }

        public Builder linespace(int linespace) {
            this.linespace = linespace;
            return this;
        }

        public Builder directionMode(EpubReaderManager.DirectionMode directionMode) {
            this.directionMode = directionMode;
            return this;
        }

        public Builder pageMode(EpubReaderManager.PageMode pageMode) {
            this.pageMode = pageMode;
            return this;
        }

        public Builder screenLight(int screenLight) {
            this.screenLight = screenLight;
            return this;
        }

        public Builder alignMode(EpubReaderManager.AlignMode alignMode) {
            this.alignMode = alignMode;
            return this;
        }

        /**
         * Each call creates a new Setting, and every Setting built this way keeps a reference to
         * this same Builder.
         */
        public Setting builder() {
            return new Setting(this);
        }
    }

    public ZLColor getTextColor() {
        return this.textColor;
    }

    public String getWallPaper() {
        return this.wallPaper;
    }

    public String getBackgroundpath() {
        return this.backgroundpath;
    }

    public ZLColor getBackground() {
        return this.background;
    }

    public int getLeftMargin() {
        return this.leftMargin;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public int getRigthMargin() {
        return this.rigthMargin;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public int getTextsize() {
        return this.textsize;
    }

    public EpubReaderManager.ThemeMode getThemeMode() {
        return this.themeMode;
    }

    public int getLinespace() {
        return this.linespace;
    }

    public EpubReaderManager.DirectionMode getDirectionMode() {
        return this.directionMode;
    }

    public EpubReaderManager.PageMode getPageMode() {
        return this.pageMode;
    }

    public int getScreenLight() {
        return this.screenLight;
    }

    public EpubReaderManager.AlignMode getAlignMode() {
        return this.alignMode;
    }

    /**
     * Copies every Builder value except indent; Setting has no indent field, so that value stays
     * only on the retained Builder.
     */
    public Setting(Builder buider) {
        this.background = buider.background;
        this.builder = buider;
        this.textsize = buider.textsize;
        this.textColor = buider.textColor;
        this.wallPaper = buider.wallPaper;
        this.themeMode = buider.themeMode;
        this.leftMargin = buider.leftMargin;
        this.topMargin = buider.topMargin;
        this.rigthMargin = buider.rigthMargin;
        this.bottomMargin = buider.bottomMargin;
        this.linespace = buider.linespace;
        this.directionMode = buider.directionMode;
        this.pageMode = buider.pageMode;
        this.screenLight = buider.screenLight;
        this.alignMode = buider.alignMode;
        this.backgroundpath = buider.backgroundpath;
    }

    // Ratio of the current text size to the base font size converted to pixels.
    public float getSizeRate(Context context) {
        // For example, if spToPx returns 36 px for 18 sp, a text size of 32 gives about 0.89. The
        // literal matches BASE_FONT_SIZE_UINT_SP.
        return (float) this.textsize / DimensionUtils.spToPx(context, 18.0f);
    }

    public void setTextColor(ZLColor textColor) {
        ZLColor textColor2 = this.textColor;
        this.textColor = textColor;
        // PropertyChangeSupport fires no event when old and new values are equal and non-null;
        // ZLColor.equals compares RGB, so re-setting the same colour is silent.
        this.changeSupport.firePropertyChange("5", textColor2, this.textColor);
    }

    public void setWallPaper(String wallPaper) {
        // The path is cleared first, so listeners of the "15" event already see no background
        // path.
        this.backgroundpath = null;
        String localWall = this.wallPaper;
        this.wallPaper = wallPaper;
        this.changeSupport.firePropertyChange("15", localWall, this.wallPaper);
    }

    public void setBackgroundpath(String backgroundpath) {
        // Toggles between two bundled wallpapers: bg_grey when the current wallpaper is anything
        // else (null included), bg_vine_white when it is already bg_grey.
        String s = "wallpapers/bg_grey.png";
        if (this.wallPaper != null && TextUtils.equals(this.wallPaper, "wallpapers/bg_grey.png")) {
            s = "wallpapers/bg_vine_white.png";
        }
        setWallPaper(s);
        // Must follow setWallPaper, which sets backgroundpath to null; listeners notified during
        // that call still read null here.
        this.backgroundpath = backgroundpath;
    }

    public void setLeftMargin(int leftMargin) {
        int localLeftMargin = this.leftMargin;
        this.leftMargin = leftMargin;
        // All four margin setters share id 8, so a listener learns that some margin changed but
        // not which one. The int overload fires only when the value actually differs.
        this.changeSupport.firePropertyChange("8", localLeftMargin, leftMargin);
    }

    public void setTopMargin(int topMargin) {
        int localTopMargin = this.topMargin;
        this.topMargin = topMargin;
        this.changeSupport.firePropertyChange("8", localTopMargin, topMargin);
    }

    public void setRigthMargin(int rigthMargin) {
        int localRightMargin = this.rigthMargin;
        this.rigthMargin = rigthMargin;
        this.changeSupport.firePropertyChange("8", localRightMargin, rigthMargin);
    }

    public void setBottomMargin(int bottomMargin) {
        int localBottonMargin = this.bottomMargin;
        this.bottomMargin = bottomMargin;
        this.changeSupport.firePropertyChange("8", localBottonMargin, bottomMargin);
    }

    public void setTextsize(int textsize) {
        int localTextSize = this.textsize;
        this.textsize = textsize;
        // 4 is the text-size id, the same one whetherSettingChange reports.
        this.changeSupport.firePropertyChange("4", localTextSize, textsize);
    }

    public void setThemeMode(EpubReaderManager.ThemeMode themeMode) {
        EpubReaderManager.ThemeMode localThemeMode = this.themeMode;
        this.themeMode = themeMode;
        this.changeSupport.firePropertyChange("7", localThemeMode, themeMode);
    }

    public void setLinespace(int linespace) {
        int localLineSpace = this.linespace;
        this.linespace = linespace;
        this.changeSupport.firePropertyChange("9", localLineSpace, linespace);
    }

    public void setDirectionMode(EpubReaderManager.DirectionMode directionMode) {
        EpubReaderManager.DirectionMode localDirectionMode = this.directionMode;
        this.directionMode = directionMode;
        this.changeSupport.firePropertyChange("10", localDirectionMode, directionMode);
    }

    public void setPageMode(EpubReaderManager.PageMode pageMode) {
        EpubReaderManager.PageMode localPageMode = this.pageMode;
        this.pageMode = pageMode;
        this.changeSupport.firePropertyChange("11", localPageMode, pageMode);
    }

    public void setScreenLight(int screenLight) {
        int localScreenLight = this.screenLight;
        this.screenLight = screenLight;
        this.changeSupport.firePropertyChange("12", localScreenLight, screenLight);
    }

    public void setAlignMode(EpubReaderManager.AlignMode alignMode) {
        EpubReaderManager.AlignMode localAlignMode = this.alignMode;
        this.alignMode = alignMode;
        this.changeSupport.firePropertyChange("13", localAlignMode, alignMode);
    }

    /**
     * Registers for all property names, not a single id, so the listener must switch on
     * getPropertyName().
     */
    public void addPropertyChangeListenner(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    public Builder getBuilder() {
        return this.builder;
    }

    public Setting setBuilder(Builder builder) {
        this.builder = builder;
        return this;
    }

    public PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    /**
     * Listeners added to the previous support are not carried over to the new one.
     */
    public Setting setChangeSupport(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
        return this;
    }

    public void setBackground(ZLColor background) {
        ZLColor localBackground = this.background;
        this.background = background;
        // Resets the wallpaper to an empty string and clears backgroundpath, which fires its own
        // "15" event before the colour event.
        setWallPaper("");
        this.changeSupport.firePropertyChange("15", localBackground, this.background);
    }

    /**
     * Stores the menu id of the first difference found, in fixed priority order, on
     * currentSetting, and returns true. The only false result is when none of the compared
     * values differ. getBackground, getTextColor and getWallPaper are
     * dereferenced on lastSetting, so they throw when those values are null.
     */
    public boolean whetherSettingChange(Setting lastSetting, Setting currentSetting) {
        String menuId;
        // Enum modes compare by identity, which is exact for enum constants.
        if (lastSetting.getAlignMode() != currentSetting.getAlignMode()) {
            menuId = "13";
        } else if (lastSetting.getPageMode() != currentSetting.getPageMode()) {
            menuId = "11";
        } else if (lastSetting.getThemeMode() != currentSetting.getThemeMode()) {
            menuId = "7";
        } else if (!lastSetting.getBackground().equals(currentSetting.getBackground())) {
            menuId = "15";
        } else if (lastSetting.getBottomMargin() != currentSetting.getBottomMargin() || lastSetting.getTopMargin() != currentSetting.getTopMargin() || lastSetting.getLeftMargin() != currentSetting.getLeftMargin() || lastSetting.getRigthMargin() != currentSetting.getRigthMargin()) {
            menuId = "8";
        } else if (lastSetting.getDirectionMode() != currentSetting.getDirectionMode()) {
            menuId = "10";
        } else if (lastSetting.getTextsize() != currentSetting.getTextsize()) {
            menuId = "4";
        } else if (!lastSetting.getTextColor().equals(currentSetting.getTextColor())) {
            menuId = "5";
        } else if (!lastSetting.getWallPaper().equalsIgnoreCase(currentSetting.getWallPaper())) {
            menuId = "15";
        } else if (lastSetting.getLinespace() == currentSetting.getLinespace()) {
            return false;
        } else {
            menuId = "9";
        }
        currentSetting.menuId = menuId;
        return true;
    }
}
