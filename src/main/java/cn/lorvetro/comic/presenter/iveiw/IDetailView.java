/*
 * View contract that shows a comic's detail data and opens the reader for a given entity at a
 * given page.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.bean.DetailBean;
import cn.lorvetro.comic.db.ComicEntity;

public interface IDetailView<T extends BaseBean> extends IBaseView {
    void showDetail(DetailBean detailBean);

    void jumpReadActivity(ComicEntity info, int pager);
}
