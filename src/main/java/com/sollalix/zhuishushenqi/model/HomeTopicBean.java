/*
 * Describes one topic entry: a name, a block, a male flag, a local position, and an icon given
 * either as a string or as a local int resource. Its fields are public and are also exposed
 * through getters and setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class HomeTopicBean implements Serializable {

    public String name;
    public String iconRes;
    public boolean isMale;
    public String block;
    public int localIconRes;
    public int localPosition;

    /**
     * Stores the int icon in localIconRes rather than iconRes, leaving iconRes null and isMale
     * false.
     */
    public HomeTopicBean(String name, int iconRes, String block) {
        this.name = name;
        this.localIconRes = iconRes;
        this.block = block;
    }

    /**
     * Stores a string icon in iconRes and leaves localIconRes at 0. In either constructor,
     * localPosition is set only by its setter.
     */
    public HomeTopicBean(String grindName, String grindIcon, boolean isMale, String grindBlock) {
        this.name = grindName;
        this.iconRes = grindIcon;
        this.isMale = isMale;
        this.block = grindBlock;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getLocalIconRes() {
      return   localIconRes;
    }

    public void setLocalIconRes(int localIconRes) {
        this.localIconRes = localIconRes;
    }

    public int getLocalPosition() {
        return localPosition;
    }

    public void setLocalPosition(int localPosition) {
        this.localPosition = localPosition;
    }
}
