/*
 * Returns every stored comic flagged NeedDownload, queried synchronously through the base class's
 * daoSession; the list goes back to the caller, not to the view.
 */
package cn.lorvetro.comic.presenter

import android.app.Activity

import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.db.gen.ComicEntityDao
import cn.lorvetro.comic.presenter.iveiw.IDownloadView

class DownloadPresenter(context: Activity, mView: IDownloadView<*>) : BasePresenter<IDownloadView<*>>(context, mView) {

    fun queryDownload(): List<ComicEntity> {
        return daoSession.comicEntityDao.queryBuilder()
                .where(ComicEntityDao.Properties.NeedDownload.eq(true))
                .build().list()
    }
}
