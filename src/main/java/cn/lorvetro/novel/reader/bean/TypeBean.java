/*
 * Groups four StatusBean settings, one per ad kind, into a serializable value with getters only.
 * Any of them can be null when not set, so callers must check before reading its fields; toString
 * nests each StatusBean's own toString.
 */
package cn.lorvetro.novel.reader.bean;

import java.io.Serializable;

/**
 * The ad config of one page: one StatusBean for each kind of ad.
 */
public class TypeBean implements Serializable {

    private StatusBean spread_screen;
    private StatusBean banner_screen;
    private StatusBean insert_screen;
    private StatusBean native_screen;

    public StatusBean getSpread_screen() {
        return spread_screen;
    }

    public StatusBean getBanner_screen() {
        return banner_screen;
    }

    public StatusBean getInsert_screen() {
        return insert_screen;
    }

    public StatusBean getNative_screen() {
        return native_screen;
    }

    @Override
    public String toString() {
        return "TypeBean{spread_screen=" + spread_screen + ", banner_screen=" + banner_screen
                + ", insert_screen=" + insert_screen + ", native_screen=" + native_screen + '}';
    }
}
