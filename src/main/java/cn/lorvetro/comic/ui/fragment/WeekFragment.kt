/*
 * Shows a grid of WeekInfoBean items passed in through the fragment arguments and opens a comic's
 * detail page when one is tapped. When MainActivity.nativeADStatus is set, it also loads native
 * express ads and inserts them into the grid. newInstance packs a title and the item list into the
 * arguments. initView unpacks them, sets a six-column NoScrollGridLayoutManager, gives the adapter
 * a row parameter of 3 and copies the list into InfoList before handing it over. The ad manager is
 * created before loadAD is called with the item count. onADLoaded then places each returned ad at
 * a fixed stride worked out from firstADPosition, rowCount and aDSpacing.
 */
package cn.lorvetro.comic.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.adapter.WeekFragmentAdapter
import cn.lorvetro.comic.base.BaseFragment
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.db.WeekInfoBean
import cn.lorvetro.comic.presenter.UpdatePresenter
import cn.lorvetro.comic.ui.activity.MainActivity
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.loadAD
import cn.lorvetro.comic.view.NoScrollGridLayoutManager

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class WeekFragment : BaseFragment<UpdatePresenter>(), NativeExpressAD.NativeExpressADListener, BaseRecyclerAdapter.OnItemObjectClickListener {

    @BindView(R.id.recycle_view_week)
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: WeekFragmentAdapter
    private var tagTitle: String? = null
    private var weekInfoList: ArrayList<WeekInfoBean>? = null
    /**
     * Typed as Any so that the adapter can hold week items alongside ad views. It is cleared
     * before each copy so that a repeated initView does not duplicate entries.
     */
    private var InfoList: ArrayList<Any> = ArrayList()

    private val firstADPosition = 6              //第一个广告插入的位置
    private val spanCount = 6                     //网格列数
    /**
     * Given to the adapter as its row parameter and also used in the ad stride in onADLoaded.
     */
    private val rowCount = 3
    /**
     * Multiplies rowCount to set how many entries sit between two ads.
     */
    private val aDSpacing = 2

    override fun initPresenter() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_week
    }

    override fun initView() {
        if (arguments != null) {
            tagTitle = arguments!!.getString("tag_title")
            weekInfoList = arguments!!.getParcelableArrayList("tag_bean")
            LogUtils.e("WeekFragment weekInfoBeanList tagTitle==$tagTitle,$weekInfoList")
            val manager = NoScrollGridLayoutManager(activity, spanCount)
            recyclerView.layoutManager = manager
            adapter = WeekFragmentAdapter(activity, this)
            adapter.setRowParameter(rowCount)
            InfoList.clear()
            InfoList.addAll(weekInfoList!!)
            adapter.updateWithClear(InfoList)
            recyclerView.adapter = adapter
            if (MainActivity.nativeADStatus) {
                initNativeExpressAD()
                // Loading is skipped if no ad manager was created.
                if (mADManager != null) {
                    loadAD(this, InfoList.size, mADManager)
                }
            }
        }
    }

    override fun onItemObjectClick(parent: RecyclerView?, v: View?, obj: Any?) {
        // Objects other than WeekInfoBean, such as ad entries, do not open anything.
        if (obj is WeekInfoBean) {
            val comic_id = obj.comic_id
            // The id is converted to Long and passed with the item's feature image; the last
            // argument is left as an empty string.
            IntentUtil.ToComicDetail(context, comic_id.toLong(), obj.feature_img, "")
        }
    }

    companion object {

        fun newInstance(tag: String, weekBeanList: ArrayList<WeekInfoBean>): WeekFragment {
            val fragment = WeekFragment()

            val bundle = Bundle()
            bundle.putString("tag_title", tag)
            bundle.putParcelableArrayList("tag_bean", weekBeanList)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Creates full-width, wrap-content template ads and makes this fragment the listener, so
     * loaded ads arrive in onADLoaded.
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
        LogUtils.i("WeekFragment onADLoaded: " + list.size)

        // The received ad views are stored in the base field mAdViewList.
        mAdViewList = list
        var i = 0
        val len = list.size
        while (i < len) {
            // 每个广告之间相隔 rowCount * aDSpacing 个条目
            val position: Int = firstADPosition + (rowCount * aDSpacing + 1) * i
            adapter.addADViewToPosition(position, list[i])
            i++
        }
    }

    override fun onADClosed(nativeExpressADView: NativeExpressADView) {
    }

    override fun onRenderFail(nativeExpressADView: NativeExpressADView) {

    }

}
