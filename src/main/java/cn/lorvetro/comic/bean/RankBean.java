/*
 * Holds one comic's entry in a ranking and is Serializable through BaseBean as well as Parcelable.
 * The Parcel constructor and writeToParcel process thirteen fields in the same order: two longs,
 * ten strings, then one int. CREATOR calls that constructor to rebuild instances or allocates
 * arrays. The getters and setters only read and assign fields.
 */
package cn.lorvetro.comic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankBean extends BaseBean implements Parcelable{

   /**
    * comic_id is a long here but an int in CategorySubBean, so moving an id from this bean to that
    * one needs a narrowing cast that can lose values above 2147483647.
    */
   private long count_day;
   private long comic_id;
   private String comic_name;
   private String comic_urlid;
   private String author_name;
   private String sort_typelist;
   private String lastchapter_id;
   private String lastchapter_urlid;
   private String lastchapter_title;
   private String comic_feature;
   /**
    * The score and the count are kept as strings, so numeric sorting or comparison needs parsing
    * first.
    */
   private String comic_score;
   private String count_num;
   /**
    * The only int field, and the last value in the parcel layout.
    */
   private int rise_rank;

    /**
     * Reads run in writeToParcel's order. The two readLong calls must come first and readInt last,
     * matching the writes, or the values after a mismatch shift into the wrong fields.
     */
    protected RankBean(Parcel in) {
        count_day = in.readLong();
        comic_id = in.readLong();
        comic_name = in.readString();
        comic_urlid = in.readString();
        author_name = in.readString();
        sort_typelist = in.readString();
        lastchapter_id = in.readString();
        lastchapter_urlid = in.readString();
        lastchapter_title = in.readString();
        comic_feature = in.readString();
        comic_score = in.readString();
        count_num = in.readString();
        rise_rank = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel in) {
            return new RankBean(in);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };

    public long getCount_day() {
      return count_day;
   }

   public void setCount_day(long count_day) {
      this.count_day = count_day;
   }

   public long getComic_id() {
      return comic_id;
   }

   public void setComic_id(long comic_id) {
      this.comic_id = comic_id;
   }

   public String getComic_name() {
      return comic_name;
   }

   public void setComic_name(String comic_name) {
      this.comic_name = comic_name;
   }

   public String getComic_urlid() {
      return comic_urlid;
   }

   public void setComic_urlid(String comic_urlid) {
      this.comic_urlid = comic_urlid;
   }

   public String getAuthor_name() {
      return author_name;
   }

   public void setAuthor_name(String author_name) {
      this.author_name = author_name;
   }

   public String getSort_typelist() {
      return sort_typelist;
   }

   public void setSort_typelist(String sort_typelist) {
      this.sort_typelist = sort_typelist;
   }

   public String getLastchapter_id() {
      return lastchapter_id;
   }

   public void setLastchapter_id(String lastchapter_id) {
      this.lastchapter_id = lastchapter_id;
   }

   public String getLastchapter_urlid() {
      return lastchapter_urlid;
   }

   public void setLastchapter_urlid(String lastchapter_urlid) {
      this.lastchapter_urlid = lastchapter_urlid;
   }

   public String getLastchapter_title() {
      return lastchapter_title;
   }

   public void setLastchapter_title(String lastchapter_title) {
      this.lastchapter_title = lastchapter_title;
   }

   public String getComic_feature() {
      return comic_feature;
   }

   public void setComic_feature(String comic_feature) {
      this.comic_feature = comic_feature;
   }

   public String getComic_score() {
      return comic_score;
   }

   public void setComic_score(String comic_score) {
      this.comic_score = comic_score;
   }

   public String getCount_num() {
      return count_num;
   }

   public void setCount_num(String count_num) {
      this.count_num = count_num;
   }

   public int getRise_rank() {
      return rise_rank;
   }

   public void setRise_rank(int rise_rank) {
      this.rise_rank = rise_rank;
   }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(count_day);
        parcel.writeLong(comic_id);
        parcel.writeString(comic_name);
        parcel.writeString(comic_urlid);
        parcel.writeString(author_name);
        parcel.writeString(sort_typelist);
        parcel.writeString(lastchapter_id);
        parcel.writeString(lastchapter_urlid);
        parcel.writeString(lastchapter_title);
        parcel.writeString(comic_feature);
        parcel.writeString(comic_score);
        parcel.writeString(count_num);
        parcel.writeInt(rise_rank);
    }
}
