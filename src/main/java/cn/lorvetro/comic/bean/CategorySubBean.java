/*
 * Holds one comic's summary, with numeric view count, score and id and a list of type tags. It is
 * Serializable through BaseBean and also Parcelable. writeToParcel and the Parcel constructor
 * handle the eight fields in the same order, mixing strings, ints, a double and a string list, and
 * CREATOR rebuilds instances from that order.
 */
package cn.lorvetro.comic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategorySubBean extends BaseBean implements Parcelable {

    private String Uploader_Uname;
    private String update_time;
    /**
     * The count, score and id are numeric here, while CategoryComicBean keeps the same names as
     * strings. Copying between the two beans needs parsing or formatting.
     */
    private int total_view_num;
    private double pingfen;
    private int comic_id;
    private String comic_name;
    private String last_comic_chapter_name;
    private List<String> comic_type;

    /**
     * This is the only constructor and it is protected. Outside this package and its subclasses,
     * an instance can only come from a Parcel through CREATOR or from deserialization.
     */
    protected CategorySubBean(Parcel in) {
        Uploader_Uname = in.readString();
        update_time = in.readString();
        // Each typed read must sit where writeToParcel put the same type: readInt for writeInt,
        // readDouble for writeDouble. Swapping one breaks every field that follows it.
        total_view_num = in.readInt();
        pingfen = in.readDouble();
        comic_id = in.readInt();
        comic_name = in.readString();
        last_comic_chapter_name = in.readString();
        // If writeStringList was given null, createStringArrayList returns null, so a null
        // comic_type stays null after a round trip.
        comic_type = in.createStringArrayList();
    }

    public static final Creator<CategorySubBean> CREATOR = new Creator<CategorySubBean>() {
        @Override
        public CategorySubBean createFromParcel(Parcel in) {
            return new CategorySubBean(in);
        }

        @Override
        public CategorySubBean[] newArray(int size) {
            return new CategorySubBean[size];
        }
    };

    public String getUploader_Uname() {
        return Uploader_Uname;
    }

    public void setUploader_Uname(String Uploader_Uname) {
        this.Uploader_Uname = Uploader_Uname;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getTotal_view_num() {
        return total_view_num;
    }

    public void setTotal_view_num(int total_view_num) {
        this.total_view_num = total_view_num;
    }

    public double getPingfen() {
        return pingfen;
    }

    public void setPingfen(double pingfen) {
        this.pingfen = pingfen;
    }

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

    public String getLast_comic_chapter_name() {
        return last_comic_chapter_name;
    }

    public void setLast_comic_chapter_name(String last_comic_chapter_name) {
        this.last_comic_chapter_name = last_comic_chapter_name;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this bean.
     */
    public List<String> getComic_type() {
        return comic_type;
    }

    public void setComic_type(List<String> comic_type) {
        this.comic_type = comic_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is never used. The order here defines the parcel layout the constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Uploader_Uname);
        parcel.writeString(update_time);
        parcel.writeInt(total_view_num);
        parcel.writeDouble(pingfen);
        parcel.writeInt(comic_id);
        parcel.writeString(comic_name);
        parcel.writeString(last_comic_chapter_name);
        parcel.writeStringList(comic_type);
    }
}
