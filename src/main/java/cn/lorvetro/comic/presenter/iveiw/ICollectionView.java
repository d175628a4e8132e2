/*
 * View contract that receives the collected comic entities to show, plus the inherited error
 * callback.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.db.ComicEntity;

import java.util.List;

public interface ICollectionView<T extends BaseBean> extends IBaseView {

    void showCollected(List<ComicEntity> comicEntities);
}
