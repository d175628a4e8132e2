/*
 * Plain Serializable holder for one image of a chapter: its URL, the chapter's position and size,
 * and the image's position. It has no logic, and each int field reads 0 until it is set.
 */
package cn.lorvetro.comic.bean;

public class ChaptersBean extends BaseBean {

    private String imageUrl;
    private int chapterPosition;
    private int chapterSize;
    private int imagePosition;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }
}
