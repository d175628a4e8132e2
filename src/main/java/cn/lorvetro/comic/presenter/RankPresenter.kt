/*
 * Fetches ranking data from serviceV1 on the IO scheduler and delivers it on the main thread,
 * turning the server's array of named lists into data for the view. The subscription is added to
 * the base class's disposable. A response with null data shows nothing.
 */
package cn.lorvetro.comic.presenter

import android.app.Activity

import cn.lorvetro.comic.bean.RankBean
import cn.lorvetro.comic.bean.RankResultBean
import cn.lorvetro.comic.presenter.iveiw.IRankView
import cn.lorvetro.comic.utils.LogUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RankPresenter(mContext: Activity, mView: IRankView<*>) : BasePresenter<IRankView<*>>(mContext, mView) {

    /**
     * Builds tag names in order plus a map from name to rank list. Errors go to the view's
     * showError.
     */
    fun loadRank() {
        serviceV1.getRank("iphone", "mht")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RankResultBean> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(t: RankResultBean) {
                        if (t.data != null) {
                            /*
                            * 本来收到的是一个标题(String)和数据（string）的数组，现在转换成一个标题数组和 数据内容数组的map
                            * */
                            var list = ArrayList<String>()
                            var map = HashMap<String, ArrayList<RankBean>>()
                            // A repeated name appears twice in the tag list, while the map keeps
                            // only the last one's list. Each value is a new ArrayList copy.
                            t.data.forEach {
                                list.add(it.name)
                                map[it.name!!] = ArrayList(it.list)
                            }
                            // showTags is called before showRankBean, so the view gets the tag
                            // names ahead of the map they key.
                            mView.showTags(list)
                            mView.showRankBean(map)
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("loadRank onError==${e.message}")
                        mView.showError(e)
                    }

                    override fun onComplete() {
                        LogUtils.e("loadRank==onComplete")
                    }

                })
    }
}
