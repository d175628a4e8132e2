/*
 * Shows the comic store home screen: a banner carousel, a six-column grid of titled sections,
 * shortcut entries and a network-error layout, all filled by a BookStorePresenter through the
 * IBookStoreView callbacks. initView starts the first load and wires the banner, grid,
 * pull-to-refresh and click listeners, then checks the cache and shows an AdController page. The
 * presenter answers through BannerData, moreData, showData or showError. showData copies the
 * section list into mList, which onADLoaded later walks to place native express ads after section
 * titles. Title clicks only work once moreData has stored beanHashMap.
 */
package cn.lorvetro.comic.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import cn.lorvetro.comic.R
import cn.lorvetro.comic.ad.AdController
import cn.lorvetro.comic.adapter.BookStoreAdapter
import cn.lorvetro.comic.base.BaseFragment
import cn.lorvetro.comic.bean.ComicInfoBean
import cn.lorvetro.comic.bean.ComicInfoTitleBean
import cn.lorvetro.comic.presenter.BookStorePresenter
import cn.lorvetro.comic.presenter.iveiw.IBookStoreView
import cn.lorvetro.comic.ui.activity.MainActivity
import cn.lorvetro.comic.utils.FileUtils
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.NetworkUtils
import cn.lorvetro.comic.utils.loadAD
import cn.lorvetro.comic.utils.toast
import cn.lorvetro.comic.view.GlideImageLoader
import cn.lorvetro.comic.view.NoScrollGridLayoutManager
import cn.lorvetro.comic.view.RefreshScrollView
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

/**
 * One object serves as the presenter's view, the adapter's item and title listener, the button
 * listener and the native ad listener, so every callback reads and writes the same fields.
 */
