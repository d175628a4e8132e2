/*
 * View contract that receives banner items and mixed-type result lists, and adds a String overload
 * of showError beside the inherited Throwable one.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.bean.ComicInfoBean;

import java.util.List;

public interface ISearchView<T extends BaseBean> extends IBaseView {
    void BannerData(List<ComicInfoBean> data);

    void showData(List<Object> data);

    void showError(String message);
}
