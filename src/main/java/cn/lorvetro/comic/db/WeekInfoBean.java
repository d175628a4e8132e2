/*
 * Carries one comic's listing details, string fields plus several int fields, and moves them
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must stay in step. comic_type travels through the parcel but is not set by the
 * full constructor, and it has no accessor here, so outside parceling it stays null.
 */
package cn.lorvetro.comic.db;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lorvetro.comic.bean.BaseBean;

import java.util.List;

public class WeekInfoBean extends BaseBean implements Parcelable {
    private String comic_id;
    private String comic_name;
    private String comic_chapter_name;
    private String update_time;
    private String author_name;
    private String renqi;
    private String comic_feature;
    private String chapter_feature;
    private int feature_location;
    private String outter_color;
    private String inner_color;
    private int font_size;
    private int brush_size;
    private String feature_img;
    private int copyright_type;
    /**
     * Only the Parcel constructor assigns this list. A null list is written by writeStringList as
     * a -1 length and read back as null by createStringArrayList.
     */
    private List<String> comic_type;

    /**
     * Sets every field except comic_type, which stays null.
     */
    public WeekInfoBean(String comic_id, String comic_name, String comic_chapter_name,
                        String update_time, String author_name, String renqi,
                        String comic_feature, String chapter_feature, int feature_location,
                        String outter_color, String inner_color, int font_size,
                        int brush_size, String feature_img, int copyright_type) {
        this.comic_id = comic_id;
        this.comic_name = comic_name;
        this.comic_chapter_name = comic_chapter_name;
        this.update_time = update_time;
        this.author_name = author_name;
        this.renqi = renqi;
        this.comic_feature = comic_feature;
        this.chapter_feature = chapter_feature;
        this.feature_location = feature_location;
        this.outter_color = outter_color;
        this.inner_color = inner_color;
        this.font_size = font_size;
        this.brush_size = brush_size;
        this.feature_img = feature_img;
        this.copyright_type = copyright_type;
    }

    /**
     * Leaves all strings and comic_type null and all ints 0.
     */
    public WeekInfoBean() {
    }

    /**
     * Reads values strictly in write order, because a Parcel carries no field names. The order is
     * eight strings, one int, two strings, two ints, one string, one int, then the string list.
     * Moving a single read, say feature_location before chapter_feature, would shift every later
     * value into the wrong field or type.
     */
    protected WeekInfoBean(Parcel in) {
        comic_id = in.readString();
        comic_name = in.readString();
        comic_chapter_name = in.readString();
        update_time = in.readString();
        author_name = in.readString();
        renqi = in.readString();
        comic_feature = in.readString();
        chapter_feature = in.readString();
        feature_location = in.readInt();
        outter_color = in.readString();
        inner_color = in.readString();
        font_size = in.readInt();
        brush_size = in.readInt();
        feature_img = in.readString();
        copyright_type = in.readInt();
        comic_type = in.createStringArrayList();
    }

    /**
     * The Parcelable contract needs a public static field named CREATOR; the framework calls it to
     * rebuild instances on the receiving side.
     */
    public static final Creator<WeekInfoBean> CREATOR = new Creator<WeekInfoBean>() {
        @Override
        public WeekInfoBean createFromParcel(Parcel in) {
            return new WeekInfoBean(in);
        }

        @Override
        public WeekInfoBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, used when a whole array of
            // these beans is unparceled.
            return new WeekInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comic_id);
        dest.writeString(comic_name);
        dest.writeString(comic_chapter_name);
        dest.writeString(update_time);
        dest.writeString(author_name);
        dest.writeString(renqi);
        dest.writeString(comic_feature);
        dest.writeString(chapter_feature);
        dest.writeInt(feature_location);
        dest.writeString(outter_color);
        dest.writeString(inner_color);
        dest.writeInt(font_size);
        dest.writeInt(brush_size);
        dest.writeString(feature_img);
        dest.writeInt(copyright_type);
        // Written last, so it must stay the last value read.
        dest.writeStringList(comic_type);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }


    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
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


}