class BookStoreFragment : BaseFragment<BookStorePresenter>(), IBookStoreView<ComicInfoBean>, BookStoreAdapter.OnItemClickListener, View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.recycle_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.B_banner)
    lateinit var mBanner: Banner
    @BindView(R.id.ll_update)
    lateinit var update: LinearLayout
    @BindView(R.id.ll_rank)
    lateinit var rank: LinearLayout
    @BindView(R.id.ll_category)
    lateinit var category: LinearLayout
    @BindView(R.id.iv_bottom)
    lateinit var iv_bottom: ImageView
    @BindView(R.id.refresh_view)
    lateinit var refreshScrollView: RefreshScrollView
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout)
    lateinit var net_error: RelativeLayout
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_refresh)
    lateinit var net_refresh: TextView
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.set_net)
    lateinit var set_net: TextView

    /**
     * Mirrors the images given to the banner, so a banner position indexes straight into this list
     * when clicked.
     */
    var bannerList = mutableListOf<ComicInfoBean>()
    /**
     * Keyed by the bookId that the adapter passes to onTitleClick; stays null until moreData runs.
     */
    var beanHashMap: HashMap<String, List<ComicInfoBean>>? = null
    var activity: MainActivity? = null
    /**
     * Last list passed to showData, mixing ComicInfoTitleBean headers with items; onADLoaded uses
     * its indexes to find title rows.
     */
    var mList = mutableListOf<Any>()

    lateinit var mAdapter: BookStoreAdapter

    override fun initPresenter() {
        mPresenter = BookStorePresenter(mActivity,this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bookstore
    }

    override fun initView() {
        activity = getActivity() as MainActivity?
        mPresenter.loadData()

        // Without this flag no NativeExpressAD is created here, and showData skips the ad request
        // while mADManager is null.
        if (MainActivity.nativeADStatus){ //打开开关才进行加载本地广告
            initNativeExpressAD()
        }

        // A banner click maps its position into bannerList, which BannerData keeps in step with
        // the images.
        mBanner.setImageLoader(GlideImageLoader())
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置点击事件
        mBanner.setOnBannerListener { position ->
            IntentUtil.ToComicDetail(mActivity, bannerList[position].comic_id!!.toLong(),bannerList[position].img_url,bannerList[position].score)
        }

        // Six spans; setScrollEnabled(false) stops the grid from scrolling by itself.
        val gridLayoutManager =  NoScrollGridLayoutManager(getActivity(),6)
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.layoutManager = gridLayoutManager
        mAdapter = BookStoreAdapter(getActivity())
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)

        refreshScrollView.setRefreshListener(object : RefreshScrollView.RefreshListener{
            override fun onScroll(scrollY: Int) {

            }

            // A pull reloads through the presenter; the refreshing state is cleared again in
            // showData or showError.
            override fun onRefresh() {
                LogUtils.e("refreshScrollView onLoadPreChapter")
                mPresenter.loadData()
            }

            override fun onLoadMore() {

            }

            // Auto-play pauses while a finger is down so the banner does not advance mid-drag;
            // onActionUp and onRefreshFinish restart it.
            override fun onActionDown() {
                mBanner.stopAutoPlay()
            }

            override fun onActionUp() {
                mBanner.startAutoPlay()
            }

            override fun onAlphaActionBar(alpha: Float) {

            }

            override fun onRefreshFinish() {
                LogUtils.e("refreshScrollView onRefreshFinish")
                mBanner.startAutoPlay()
            }
        })

        update.setOnClickListener(this)
        rank.setOnClickListener(this)
        category.setOnClickListener(this)
        net_refresh.setOnClickListener(this)
        set_net.setOnClickListener(this)

        // Runs on every initView, so the cache-size rule is checked each time the view is built.
        checkCache()

        builder = AdController.Builder(getActivity()).setPage("home_page").create()
        builder.show()

    }

    /**
     * The ad request is sized from the new list before the adapter is reset. An empty list leaves
     * the old grid in place but still hides the error layout and the dialog.
     */
    override fun showData(mList: List<Any>) {
        LogUtils.e("showData==$mList")
        if (mADManager!=null){
            loadAD(this,mList.size,mADManager)
        }
        // mList is cleared and refilled here, so onADLoaded scans the same list the adapter is
        // reset with.
        this.mList.clear()
        this.mList.addAll(mList)
        refreshScrollView.setRefreshing(false)
        refreshScrollView.visibility = View.VISIBLE
        net_error.visibility = View.GONE
        loadingDialog.dismiss()
        if (mList.isNotEmpty()) mAdapter.updateWithClear(mList)
        iv_bottom.visibility = View.VISIBLE
    }

    /**
     * The error layout is shown here and the loading dialog is dismissed.
     */
    override fun showError(e: Throwable) {
        // The error layout replaces the scroll view; mList and the adapter keep their old contents
        // for a later retry.
        refreshScrollView.setRefreshing(false)
        loadingDialog.dismiss()
        refreshScrollView.visibility = View.GONE
        net_error.visibility = View.VISIBLE
    }

    override fun BannerData(mList: List<ComicInfoBean>) {
        LogUtils.e("BannerData==$mList")
        // Clearing before adding keeps bannerList index-aligned with the images passed to
        // setImages.
        if (bannerList.isNotEmpty()) bannerList.clear()
        bannerList.addAll(mList)
        mBanner.setImages(mList)
        mBanner.start()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
        // The cast expects item rows here; title rows reach onTitleClick instead.
        val bookInfoBean = mAdapter.getItems(position) as ComicInfoBean
        LogUtils.e("onItemPositionClick bookId==$bookInfoBean")
        IntentUtil.ToComicDetail(activity, bookInfoBean.comic_id!!.toLong(),bookInfoBean.img_url,bookInfoBean.score)
    }

    override fun onTitleClick(parent: RecyclerView, view: View, bookId: String, title: String) {
        LogUtils.e("onTitleClick bookId==$bookId")
        // A null or empty map ignores the click, so title clicks before moreData do nothing.
        if (beanHashMap!=null) {
            if (beanHashMap!!.size > 0) {
                val bookInfos = beanHashMap!![bookId]!!
                val list = ArrayList(bookInfos)
                IntentUtil.ToMoreActivity(mActivity,title,list)

            }
        }
    }

    override fun moreData(beanHashMap: HashMap<String, List<ComicInfoBean>>) {
        this.beanHashMap = beanHashMap
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_category -> IntentUtil.ToCategory(this.context)
            R.id.ll_rank -> IntentUtil.ToRank(this.context)
            R.id.ll_update -> IntentUtil.ToUpdate(this.context)
            // Retry reloads only when the network is both connected and available; otherwise a
            // network-error toast is shown and the error layout stays.
            cn.feisu1229.erciyuanmanhkong.R.id.net_refresh ->{
                val connected = NetworkUtils.isConnected(mActivity)
                if (connected&& NetworkUtils.isAvailable(mActivity)){
                    loadingDialog.show()
                    mPresenter.loadData()

                }else{
                    mActivity.toast("网络异常")
                }
            }
            // Opens the system settings main screen rather than a specific network page.
            cn.feisu1229.erciyuanmanhkong.R.id.set_net -> startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }


    /**
     * FileUtils decides whether clearing is due; otherwise only the current cache size is logged.
     */
    private fun checkCache() {
        if (FileUtils.needClearCache(mActivity)) {
            FileUtils.clearCache(mActivity)
            LogUtils.e("自动清理缓存")
        } else {
            LogUtils.e("暂时不需要清理缓存" + FileUtils.getCacheSizeString(mActivity))
        }
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * 加载原生广告
     */
    private fun initNativeExpressAD() {
        // Full width with automatic height, sized for ads placed between feed items.
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT) // 消息流中用AUTO_HEIGHT
        mADManager = NativeExpressAD(mActivity, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",this)
    }


    @SuppressLint("DefaultLocale")
    override fun onNoAD(adError: AdError) { //加载广告失败回调
        // Failures are only logged; no retry is scheduled here.
        val log = String.format("onNoAD, error code: %d, error msg: %s",
                adError.errorCode, adError.errorMsg)
        LogUtils.e(log)
    }

    override fun onADLoaded(list: List<NativeExpressADView>) {
        LogUtils.e("BookStoreFragment onADLoaded: " + list.size)
        mAdViewList = list


        // y is the index of the last title passed. Starting at -1 when firstADPosition is 0 lets a
        // title at index 0 take the first ad; starting at 0 skips it.
        var y=if(MainActivity.firstADPosition == 0) -1 else  0

        // insertedCount offsets each insertion, because every ad already added shifts later
        // adapter positions by one while mList itself is unchanged.
        var insertedCount = 0 //已插入的广告数

        // aid counts titles passed across all ads, since y carries over between ads and stops
        // titles from being counted twice.
        var aid = 0
        //同一顺序插入广告位置
        for (i in mAdViewList.indices){
            //为每一个广告设置不同的插入位置
            for (positionAD in 0 until mList.size){
                // Ad i goes after the first new title at which aid exceeds ADRange*i. With ADRange
                // 2, firstADPosition 0 and titles at 0, 5, 10, 15, 20: ad 0 lands at 0 (aid 1), ad
                // 1 at 10+1=11 (aid 3), ad 2 at 20+2=22 (aid 5).
                if(mList.get(positionAD) is ComicInfoTitleBean) {
                    if(positionAD>y){
                        LogUtils.e("BookStoreFragment position==$positionAD,ComicInfoTitleBean: ${(mList.get(positionAD) as ComicInfoTitleBean).itemTitle}")
                        y = positionAD
                        aid++
                        //每隔ADRange个标题插入一个广告
                        if(aid>MainActivity.ADRange*i){
                            insertedCount++
                            //前面每插入一个广告，后面的下标都后移一位
                            mAdapter.addADViewToPosition(if (insertedCount > 1) y + insertedCount - 1 else y, mAdViewList[i])

                            // Moves on to the next ad; an ad that finds no qualifying title is
                            // never inserted.
                            break
                        }

                    }

                }
            }
        }

    }

    override fun onADClosed(nativeExpressADView: NativeExpressADView) {

    }

    override fun onADClicked(nativeExpressADView: NativeExpressADView) {
    }

    override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
    }

    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADExposure(nativeExpressADView: NativeExpressADView) {
        //广告曝光回调
    }

    override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
    }

    override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView) {
    }

    /**
     * 获取广告信息
     */
    private fun getAdInfo(ad: NativeExpressADView): String? {
        // Builds a readable summary of the bound ad data, or null when the view has no data bound.
        val data = ad.boundData
        if (data != null) {
            val infoBuilder = StringBuilder()
            infoBuilder.append("title:")
                    .append(data.title)
                    .append(",")
                    .append("desc:")
                    .append(data.desc)
                    .append(",")
                    .append("patternType:")
                    .append(data.adPatternType)
            // Video state, duration and position are added only for NATIVE_VIDEO ads.
            if (data.adPatternType == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ")
                        .append(getVideoInfo(data.getProperty(AdData.VideoPlayer::class.java)))
            }
            return infoBuilder.toString()
        }
        return null
    }

    /**
     * 获取视频广告信息
     */
    private fun getVideoInfo(videoPlayer: AdData.VideoPlayer?): String? {
        // A null player gives null, which StringBuilder.append writes as the text "null".
        if (videoPlayer != null) {
            return "state:" + videoPlayer.videoState +
                    ",duration:" + videoPlayer.duration +
                    ",position:" + videoPlayer.currentPosition
        }
        return null
    }


    companion object {
        /**
         * Mutable shared value on the companion, so any change is seen by every instance.
         */
        var ITEMS_PER_AD = 2}
}
