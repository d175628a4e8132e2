/*
 * Describes one chapter by id, title, a VIP flag, an integer currency amount and an images string,
 * each exposed through a plain accessor.
 */
package com.sollalix.zhuishushenqi.model.cartoon;

import java.io.Serializable;

public class ImageChapter implements Serializable {
    private String id;
    private String title;
    private boolean isVip;
    private int currency;
    /**
     * All images for the chapter arrive as a single String; this class does not split or parse it.
     */
    private String images;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getCurrency() {
        return currency;
    }


    public String getImages() {
        return images;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter is named setVip, but it writes the field isVip, whose name keeps the is prefix.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }


    public void setImages(String images) {
        this.images = images;
    }
}
