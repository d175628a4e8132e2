/*
 * Groups one update-schedule result: a tab title, a server time held as a long, a list of WeekBean
 * entries and a list of TodayBean entries. It has no logic beyond getters and setters. It neither
 * extends BaseBean nor implements Parcelable, so it cannot go into an Android Intent extra as
 * either type.
 */
package cn.lorvetro.comic.bean;

import cn.lorvetro.comic.db.WeekBean;

import java.util.List;

public class UpdateResultBean {

    private String tab_title;
    /**
     * Kept as a raw long; this class does not convert it into a date or check its unit.
     */
    private long servicetime;
    /**
     * Both lists stay null until they are set, and the setters store the given list without
     * copying it.
     */
    private List<WeekBean> update;
    private List<TodayBean> today;

    public String getTab_title() {
        return tab_title;
    }

    public void setTab_title(String tab_title) {
        this.tab_title = tab_title;
    }

    public long getServicetime() {
        return servicetime;
    }

    public void setServicetime(long servicetime) {
        this.servicetime = servicetime;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * result.
     */
    public List<WeekBean> getUpdate() {
        return update;
    }

    public void setUpdate(List<WeekBean> update) {
        this.update = update;
    }

    public List<TodayBean> getToday() {
        return today;
    }

    public void setToday(List<TodayBean> today) {
        this.today = today;
    }

    /**
     * Static nested class, so a TodayBean can be created and used without an enclosing
     * UpdateResultBean. Each one describes a single comic in the today list.
     */
    public static class TodayBean {

        private int comic_id;
        private String comic_name;
        private String comic_chapter_name;
        /**
         * update_time is a long here, while CategoryComicBean and CategorySubBean keep update_time
         * as a String. Moving it between these beans needs conversion.
         */
        private long update_time;
        private String author_name;
        /**
         * An int, so a count above 2147483647 cannot be held and would need a wider type.
         */
        private int yesterday_view_num;
        /**
         * renqi is a String next to the numeric view count, and no conversion between the two
         * happens here.
         */
        private String renqi;
        private String comic_feature;
        private String chapter_feature;
        private int feature_location;
        /**
         * Both colors are held as strings. This class does no parsing, so turning them into color
         * values falls to the code that reads them.
         */
        private String outter_color;
        private String inner_color;
        /**
         * font_size and brush_size are plain ints with no range check, so 0 or negative values
         * pass through unchanged.
         */
        private int font_size;
        private int brush_size;
        private String feature_img;
        private int copyright_type;
        /**
         * Stored as given, not copied, and null until set; getComic_type returns this same list.
         */
        private List<String> comic_type;

        public int getComic_id() {
            return comic_id;
        }

        public void setComic_id(int comic_id) {
            this.comic_id = comic_id;
        }

        public String getComic_name() {
            return comic_name;
        }

        public void setComic_name(String comic_name) {
            this.comic_name = comic_name;
        }

        public String getComic_chapter_name() {
            return comic_chapter_name;
        }

        public void setComic_chapter_name(String comic_chapter_name) {
            this.comic_chapter_name = comic_chapter_name;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public int getYesterday_view_num() {
            return yesterday_view_num;
        }

        public void setYesterday_view_num(int yesterday_view_num) {
            this.yesterday_view_num = yesterday_view_num;
        }

        public String getRenqi() {
            return renqi;
        }

        public void setRenqi(String renqi) {
            this.renqi = renqi;
        }

        public String getComic_feature() {
            return comic_feature;
        }

        public void setComic_feature(String comic_feature) {
            this.comic_feature = comic_feature;
        }

        public String getChapter_feature() {
            return chapter_feature;
        }

        public void setChapter_feature(String chapter_feature) {
            this.chapter_feature = chapter_feature;
        }

        public int getFeature_location() {
            return feature_location;
        }

        public void setFeature_location(int feature_location) {
            this.feature_location = feature_location;
        }

        public String getOutter_color() {
            return outter_color;
        }

        public void setOutter_color(String outter_color) {
            this.outter_color = outter_color;
        }

        public String getInner_color() {
            return inner_color;
        }

        public void setInner_color(String inner_color) {
            this.inner_color = inner_color;
        }

        public int getFont_size() {
            return font_size;
        }

        public void setFont_size(int font_size) {
            this.font_size = font_size;
        }

        public int getBrush_size() {
            return brush_size;
        }

        public void setBrush_size(int brush_size) {
            this.brush_size = brush_size;
        }

        public String getFeature_img() {
            return feature_img;
        }

        public void setFeature_img(String feature_img) {
            this.feature_img = feature_img;
        }

        public int getCopyright_type() {
            return copyright_type;
        }

        public void setCopyright_type(int copyright_type) {
            this.copyright_type = copyright_type;
        }

        public List<String> getComic_type() {
            return comic_type;
        }

        public void setComic_type(List<String> comic_type) {
            this.comic_type = comic_type;
        }
    }
}
