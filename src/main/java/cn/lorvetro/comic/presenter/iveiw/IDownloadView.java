/*
 * View contract that is handed the downloaded comic entities found by a query.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.db.ComicEntity;

import java.util.List;

public interface IDownloadView<T extends BaseBean> extends IBaseView {
    void queryDownload(List<ComicEntity> comicEntities);

}
