/*
 * Shows the user's collected comics in a three-column grid and keeps it in step with the
 * presenter. initView sets up the adapter and layout, registers on the default EventBus and starts
 * a first query. The presenter answers through showCollected, which refills the adapter and shows
 * or hides the empty view. Later queries come from the tab becoming visible and from
 * CollectionFragmentShowEvent posts. isRefresh mutes the event path while the first query is
 * pending.
 */
package cn.lorvetro.comic.ui.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.BindView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.ad.AdController
import cn.lorvetro.comic.adapter.CollectionAdapter
import cn.lorvetro.comic.base.BaseFragment
import cn.lorvetro.comic.base.Constants
import cn.lorvetro.comic.bean.eventbusbean.CollectionFragmentShowEvent
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.presenter.CollectionPresenter
import cn.lorvetro.comic.bean.BaseBean
import cn.lorvetro.comic.presenter.iveiw.ICollectionView
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.lg
import cn.lorvetro.comic.view.NoScrollGridLayoutManager
import cn.lorvetro.comic.view.RemoveBookDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:书架fragment
 */
class CollectionFragment : BaseFragment<CollectionPresenter>(), ICollectionView<BaseBean>, CollectionAdapter.OnItemLongClick {
    //空的展示视图
    @BindView(R.id.rl_bookshelf_empty)
    lateinit var bookShelfEmpty: RelativeLayout

    @BindView(R.id.collection_recycler)
    lateinit var recycler: RecyclerView
    lateinit var collectionAdapter: CollectionAdapter
    lateinit var layoutManager: NoScrollGridLayoutManager

    //去首页添加漫画
    @BindView(R.id.btnToAdd)
    lateinit var toAddComic: LinearLayout

    override fun getLayoutId() = R.layout.fragment_collection

    override fun initPresenter() {
        mPresenter = CollectionPresenter(mActivity, this)
    }

    override fun initView() {
        lg(this, "CollectionFragment initView")
        collectionAdapter = CollectionAdapter(mActivity)
        collectionAdapter.setOnItemLongClick(this)
        // Grid of 3 columns, so for example 7 comics fill rows of 3, 3 and 1.
        layoutManager = NoScrollGridLayoutManager(mActivity, 3)
        recycler.layoutManager = layoutManager
        recycler.adapter = collectionAdapter
        toAddComic.setOnClickListener {
            for (activity in Constants.activitys) {
            }
            IntentUtil.ToMainActivity(mActivity)
        }
        // The isRegistered guard keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Marks the first query as in flight, so refreshData does not start another one before
        // showCollected clears the flag.
        isRefresh = true
        mPresenter.queryCollection()
        builder = AdController.Builder(mActivity).setPage("bookshelf_page").create()
        builder?.show()
    }

    override fun showError(e: Throwable?) {
    }

    var isRefresh = false
    override fun showCollected(data: MutableList<ComicEntity>) {
        isRefresh = false
        // On an empty list the adapter is cleared as well, so no old items stay under the empty view.
        if (data.isEmpty()) {
            bookShelfEmpty.visibility = View.VISIBLE
            collectionAdapter.updateWithClear(data)
        } else {
            lg(this, "CollectionFragment showCollected==" + data.size)
            bookShelfEmpty.visibility = View.GONE
            collectionAdapter.updateWithClear(data)
        }
    }

    /**
     * The row is dropped from the adapter by position right away and the presenter then removes
     * the stored entity, so the grid changes without waiting for a new query.
     */
    override fun onLongClick(position: Int, comicEntity: ComicEntity) {
        RemoveBookDialog(mActivity).setConfirmListener(object : RemoveBookDialog.ConfirmListener {
            override fun whichItem(confirmed: Boolean) {
                collectionAdapter.delete(position)
                mPresenter.removeCollection(comicEntity)
            }
        }).show()

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lg(this, "CollectionFragment setUserVisibleHint==$isVisibleToUser")
        // The presenter is checked because this hint can arrive before initPresenter has run; each
        // time the tab becomes visible the collection is queried again.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter?.queryCollection()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: CollectionFragmentShowEvent) {
        // Queries only for a show event that arrives after the first load has finished; hide
        // events and events during the initial query are ignored.
        if (event.isShow && !isRefresh) {
            LogUtils.e("CollectionFragment refreshData")
            mPresenter.queryCollection()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in initView, so the bus no longer holds or calls this
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
