/*
 * Fetches comic categories over the network and turns them into data the view can show.
 * loadCategoryHost yields ordered group names plus a map from each name to that group's entries.
 * loadCategory flattens one category's lists and passes them to toArrayData, which interleaves
 * title rows and comics into one mixed list for a multi-layout display. Both requests run on the
 * IO scheduler, deliver on the main thread and register their subscription in the base class's
 * disposable, and errors reach the view's showError.
 */
package cn.lorvetro.comic.presenter

import android.app.Activity

import cn.lorvetro.comic.bean.CategoryBean
import cn.lorvetro.comic.bean.CategoryComicBean
import cn.lorvetro.comic.bean.CategoryOptionBean
import cn.lorvetro.comic.bean.CategoryOptionTitleBean
import cn.lorvetro.comic.bean.CategoryResultBean
import cn.lorvetro.comic.presenter.iveiw.ICategoryView
import cn.lorvetro.comic.utils.LogUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CategoryPresenter(mContext: Activity, mView: ICategoryView<*>) : BasePresenter<ICategoryView<*>>(mContext, mView) {

    fun loadCategoryHost() {
        // Subscribed on the IO scheduler so the network call stays off the UI thread, and observed
        // on the main thread because onNext and onError call into the view.
        serviceV5.getCategoryHostBean("iphone", "mht")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CategoryResultBean> {
                    override fun onSubscribe(d: Disposable) {
                        // Registers the subscription with the shared disposable held by the base
                        // presenter, so it is tracked with the presenter's other subscriptions.
                        disposable.add(d)
                    }

                    override fun onNext(t: CategoryResultBean) {
                        LogUtils.e("CategoryPresenter loadCategoryHost onNext==$t")
                        // A response without comic_sort_new sends nothing to the view, not even an
                        // empty list.
                        if (t.comic_sort_new != null) {
                            val list = ArrayList<String>()
                            val map = HashMap<String, ArrayList<CategoryBean.Data>>()
                            // The list keeps server order. A repeated sort_group adds a second
                            // list entry, while the map keeps only the last group's data. Each map
                            // value is a new ArrayList copy of that group's data.
                            t.comic_sort_new!!.forEach {
                                list.add(it.sort_group!!)
                                map[it.sort_group!!] = ArrayList(it.data!!)
                            }
                            mView.showData(list, map)
                        }
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("CategoryPresenter loadCategoryHost onError==${e.message}")
                        mView.showError(e)
                    }

                    override fun onComplete() {
                    }

                })
    }

    fun loadCategory(data_ID: String, data_Url: String) {
        // Only data_ID and data_Url vary between calls; the other arguments are passed as fixed
        // strings.
        serviceV5.getCategory("iphone", "mht", data_ID, "1", "20", "9", data_Url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CategoryOptionBean> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(t: CategoryOptionBean) {
                        LogUtils.e("CategoryPresenter onNext==$t")
                        var book = t.data?.book
                        var renqi = t.data?.renqi
                        var shoucang = t.data?.shoucang
                        var updatetime = t.data?.updatetime
                        var wanjie = t.data?.wanjie
                        // Collects the comic_info of every book, in order, into one flat list; for
                        // example, books with 4 and 5 comics give 9 entries.
                        val moren = ArrayList<CategoryComicBean>()
                        book!!.forEach {
                            it.comic_info!!.forEach {
                                moren.add(it)
                            }
                        }
                        toArrayData(moren, renqi, shoucang, updatetime, wanjie)
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e("CategoryPresenter onError==${e.message}")
                        mView.showError(e)
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Builds one list of CategoryOptionTitleBean headers and CategoryComicBean items in five
     * sections in fixed order, adding each section only when its list has entries.
     */
    private fun toArrayData(moren: ArrayList<CategoryComicBean>,
                            renqi: ArrayList<CategoryComicBean>?,
                            shoucang: ArrayList<CategoryComicBean>?,
                            updatetime: ArrayList<CategoryComicBean>?,
                            wanjie: ArrayList<CategoryComicBean>?) {
        //根据每种类型的不同，新建一个数组，使用多布局
        val dataList = ArrayList<Any>()

        //核爆燃曲，使用一个静态表头，参考普通搜索结果是三个一行
        if (moren.size == 0) {
            //空的就不显示表头
        } else {
            val mOptionTitleMoRen = CategoryOptionTitleBean()
            mOptionTitleMoRen.itemTitle = "核爆燃曲"
            dataList.add(mOptionTitleMoRen)//添加表头
            //单行显示三个
            if (moren.size % 3 != 0) {
                repeat(moren.size % 3) {
                    //删除多余的
                    moren.removeAt(moren.size - 1)
                }
            }
            dataList.addAll(moren)//添加数据
        }

        //人气爆棚，人人必看的表头
        if (renqi?.let {
                    if (it.size == 0) {
                        //空的就不显示表头
                        return@let true
                    }
                    return@let false
                } != false) {
        } else {
            val mOptionTitleRenQi = CategoryOptionTitleBean()
            mOptionTitleRenQi.itemTitle = "人气爆棚，人人必看"
            dataList.add(mOptionTitleRenQi)//添加表头
            renqi!!.forEach {
                dataList.add(it)
            }
        }

        //  收藏的表头
        if (shoucang?.let {
                    if (it.size == 0) {
                        //空的就不显示表头
                        return@let true
                    }
                    return@let false
                } != false) {
        } else {
            val mOptionTitleShouCang = CategoryOptionTitleBean()
            mOptionTitleShouCang.itemTitle = "只看最闪烁的你"
            dataList.add(mOptionTitleShouCang)//添加表头
            shoucang!!.forEach {
                dataList.add(it)
            }
        }

        //每日更新的表头
        if (updatetime?.let {
                    if (it.size == 0) {
                        //空的就不显示表头
                        return@let true
                    }
                    return@let false
                } != false) {
        } else {
            val mOptionTitleUpdateTime = CategoryOptionTitleBean()
            mOptionTitleUpdateTime.itemTitle = "每日更新"
            dataList.add(mOptionTitleUpdateTime)//添加表头
            updatetime!!.forEach {
                //添加数据
                dataList.add(it)
            }
        }

        if (wanjie?.let {
                    if (it.size == 0) {
                        //空的就不显示表头
                        return@let true
                    }
                    return@let false
                } != false) {
        } else {
            //完结的表头
            val mOptionTitleWanJie = CategoryOptionTitleBean()
            mOptionTitleWanJie.itemTitle = "完结撒花神作，无需等待"
            dataList.add(mOptionTitleWanJie)//添加表头
            wanjie!!.forEach {
                //添加数据
                dataList.add(it)
            }
        }
        // Called even when every section is empty, in which case the view gets an empty list.
        mView.showArrayData(dataList)
    }
}
