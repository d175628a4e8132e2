/*
 * Holds category levels in three arrays, female, male and press, plus an ok flag. Each entry pairs
 * one major name with an array of mins. The outer class and the nested level type are both
 * Serializable. Every getter returns the stored array itself, so changes made through it show up
 * in this object.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class CategoryLevelRoot implements Serializable {
    private CategoryLevelRoot.CategoryLevel[] female;
    private CategoryLevelRoot.CategoryLevel[] male;
    private boolean ok;
    private CategoryLevelRoot.CategoryLevel[] press;

    public CategoryLevelRoot() {
    }

    public CategoryLevelRoot.CategoryLevel[] getPress() {
        return this.press;
    }

    public void setPress(CategoryLevelRoot.CategoryLevel[] press) {
        this.press = press;
    }

    public CategoryLevelRoot.CategoryLevel[] getFemale() {
        return this.female;
    }

    public void setFemale(CategoryLevelRoot.CategoryLevel[] female) {
        this.female = female;
    }

    public CategoryLevelRoot.CategoryLevel[] getMale() {
        return this.male;
    }

    public void setMale(CategoryLevelRoot.CategoryLevel[] male) {
        this.male = male;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * CategoryLevel is a non-static inner class, so each instance is tied to an enclosing
     * CategoryLevelRoot and cannot be constructed without one.
     */
    public class CategoryLevel implements Serializable {
        private String major;
        private String[] mins;

        public CategoryLevel() {
        }

        public String getMajor() {
            return this.major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String[] getMins() {
            return this.mins;
        }

        public void setMins(String[] mins) {
            this.mins = mins;
        }
    }
}
