/*
 * Callbacks a presenter uses to give the weekly update screen its day tab titles and, keyed by
 * those titles, each day's comic lists.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.db.WeekInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Weekly update view: the day tabs and each day's comics by tab title.
 */
public interface IUpdateView<T> extends IBaseView {
    void showTag(List<String> tags);

    void showData(HashMap<String, ArrayList<WeekInfoBean>> dataMap);
}
