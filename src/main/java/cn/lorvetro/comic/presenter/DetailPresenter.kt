/*
 * Loads a comic's detail from the network and saves comics and their chapters to the local
 * database. loadDetail fetches on the IO scheduler, copies the response into a DetailBean on the
 * main thread and shows it, or passes the error to showError. saveChapterList runs synchronously
 * on the caller's thread. Its runInTx writes the comic and, when needed, its chapters as one
 * transaction before the optional jump to the reader.
 */
package cn.lorvetro.comic.presenter

import android.app.Activity

import cn.lorvetro.comic.bean.ChapterResultBean
import cn.lorvetro.comic.bean.DetailBean
import cn.lorvetro.comic.db.ChapterEntity
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.db.gen.ChapterEntityDao
import cn.lorvetro.comic.presenter.iveiw.IDetailView
import cn.lorvetro.comic.utils.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DetailPresenter(mContext: Activity, mView: IDetailView<*>) : BasePresenter<IDetailView<*>>(mContext, mView) {

    fun loadDetail(comic_id: Long) {
        serviceV5.getDetail(comic_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val bean = DetailBean()
                    // The id comes from the argument, not from the response.
                    bean.id = comic_id
                    bean.name = it.comic_name
                    bean.author = it.comic_author
                    bean.desc = it.comic_desc
                    bean.updateTime = it.update_time
                    bean.chapterResultList = it.comic_chapter
                    mView.showDetail(bean)
                }, Consumer {
                    mView.showError(it)
                    LogUtils.e("loadDetail Error==${it.message}")
                }, Action {
                    LogUtils.e("loadDetail Complete")
                })
    }

    /**
     * Stores the comic, then maybe its chapters, then optionally opens the reader. The chapter
     * write finishes before the reader opens.
     */
    fun saveChapterList(comicEntity: ComicEntity, chapterResultList: List<ChapterResultBean>, chapter: Int, jumpToRead: Boolean) {
        //如果需要更新，就会保存数据

        daoSession.runInTx {
            //存入漫画信息
            daoSession.comicEntityDao.insertOrReplaceInTx(comicEntity)
            // The stored row is this very entity (the session's identity scope), so the count of
            // stored chapters, not the update time, tells whether the server's list is new.
            if (chapterResultList.size.toLong() != daoSession.chapterEntityDao.queryBuilder()
                            .where(ChapterEntityDao.Properties.Id.eq(comicEntity.comic_id))
                            .count()) {
                // For example, 30 chapters from the server against 28 stored writes all 30; 30
                // against 30 writes none, even if chapter fields differ.
                LogUtils.e("DetailPresenter saveChapterList 保存章节列表")
                for (bean in chapterResultList) {
                    val entity = ChapterEntity()
                    // Each chapter row carries the comic's id, which is the field the count query
                    // above matches on.
                    entity.id = comicEntity.comic_id
                    entity.chapter_id = bean.chapter_id
                    entity.chapter_name = bean.chapter_name
                    entity.chapter_topic_id = bean.chapter_topic_id
                    entity.start_num = bean.start_num
                    entity.end_num = bean.end_num
                    // Joins both ids with a literal plus sign; comic 12, chapter 5 gives "12+5".
                    entity.chapter_key = "${comicEntity.comic_id}+${bean.chapter_id}"
                    entity.chapter_domain = bean.chapter_domain
                    entity.chapterImageUrl_Low = bean.chapter_image.low
                    entity.chapterImageUrl_Middle = bean.chapter_image.middle
                    entity.chapterImageUrl_High = bean.chapter_image.high
                    // insertOrReplace overwrites a row that collides on a key instead of failing,
                    // so writing an already stored chapter again does not throw.
                    daoSession.chapterEntityDao.insertOrReplaceInTx(entity)
                }
            }
        }
        if (jumpToRead) {
            //跳转到阅读页面
            mView.jumpReadActivity(comicEntity, chapter)
        }
    }
}
