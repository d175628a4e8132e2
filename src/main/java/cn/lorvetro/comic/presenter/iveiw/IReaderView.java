/*
 * Callbacks that drive the reading screen: page lists, chapter title, page-turn availability, and
 * the pages of a new chapter.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.ChaptersBean;

import java.util.List;

/**
 * Reader view: the pages of the current chapter, the title, page turns and chapter changes.
 */
public interface IReaderView<T> extends IBaseView {
    void showMenu();

    void showData(List<ChaptersBean> list);

    void setTitle(ChaptersBean bean);

    void nextPage(boolean hasNext);

    void prePage(boolean hasPre);

    void nextChapter(List<ChaptersBean> list);

    void preChapter(List<ChaptersBean> list);
}
