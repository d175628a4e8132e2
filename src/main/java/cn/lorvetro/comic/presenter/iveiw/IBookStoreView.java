/*
 * Callbacks that pass book-store results to the screen: mixed section items, banner comics, and
 * each section title's comics.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.bean.ComicInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Book store view: the sectioned list, the banner and each section's full list by title.
 */
public interface IBookStoreView<T extends BaseBean> extends IBaseView {
    void showData(List<Object> data);

    void BannerData(List<ComicInfoBean> data);

    void moreData(HashMap<String, List<ComicInfoBean>> dataMap);
}
