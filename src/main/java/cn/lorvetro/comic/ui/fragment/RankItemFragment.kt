/*
 * Shows a list of rank entries passed in through the fragment arguments and opens a comic's detail
 * page when an entry is tapped. When MainActivity.nativeADStatus is on, it also requests native
 * express ads and splices them into the list. newInstance stores the list under "tag_bean".
 * initView reads it back, fills the adapter, then creates the ad manager before calling loadAD
 * with the entry count. Of the ad listener methods, only onADLoaded does anything: it keeps the ad
 * views and inserts each one at a position spaced by MainActivity's firstADPosition and ADRange.
 * No presenter is created.
 */
package cn.lorvetro.comic.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.adapter.RankFragmentAdapter
import cn.lorvetro.comic.base.BaseFragment
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.bean.RankBean
import cn.lorvetro.comic.presenter.RankPresenter
import cn.lorvetro.comic.ui.activity.MainActivity
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.loadAD

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class RankItemFragment : BaseFragment<RankPresenter>(), NativeExpressAD.NativeExpressADListener, BaseRecyclerAdapter.OnItemObjectClickListener {

    @BindView(R.id.recycle_view_week)
    lateinit var recyclerView: RecyclerView
    var adapter: RankFragmentAdapter? = null

    /**
     * Starts as an empty list and is replaced by the arguments' list in initView.
     */
    var rankBeans: ArrayList<RankBean>? = ArrayList()

    override fun initPresenter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_week
    }

    override fun initView() {
        if (arguments != null) {
            rankBeans = arguments!!.getParcelableArrayList("tag_bean")
            LogUtils.e("RankFragment rankBeans tagTitle==${rankBeans!!}")
            recyclerView.layoutManager = LinearLayoutManager(activity)
            adapter = RankFragmentAdapter(mActivity, this)
            // The rank list is cast to List<Any> because the adapter takes mixed items, into which
            // ads are added later.
            adapter?.updateWithClear(rankBeans as List<Any>)
            recyclerView.adapter = adapter
            // The ad manager has to exist before loadAD runs, because loadAD receives mADManager.
            if (MainActivity.nativeADStatus) {
                initNativeExpressAD()
                loadAD(this, rankBeans!!.size, mADManager)

            }
        }
    }

    /**
     * Only RankBean items open a detail page; any other object passed in is ignored.
     */
    override fun onItemObjectClick(parent: RecyclerView?, v: View?, obj: Any?) {
        if (obj is RankBean) {
            // Passes the comic id and score, with an empty string as the third argument.
            IntentUtil.ToComicDetail(context, obj.comic_id, "", obj.comic_score)
        }
    }

    /**
     * Builds the ad manager with full-width, wrap-content ads and registers this fragment as its
     * listener, so the load results arrive in the callbacks below.
     */
    private fun initNativeExpressAD() {
        //创建原生模板广告
        val itemWidth = ViewGroup.LayoutParams.MATCH_PARENT                   //广告宽度，填满父布局
        val itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT                   //广告高度，自适应
        val adSize = ADSize(itemWidth, itemHeight) // 广告大小
        mADManager = NativeExpressAD(mActivity, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this)
    }


    override fun onNoAD(adError: AdError) {

    }

    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADExposure(nativeExpressADView: NativeExpressADView) {

    }

    override fun onADClicked(nativeExpressADView: NativeExpressADView) {

    }

    override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADLoaded(list: List<NativeExpressADView>) {
        // The received views are kept in the base field mAdViewList.
        mAdViewList = list
        var i = 0
        val len = list.size
        while (i < len) {
            // The ads are placed at evenly spaced positions. If firstADPosition were 3 and ADRange
            // 10, three ads would go to 3, 13 and 23.
            val position: Int = MainActivity.firstADPosition + MainActivity.ADRange * i
            LogUtils.e("position==$position,data size: ${rankBeans!!.size}")
            adapter?.addADViewToPosition(position, list[i])
            i++
        }
    }

    override fun onADClosed(nativeExpressADView: NativeExpressADView) {
    }

    override fun onRenderFail(nativeExpressADView: NativeExpressADView) {

    }

    companion object {

        /**
         * The list travels in the arguments Bundle, which Android restores when the fragment is
         * recreated.
         */
        fun newInstance(rankBeans: ArrayList<RankBean>): RankItemFragment {
            val fragment = RankItemFragment()

            val bundle = Bundle()
            bundle.putParcelableArrayList("tag_bean", rankBeans)

            fragment.arguments = bundle
            return fragment
        }
    }

}
