/*
 * Reads and updates comic rows through the base class's daoSession and pushes each result list to
 * the view's showCollected, synchronously on the caller's thread.
 */
package cn.lorvetro.comic.presenter

import android.app.Activity

import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.db.gen.ComicEntityDao
import cn.lorvetro.comic.presenter.iveiw.ICollectionView
import cn.lorvetro.comic.utils.LogUtils

class CollectionPresenter(context: Activity, mView: ICollectionView<*>) : BasePresenter<ICollectionView<*>>(context, mView) {

    fun queryCollection() {
        mView.showCollected(daoSession.comicEntityDao.queryBuilder()
                .where(ComicEntityDao.Properties.IsCollected.eq(true))
                .build().list())
    }

    /**
     * Reading history: comics marked HasRead, newest ReadTime first.
     */
    fun queryAllComicEntity() {
        LogUtils.e("queryAllComicEntity")
        mView.showCollected(daoSession.comicEntityDao.queryBuilder()
                .where(ComicEntityDao.Properties.HasRead.eq(true))
                .orderDesc(ComicEntityDao.Properties.ReadTime)
                .build().list())
    }

    fun removeCollection(comicEntity: ComicEntity) {
        // Clears the flag and writes the row back, then queries again so the view receives the
        // collected list without this comic.
        comicEntity.isCollected = false
        daoSession.comicEntityDao.insertOrReplace(comicEntity)
        mView.showCollected(daoSession.comicEntityDao.queryBuilder()
                .where(ComicEntityDao.Properties.IsCollected.eq(true))
                .build().list())
    }
}
