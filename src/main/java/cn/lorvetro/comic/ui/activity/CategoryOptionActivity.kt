/*
 * Shows the comics of one category option in a six-column grid and can mix native express ads in
 * among them. initView reads ad settings from a stored page config, takes the option id, name and
 * url id from the launching intent, asks the presenter to load the category and builds the grid
 * adapter. The presenter replies through showArrayData or showError. On success the rows are
 * cached in mList and shown, and the number of title rows is passed to loadAD along with
 * mADManager. When the ad SDK calls onADLoaded, each ad view is placed after a title row found by
 * scanning mList, and the retry button repeats the same presenter call.
 */
package cn.lorvetro.comic.ui.activity

import android.content.Intent
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.adapter.CategoryOptionRecyclerAdapter
import cn.lorvetro.comic.base.BaseActivity
import cn.lorvetro.comic.bean.CategoryBean
import cn.lorvetro.comic.bean.CategoryComicBean
import cn.lorvetro.comic.bean.CategoryOptionTitleBean
import cn.lorvetro.comic.presenter.CategoryPresenter
import cn.lorvetro.comic.presenter.iveiw.ICategoryView
import cn.lorvetro.comic.utils.GsonUtils
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.NetworkUtils
import cn.lorvetro.comic.utils.SPUtil
import cn.lorvetro.comic.utils.lg
import cn.lorvetro.comic.utils.loadAD
import cn.lorvetro.comic.view.MyToolBar
import cn.lorvetro.comic.view.NoScrollGridLayoutManager
import cn.lorvetro.novel.reader.bean.TypeBean

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class CategoryOptionActivity : BaseActivity<CategoryPresenter>(), ICategoryView<CategoryBean>, CategoryOptionRecyclerAdapter.OnItemClickListener, View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Left empty; this screen's rows arrive through showArrayData instead.
     */
    override fun showData(data: ArrayList<String>, map: HashMap<String, ArrayList<CategoryBean.Data>>) {
        //子分类

    }

    override fun setLayoutId(): Int = R.layout.activity_category_option
    /**
     * Set from the intent in initView and reused unchanged by the retry button.
     */
    private var optionId: String? = null
    private var urlId: String? = null
    lateinit var mAdapter: CategoryOptionRecyclerAdapter
    @BindView(R.id.myToolBarCategory)
    lateinit var myToolBar: MyToolBar
    @BindView(R.id.recycle_view_category)
    lateinit var recyclerView: RecyclerView
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout)
    lateinit var net_error_layout: RelativeLayout
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_refresh)
    lateinit var net_refresh: TextView
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.set_net)
    lateinit var set_net: TextView
    /**
     * These defaults stay in force when the stored config is missing or lacks the native_screen
     * block.
     */
    private var nativeADStatus: Boolean = false
    private var firstADPosition: Int = 1
    private var ADRange: Int = 1
    override fun initView() {
        // If parsing yields null, every safe call falls through to its default, so ads stay off
        // and both positions stay at 1.
        val typeBean = GsonUtils.parseObject(SPUtil.getInstance().getString("list_page"), TypeBean::class.java)
        nativeADStatus = typeBean?.native_screen?.status ?: false
        firstADPosition = typeBean?.native_screen?.times?.toInt() ?: 1
        ADRange = typeBean?.native_screen?.change_times?.toInt() ?: 1
        lg("nativeADStatus==${nativeADStatus} ,readerFirstADPosition(times)==${firstADPosition} ,readerADRange(change_times)==${ADRange}")
        // mADManager is only created here, so it stays null when ads are off.
        if (nativeADStatus) {
            initNativeExpressAD()
        }
        net_refresh.setOnClickListener(this)
        set_net.setOnClickListener(this)
        optionId = intent.getStringExtra("category_option_id")
        val categoryName = intent.getStringExtra("category_option_name")
        urlId = intent.getStringExtra("category_option_urlid")
        loadingDialog.show()
        // The launching intent must carry category_option_id and category_option_urlid, or the !!
        // here throws.
        mPresenter.loadCategory(optionId!!, urlId!!)
        myToolBar.setTitle2( categoryName)
        val layoutManager = NoScrollGridLayoutManager(this, 6)
        recyclerView.layoutManager = layoutManager
        mAdapter = CategoryOptionRecyclerAdapter(this)
        mAdapter.setOnItemClickListener(this)
        recyclerView.adapter = mAdapter
    }
    override fun initPresenter(intent: Intent?) {
        mPresenter = CategoryPresenter(this, this)
    }
    internal var mList = mutableListOf<Any>()
    /**
     * mList is the list onADLoaded scans to find title rows, so it must be filled before ads
     * arrive.
     */
    override fun showArrayData(data: kotlin.collections.ArrayList<kotlin.Any>) {
        mList.addAll(data)
        val mListBean: MutableList<CategoryOptionTitleBean> = mutableListOf()
        for (any in data) {
            if (any is CategoryOptionTitleBean) {
                mListBean.add(any)
            }
        }
        // Only CategoryOptionTitleBean rows are counted; comic rows do not affect the number
        // passed.
        loadAD(this, mListBean.size, mADManager)
        loadingDialog.dismiss()
        net_error_layout.visibility = View.GONE
        // The adapter is refilled from data alone, so any ad views added earlier are replaced.
        mAdapter.updateWithClear(data)
    }

    private fun loadReaderAD(data: kotlin.collections.ArrayList<kotlin.Any>) {
        var totalCount: Int = data.size
        var ADCount = if (totalCount / ADRange > 0) totalCount / ADRange else 1
        if (mADManager != null) {
            mADManager!!.loadAD(if (ADCount > 10) 10 else ADCount)
        }
    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
        // The cast assumes the clicked row is a comic; any other row type would throw here.
        val item = mAdapter.getItems(position) as CategoryComicBean
        LogUtils.e("onItemPositionClick bookId==" + item)
        val comicId = item.comic_id
        // comic_id goes through toInt() before toLong(), so it must be an integer in Int range.
        IntentUtil.ToComicDetail(this, comicId.toInt().toLong(), item.img_url,item.score)
    }

    override fun showError(e: Throwable) {
        loadingDialog.dismiss()
        net_error_layout.visibility = View.VISIBLE
        // A toast appears only when the exception carries a message; the error layout shows either
        // way.
        e.message?.let { toast(it) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            cn.feisu1229.erciyuanmanhkong.R.id.net_refresh -> {
                // Retry needs the network to be both connected and available; otherwise only a
                // toast is shown.
                if (NetworkUtils.isConnected(this) && NetworkUtils.isAvailable(this)) {
                    loadingDialog.show()
                    mPresenter.loadCategory(optionId!!, urlId!!)
                } else {
                    toast("网络异常")
                }
            }
            cn.feisu1229.erciyuanmanhkong.R.id.set_net -> {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }

    private var mADManager: NativeExpressAD? = null
    private fun initNativeExpressAD() {
        // Ads span the full width and take whatever height their content needs.
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        mADManager = NativeExpressAD(this, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this)
    }

    override fun onADLoaded(list: List<NativeExpressADView>) {
        //循环自动列表(分组显示加入广告)
        setMAdViewList(list)
        // Holds the mList index of the last title used. Starting at 0 makes a title at index 0
        // ineligible, because only indices strictly greater qualify; starting at -1 allows it.
        var insertPosition = -1 //判断是否可插入广告
        if (firstADPosition == 0) {
            insertPosition = -1
        } else {
            insertPosition = 0
        }
        // Both counters persist across ads. countArray counts the titles passed so far, and
        // positionOffset counts the ads inserted so far.
        var countArray = 0
        var positionOffset = 0
        // Each ad rescans mList from the start, but only titles past insertPosition count. If no
        // title remains, that ad is never inserted.
        for ((index, value) in list.withIndex()) {
            val itemCount = mList.size
            var position = 0
            //循环判断当前位置是否可插入广告
            for (idx in 0 until itemCount) {
                val item = mList.get(idx)
                if (item is CategoryOptionTitleBean) { //如果是CategoryOptionTitleBean
                    if (idx > insertPosition) {
                        insertPosition = idx
                        LogUtils.e("position==${insertPosition},ComicInfoTitleBean: ${item.itemTitle}")
                        countArray++
                        if (countArray > ADRange * index) {
                            //触发广告添加
                            if (++positionOffset > 1) {
                                // Each earlier ad shifts later rows down by one. For example, with
                                // titles at 0, 5 and 10, firstADPosition 1 and ADRange 1, the
                                // first ad lands at 5 and the second at 10+2-1=11.
                                position = insertPosition + positionOffset - 1
                            } else {
                                position = insertPosition
                            }
                            mAdapter.addADViewToPosition(position, value)
                            // Stops after one insertion, so each ad view is added at most once.
                            break
                        }

                    }
                }
            }

        }
    }
    /**
     * This and the render and interaction callbacks below are empty, so a failed or clicked ad
     * changes nothing in the list.
     */
    override fun onNoAD(adError: AdError) {
    }

    override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
    }

    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADExposure(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADClicked(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADClosed(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView) {
    }
}
