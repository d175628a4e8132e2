/*
 * Category group that Android can pass between components as a Parcelable: the outer CategoryBean
 * holds a sort_group and a list of Data entries, and each Data is itself Parcelable. Each class's
 * CREATOR rebuilds instances through its protected Parcel constructor, which reads values back in
 * the order writeToParcel wrote them.
 */
package cn.lorvetro.comic.bean

import android.os.Parcel
import android.os.Parcelable

class CategoryBean : BaseBean, Parcelable {
    var sort_group: String? = null
    var data: List<Data>? = null

    /**
     * Reads back only the one string that writeToParcel writes, so data is null on the rebuilt
     * object.
     */
    protected constructor(`in`: Parcel) {
        sort_group = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only sort_group is written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sort_group)
    }

    /**
     * One category entry; ordernum, topnum and show_type stay 0 unless assigned or read from a
     * parcel.
     */
    class Data : BaseBean, Parcelable {
        var id: String? = null
        var name: String? = null
        var urlid: String? = null
        var ordernum = 0
        var topnum: Int = 0
        var show_type: Int = 0

        /**
         * Writes three strings, then three ints; the Parcel constructor must read the same six
         * values in this same order, or every later field gets the wrong value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(urlid)
            parcel.writeInt(ordernum)
            parcel.writeInt(topnum)
            parcel.writeInt(show_type)
        }

        override fun toString(): String {
            return "Data(id=$id, name=$name, urlid=$urlid, ordernum=$ordernum, topnum=$topnum, show_type=$show_type)"
        }

        override fun describeContents(): Int {
            return 0
        }

        protected constructor(`in`: Parcel) {
            id = `in`.readString()
            name = `in`.readString()
            urlid = `in`.readString()
            ordernum = `in`.readInt()
            topnum = `in`.readInt()
            show_type = `in`.readInt()
        }

        /**
         * Lets Parcel readers rebuild Data; newArray returns an array of size nulls.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<CategoryBean> {
        override fun createFromParcel(parcel: Parcel): CategoryBean {
            return CategoryBean(parcel)
        }

        override fun newArray(size: Int): Array<CategoryBean?> {
            return arrayOfNulls(size)
        }
    }

}
