/*
 * Shows the stored comic entities as a vertical list and swaps in an empty view when the list has
 * no entries. The presenter is built in initPresenter and asked for the entities in several
 * places: initView, whenever the list gains focus, when the fragment becomes visible to the user,
 * and on each resume. showCollected, the view callback, replaces the adapter's contents each time.
 * Errors are ignored.
 */
package cn.lorvetro.comic.ui.fragment

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout

import butterknife.BindView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.adapter.HistoryAdapter
import cn.lorvetro.comic.base.BaseFragment
import cn.lorvetro.comic.bean.BaseBean
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.presenter.CollectionPresenter
import cn.lorvetro.comic.presenter.iveiw.ICollectionView
import cn.lorvetro.comic.utils.lg

class HistoryFragment : BaseFragment<CollectionPresenter>(), ICollectionView<BaseBean> {

    @BindView(R.id.history_recycler)
    lateinit var recycler: RecyclerView
    @BindView(R.id.rl_empty_view)
    lateinit var emptyView: RelativeLayout
    /**
     * Set in initView, so showCollected must not run before initView has built the adapter.
     */
    lateinit var historyAdapter: HistoryAdapter
    override fun initPresenter() {
        mPresenter = CollectionPresenter(mActivity, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_history
    }

    override fun initView() {
        historyAdapter = HistoryAdapter(mActivity)
        recycler!!.setLayoutManager(LinearLayoutManager(mActivity))
        recycler!!.setAdapter(historyAdapter)
        // When focus comes back to the list, the history is queried again, so changes made
        // elsewhere show up without a resume.
        recycler!!.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                lg(this@HistoryFragment, "HistoryFragment recycler hasFocus==" + hasFocus)
                if (hasFocus) {
                    mPresenter.queryAllComicEntity()
                }
            }
        })
        mPresenter.queryAllComicEntity()
    }

    override fun showCollected(data: List<ComicEntity>) {
        // An empty result shows the empty view, a non-empty one hides it; either replaces the
        // adapter contents.
        if (data.isEmpty()) {
            emptyView!!.setVisibility(View.VISIBLE)
            historyAdapter!!.updateWithClear(data)
        } else {
            emptyView!!.setVisibility(View.GONE)
            historyAdapter!!.updateWithClear(data)
        }
    }

    /**
     * On error the list keeps whatever it last showed.
     */
    override fun showError(e: Throwable?) {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The null check covers a visibility hint that may arrive before initPresenter has created
        // the presenter.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.queryAllComicEntity()
        }
    }

    override fun onResume() {
        super.onResume()
        lg(this, "HistoryFragment onResume")
        mPresenter.queryAllComicEntity()
    }
}
