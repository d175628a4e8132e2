/*
 * Callbacks that pass category results to the screen: titles with their categories by title, or a
 * flat mixed item list.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.CategoryBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category view: group titles with their categories, or one category's comics as a sectioned list.
 */
public interface ICategoryView<T> extends IBaseView {
    void showData(ArrayList<String> titles, HashMap<String, ArrayList<CategoryBean.Data>> dataMap);

    void showArrayData(ArrayList<Object> data);
}
