/*
 * Fetches the weekly update schedule from the service on an IO thread and hands it to the view on
 * the main thread, grouped by update date. The subscription is added to the inherited disposable
 * container in onSubscribe. The view gets a list of date tags and a map from each date to that
 * day's comics.
 */
package cn.lorvetro.comic.presenter

import android.app.Activity

import cn.lorvetro.comic.bean.UpdateResultBean
import cn.lorvetro.comic.db.WeekBean
import cn.lorvetro.comic.db.WeekInfoBean
import cn.lorvetro.comic.presenter.iveiw.IUpdateView
import cn.lorvetro.comic.utils.LogUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UpdatePresenter(mContext: Activity, mView: IUpdateView<*>) : BasePresenter<IUpdateView<*>>(mContext, mView) {
    fun loadUpdate() {
        serviceV5.getUpdate("25542902",
                "iphone",//手机型号
                "mht",
                "iphone",//系统类型
                "1.4.2"//版本型号
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UpdateResultBean> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(updateResultBean: UpdateResultBean) {
                        LogUtils.e("loadUpdate==$updateResultBean")
                        // A response without an update list shows nothing and reports no error.
                        if (updateResultBean.update!=null){
                            val dataList: List<WeekBean> = updateResultBean.update!!
                            val tagList = ArrayList<String>()
                            val mMap = HashMap<String,ArrayList<WeekInfoBean>>()
                            // Each date is both a tag and a map key; a repeated date appears twice
                            // in the tags but keeps only the last day's comics in the map.
                            dataList.forEachIndexed {
                                index, weekBean ->
                                tagList.add(weekBean.comicUpdateDate_new!!)
                                // Each day's comics are copied into a new ArrayList.
                                mMap[weekBean.comicUpdateDate_new!!] = ArrayList<WeekInfoBean>(weekBean.info)
                            }
                            // The HashMap keeps no order, so the tag list alone sets the order
                            // shown, the reverse of the order the service returned.
                            tagList.reverse()
                            mView.showTag(tagList)
                            mView.showData(mMap)
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("loadUpdate onError==${e.message}")
                        // Network and parsing failures are passed to the view.
                        mView.showError(e)
                    }

                    override fun onComplete() {
                        LogUtils.e("loadUpdate==onComplete")
                    }
                })
    }
}
