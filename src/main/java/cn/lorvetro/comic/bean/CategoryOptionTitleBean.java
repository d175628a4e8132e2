/*
 * Subtype of CategoryComicBean that adds no fields and only forwards both constructors.
 */
package cn.lorvetro.comic.bean;

import android.os.Parcel;

public class CategoryOptionTitleBean extends CategoryComicBean {

    protected CategoryOptionTitleBean(Parcel in) {
        super(in);
    }

    public CategoryOptionTitleBean() {
        super();
    }
}
