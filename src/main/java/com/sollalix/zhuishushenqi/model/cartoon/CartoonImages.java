/*
 * Wraps a success flag and one ImageChapter; isOk and getChapter return the stored values, and
 * chapter stays null until set.
 */
package com.sollalix.zhuishushenqi.model.cartoon;

import java.io.Serializable;

public class CartoonImages implements Serializable {
	
	private boolean ok;
    private ImageChapter chapter;
    public boolean isOk() {
        return ok;
    }

    public ImageChapter getChapter() {
        return chapter;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setChapter(ImageChapter chapter) {
        this.chapter = chapter;
    }
}
