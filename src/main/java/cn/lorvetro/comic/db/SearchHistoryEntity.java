/*
 * Holds a single search keyword string, set through the constructor or setKey.
 */
package cn.lorvetro.comic.db;

public class SearchHistoryEntity {
    private String key;
    public SearchHistoryEntity(String key) {
        this.key = key;
    }
    public SearchHistoryEntity() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
