/*
 * Holds the rank response as named lists of entries; it has getters and no setters, and each list
 * stays null until filled.
 */
package cn.lorvetro.comic.bean;

import java.util.List;

/**
 * The rank response: one named list per rank type.
 */
public class RankResultBean {

    private List<RankTypeBean> data;

    public List<RankTypeBean> getData() {
        return data;
    }

    public static class RankTypeBean extends BaseBean {
        private String name;
        private List<RankBean> list;

        public String getName() {
            return name;
        }

        public List<RankBean> getList() {
            return list;
        }
    }
}
