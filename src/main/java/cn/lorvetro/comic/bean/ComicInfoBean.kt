/*
 * Holds one comic entry's text fields, view count, score and tag list, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the fields in
 * one fixed order. The CREATOR companion rebuilds an instance by calling that constructor. The
 * four empty subclasses share this same layout.
 */
package cn.lorvetro.comic.bean

import android.os.Parcel
import android.os.Parcelable

open class ComicInfoBean : BaseBean, Parcelable {
    var content: String? = null
    var comic_id: String? = null
    var comic_name: String? = null
    var total_view_num: Long = 0
        private set

    /**
     * Takes an Int and widens it to Long. Because the property setter is private, this is the only
     * public way to set the count.
     */
    fun setTotal_view_num(total_view_num: Int) {
        this.total_view_num = total_view_num.toLong()
    }

    var update_time: String? = null

    //评分
    var score: String? = null

    //评分价值
    var pingfen = 0.0

    //跳转地址
    var url: String? = null
    var img_url: String? = null

    //最新章节名称
    var last_comic_chapter_name: String? = null

    //标签
    var comic_type: List<String>? = null

    var bookId: String? = null
    var itemTitle: String? = null

    constructor()
    /**
     * Reads fields in exactly the order writeToParcel writes them, with pingfen read as a double
     * between score and url. Any change to one side must be mirrored in the other, or every later
     * field is read from the wrong bytes.
     */
    constructor(`in`: Parcel) : this() {
        content = `in`.readString()
        comic_id = `in`.readString()
        comic_name = `in`.readString()
        update_time = `in`.readString()
        score = `in`.readString()
        pingfen = `in`.readDouble()
        url = `in`.readString()
        img_url = `in`.readString()
        last_comic_chapter_name = `in`.readString()
        // A null list written by writeStringList comes back as null here, not as an empty list.
        comic_type = `in`.createStringArrayList()
        bookId = `in`.readString()
        itemTitle = `in`.readString()
    }

    override fun toString(): String {
        return "ComicInfoBean{" +
                "content='" + content + '\'' +
                ", comic_id=" + comic_id +
                ", comic_name='" + comic_name + '\'' +
                ", total_view_num=" + total_view_num +
                ", update_time=" + update_time +
                ", score='" + score + '\'' +
                ", pingfen=" + pingfen +
                ", url='" + url + '\'' +
                ", img_url='" + img_url + '\'' +
                ", last_comic_chapter_name='" + last_comic_chapter_name + '\'' +
                ", comic_type=" + comic_type +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(comic_id)
        dest.writeString(comic_name)
        dest.writeString(update_time)
        dest.writeString(score)
        dest.writeDouble(pingfen)
        dest.writeString(url)
        dest.writeString(img_url)
        dest.writeString(last_comic_chapter_name)
        dest.writeStringList(comic_type)
        dest.writeString(bookId)
        dest.writeString(itemTitle)
    }

    /**
     * 0 means none of the parceled contents is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static CREATOR field. newArray returns an
     * array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ComicInfoBean> {
        override fun createFromParcel(parcel: Parcel): ComicInfoBean {
            return ComicInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<ComicInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
