/*
 * Holds one comic's listing data, mostly as strings, plus a public itemTitle, and can be passed
 * between Android components as a Parcelable. writeToParcel writes twelve strings in a fixed
 * order. The Parcel constructor reads them back in that same order, and CREATOR calls that
 * constructor to rebuild an instance or allocates arrays.
 */
package cn.lorvetro.comic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryComicBean implements Parcelable {

    /**
     * The fields are protected, so subclasses such as CategoryOptionTitleBean can reach them
     * directly as well as through the getters and setters.
     */
    protected String content;
    protected String comic_id;
    protected String comic_name;
    protected String total_view_num;
    protected String update_time;
    protected String score;
    protected String pingfen;
    protected String url;
    protected String img_url;
    protected String last_comic_chapter_name;
    protected String Uploader_Uname;
    /**
     * Public, yet it also has a getter and setter. It is the last value written to and read from
     * the parcel.
     */
    public String itemTitle;
    protected String[] comic_type;

    /**
     * Every field starts as null, and values are filled in through the setters.
     */
    public CategoryComicBean(){

    }

    /**
     * A Parcel carries no field names, only position. The reads must follow writeToParcel's order
     * exactly, or every later string lands in the wrong field; moving one line without moving its
     * partner is enough to cause this.
     */
    protected CategoryComicBean(Parcel in) {
        content = in.readString();
        comic_id = in.readString();
        comic_name = in.readString();
        total_view_num = in.readString();
        update_time = in.readString();
        score = in.readString();
        pingfen = in.readString();
        url = in.readString();
        img_url = in.readString();
        last_comic_chapter_name = in.readString();
        Uploader_Uname = in.readString();
        itemTitle = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when it unparcels the class.
     * newArray only allocates an array and leaves every slot null.
     */
    public static final Creator<CategoryComicBean> CREATOR = new Creator<CategoryComicBean>() {
        @Override
        public CategoryComicBean createFromParcel(Parcel in) {
            return new CategoryComicBean(in);
        }

        @Override
        public CategoryComicBean[] newArray(int size) {
            return new CategoryComicBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored array itself, so a change to its elements is seen by this bean.
     */
    public String[] getComic_type() {
        return comic_type;
    }

    public void setComic_type(String[] comic_type) {
        this.comic_type = comic_type;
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

    public String getTotal_view_num() {
        return total_view_num;
    }

    public void setTotal_view_num(String total_view_num) {
        this.total_view_num = total_view_num;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPingfen() {
        return pingfen;
    }

    public void setPingfen(String pingfen) {
        this.pingfen = pingfen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLast_comic_chapter_name() {
        return last_comic_chapter_name;
    }

    public void setLast_comic_chapter_name(String last_comic_chapter_name) {
        this.last_comic_chapter_name = last_comic_chapter_name;
    }

    public String getUploader_Uname() {
        return Uploader_Uname;
    }

    public void setUploader_Uname(String Uploader_Uname) {
        this.Uploader_Uname = Uploader_Uname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(comic_id);
        parcel.writeString(comic_name);
        parcel.writeString(total_view_num);
        parcel.writeString(update_time);
        parcel.writeString(score);
        parcel.writeString(pingfen);
        parcel.writeString(url);
        parcel.writeString(img_url);
        parcel.writeString(last_comic_chapter_name);
        parcel.writeString(Uploader_Uname);
        parcel.writeString(itemTitle);
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Returns the same shared CREATOR instance, not a new one.
     */
    public static Creator<CategoryComicBean> getCREATOR() {
        return CREATOR;
    }
}
