/*
 * Shows a comic's chapters as a vertically scrolling list of page rows. Later chapters are
 * appended and earlier ones inserted as the list reaches its ends, and native ads are placed among
 * the pages. ReadPresenter loads the data and calls back into showData, nextChapter, preChapter,
 * setTitle and the page methods, while the activity forwards touches, volume keys and scroll
 * events to it. initPresenter must run before initView, which uses the entity and presenter it
 * sets. mCurrentPosition is the row pointer shared by scrolling, the page methods and the delayed
 * jump in showData; the ad fields are filled by a background job and read by the ad callbacks.
 */
package cn.lorvetro.comic.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.os.BatteryManager
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.lorvetro.comic.R
import cn.lorvetro.comic.ad.AdController
import cn.lorvetro.comic.adapter.ReaderAdapter
import cn.lorvetro.comic.adapter.ReaderCatalogAdapter
import cn.lorvetro.comic.base.BaseActivity
import cn.lorvetro.comic.bean.ChaptersBean
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.presenter.ReadPresenter
import cn.lorvetro.comic.presenter.iveiw.IReaderView
import cn.lorvetro.comic.utils.AnimationUtils
import cn.lorvetro.comic.utils.GsonUtils
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.SPUtil
import cn.lorvetro.comic.utils.StringUtils
import cn.lorvetro.comic.utils.lg
import cn.lorvetro.comic.utils.loadAD
import cn.lorvetro.comic.view.Battery
import cn.lorvetro.comic.view.LoadingProgressBar
import cn.lorvetro.comic.view.MyRecyclerView
import cn.lorvetro.comic.view.ReadDownloadDialog
import cn.lorvetro.comic.view.ReadSettingDialog
import cn.lorvetro.novel.reader.bean.TypeBean

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

import kotlinx.android.synthetic.main.activity_read.*
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

/**
 * Acts at once as the presenter's view, the ad SDK's listener and the list's load and page
 * listener, so all three report back into the same fields below.
 */
class ReadActivity : BaseActivity<ReadPresenter>(), IReaderView<ChaptersBean>, NativeExpressAD.NativeExpressADListener,
        MyRecyclerView.LFRecyclerViewListener {

    override fun setLayoutId(): Int {
        return R.layout.activity_read
    }

    /**
     * Starts the ad config job first so its fields can fill in while the rest loads. The intent
     * must carry a serializable "comic_entity", or the !! and the cast throw; "reader_chapter"
     * defaults to chapter 0.
     */
    override fun initPresenter(intent: Intent?) {
        adConfigTask.start()
        mPresenter = ReadPresenter(this, this)
        comicEntity = intent!!.getSerializableExtra("comic_entity") as ComicEntity
        mPresenter.init(comicEntity, intent.getIntExtra("reader_chapter", 0))
        // The ad controller for the "read_page" slot fills the ll_ad container; nextPage later
        // reports each page turn to it.
        builder = AdController.Builder(this)
                .setContainer(findViewById(R.id.ll_ad))
                .setPage("read_page")
                  .create()
        builder?.show()
    }

    /**
     * Binds the frame animation to the image's background and keeps it in the anim field, which
     * initClickListener then starts; the field stays uninitialized until this runs.
     */
    private fun anim(runImage: ImageView) {
        runImage!!.setBackgroundResource(R.drawable.run_anim_drawable)
        anim = runImage!!.background as AnimationDrawable
    }

    override fun initView() {
        setFullscreen()
        recyclerAdapter = ReaderAdapter(this)
        mPresenter.setAdapter(recyclerAdapter)
        linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        readerRecycler!!.layoutManager = linearLayoutManager
        recyclerAdapter.setRecyclerViewHeader(readerRecycler!!.recyclerViewHeader)
        recyclerAdapter.setRecyclerViewFooter(readerRecycler!!.recyclerViewFooter)
        readerRecycler!!.setRefresh(true)
        readerRecycler!!.setItemHeight(recyclerAdapter.itemHeight)
        readerRecycler!!.setLoadMore(true)
        readerRecycler!!.setAutoLoadMore(true)
        readerRecycler!!.setNoDateShow()
        readerRecycler!!.setLFRecyclerViewListener(this)
        readerRecycler!!.adapter = recyclerAdapter
        // Each touch goes to the presenter with the menu's current state, and the presenter's
        // result becomes the listener's result, which decides whether the touch is consumed.
        readerRecycler!!.setOnTouchListener { x, y ->
            lg("readerRecycler OnTouchListener x==$x , y==$y")
            mPresenter.clickScreen(x, y, menuLayout!!.isShow)
        }
        initClickListener()
        mPresenter.loadData(comicEntity)
        // Marks the entity read and stamps readTime, then insertOrReplace writes the whole entity
        // over any stored row with the same key.
        comicEntity.hasRead = true
        comicEntity.readTime = System.currentTimeMillis()
        daoSession!!.comicEntityDao.insertOrReplace(comicEntity)

    }

    lateinit var anim: AnimationDrawable
    private fun initClickListener() {
        updateDate()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        // Battery changes are a sticky broadcast, so registering delivers the current level at
        // once; time ticks arrive once a minute. onDestroy unregisters this receiver.
        registerReceiver(mReceiver, intentFilter)

        reader_top_title.setText(comicEntity.comicName)
        reader_top_back.setOnClickListener {
            finish()
        }
        menuLayout.visibility = View.GONE
        rl_reader_info.visibility = if (SPUtil.getInstance().getBatteryInfo()) View.VISIBLE else View.GONE
        anim(run_image)
        anim.start()
        rl_reader_loading.visibility = View.VISIBLE
        reader_loading_bar.setIsShowDesc(false)
        // When the loading bar reports it has finished, the loading overlay is faded out over 2200
        // ms.
        reader_loading_bar.setOnFinishedListener(object : LoadingProgressBar.OnFinishedListener {
            override fun onFinish() {
                AnimationUtils.showAndHiddenAnimation(rl_reader_loading, AnimationUtils.AnimationState.STATE_HIDDEN, 2200)
            }
        })
        // Locked closed, the drawer can't be swiped open; bottom_category and onBackPressed open
        // and close it in code.
        reader_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        val catalogAdapter = ReaderCatalogAdapter(this, comicEntity)
        // Picking a chapter starts a fresh ReadActivity at that chapter and finishes this one, so
        // the chapter is never switched in place.
        catalogAdapter.setOnItemClick {
            IntentUtil.ToReadActivity(this, comicEntity, it)
            reader_drawer_layout.closeDrawer(Gravity.START)
            finish()
        }
        read_list_view_category.adapter = catalogAdapter
        catalogAdapter.setList(comicEntity.chaptersTitles)
        catalogAdapter.setCurrentChapter(comicEntity.currentChapter)
        reader_catalog_update.text = "最近更新:" + StringUtils.dateConvert(comicEntity.comicUpdateTime.toLong(), StringUtils.FORMAT_DATE)
        bottom_category.setOnClickListener {
            reader_drawer_layout.openDrawer(Gravity.START)
        }

        // Both dialogs are built once here and reused on every tap.
        val readSettingDialog = ReadSettingDialog(this, this)
        bottom_setting.setOnClickListener {
            readSettingDialog.show()
        }

        val readDownloadDialog = ReadDownloadDialog(this, this, comicEntity, mPresenter)
        bottom_download.setOnClickListener {
            readDownloadDialog.show()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        lg("onNewIntent intent==" + intent)
    }

    /**
     * readerNativeADStatus is written by adConfigTask on a background pool; until that job has set
     * it, it stays false and no ads are requested for this first batch.
     */
    override fun showData(list: List<ChaptersBean>) {
        if (readerNativeADStatus)
            loadAD(this, list.size, mADManager)
        mPresenter.contentList = list
        recyclerAdapter.addNextList(list)
        readerRecycler.visibility = View.VISIBLE
        // Delay before the jump to the saved page. The condition holds only for more than 50
        // pages: 40 pages wait 1500 ms, while 60 pages wait 2500 ms.
        var time = 1500L
        if (30 <= list.size && list.size !in 30..50) {
            time = 2500L
        }
        // The saved page is read now: the list's first layout saves the page it shows before the jump.
        val savedPage = comicEntity.currentPage
        readerRecycler.postDelayed({
            readerRecycler!!.scrollToPosition(savedPage + 1)
            reader_loading_bar.setCurProgress(100)
            // Saved page k is row k + 1, so the first content row is treated as current, never
            // the header.
            mCurrentPosition = savedPage + 1
        }, time)
    }

    override fun onLoadMore() {
        mPresenter.loadNextChapter()
    }

    var mLastVisiblePosition: Int = 0

    override fun onLoadPre() {
        mPresenter.onLoadPreChapter()
    }

    @SuppressLint("SetTextI18n")
    override fun onPageChange(firstVisibleItem: Int) {
        // The first visible row becomes the row the page methods step from. Scrolling also hides
        // an open menu and brings back the info bar if the battery preference allows it.
        mPresenter.onPageChange(firstVisibleItem)
        mCurrentPosition = firstVisibleItem
        if (menuLayout.isShow) {
            menuLayout.visibility = View.GONE
            if (SPUtil.getInstance().getBatteryInfo()) {
                rl_reader_info.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setTitle(bean: ChaptersBean) {
        // imagePosition counts from 0, so the counter shows it plus one, for example "—1/20".
        reader_title.text = " " + comicEntity.chaptersTitles[bean.chapterPosition] + "—" + (bean.imagePosition + 1) + "/" + bean.chapterSize
        (read_list_view_category.adapter as ReaderCatalogAdapter).setCurrentChapter(bean.chapterPosition)
        // Highlights the chapter of the page now shown and scrolls the catalog to it.
        read_list_view_category.setSelection(bean.chapterPosition)
    }

    /**
     * Toggles between the menu and the battery and time info bar; the info bar returns only when
     * the battery preference is on.
     */
    override fun showMenu() {
        if (!menuLayout.isShow) {
            menuLayout.visibility = View.VISIBLE
            rl_reader_info.visibility = View.GONE
        } else {
            menuLayout.visibility = View.GONE
            if (SPUtil.getInstance().getBatteryInfo()) {
                rl_reader_info.visibility = View.VISIBLE
            }
        }
    }

    override fun nextChapter(list: List<ChaptersBean>) {
        // Both fields are set before ads are requested so that onADLoaded can shift ad rows into
        // the new chapter. On an empty list they stay set, the footer says there is no next
        // chapter, and the method returns early.
        loadNextSize = list.size
        isLoadNext = true
        readerRecycler.stopLoadMore()
        if (list.isEmpty()) {
            readerRecycler.setFootText("没有下一话了~~")
            return
        }
        recyclerAdapter.addNextList(list)
        lg("ReadActivity nextChapter list==" + list.size)
        if (readerNativeADStatus) {
            // The ad manager is created here if it does not exist yet.
            if (mADManager == null)
                initNativeExpressAD()
            loadAD(this, list.size, mADManager)
        }
    }

    /**
     * Ends the pull-to-refresh header. An empty list means there is no earlier chapter, which the
     * header text then shows. No ads are placed for chapters added this way.
     */
    override fun preChapter(list: List<ChaptersBean>) {
        readerRecycler.stopRefresh(true)
        if (list.isEmpty()) {
            readerRecycler.setHeadText("已经是最前一话了~~")
            return
        }
        recyclerAdapter.insertList(list)

    }

    override fun showError(e: Throwable) {

    }

    var mCurrentPosition = 0
    /**
     * Steps mCurrentPosition back one row and scrolls there, stopping at row 0; a false argument
     * does nothing.
     */
    override fun prePage(pre: Boolean) {
        lg("prePage上一页==" + pre + " ,mCurrentPosition==" + mCurrentPosition)
        if (pre) {//上一页操作
            if (mCurrentPosition - 1 >= 0) {
                readerRecycler!!.smoothScrollToPosition(--mCurrentPosition)
            }
        }
    }

    override fun nextPage(hasNext: Boolean) {
        lg("nextPage下一页==" + hasNext)
        if (hasNext) {//下一页操作
            // The pre-increment stops at itemCount - 1, the last item.
            if (mCurrentPosition < recyclerAdapter.itemCount - 1) {
                readerRecycler!!.smoothScrollToPosition(++mCurrentPosition)
                // Each page turn is reported to the ad controller.
                builder?.clickNextPage(false)
            }
        } else {
            // A false hasNext only shows a toast and leaves the position unchanged.
            toast("没有下一页了")
        }
    }

    /**
     * The property is lazy, so its first access in initPresenter both creates and starts the job.
     * The job parses the saved "read_page" JSON into a TypeBean off the main thread, then sets the
     * ad fields. Missing values give ads off, first row 2 and range 2, replacing the field
     * defaults 1 and 5 below.
     */
    private val adConfigTask: Job by lazy {
        launch(CommonPool) {
            async {
                pageBean = GsonUtils.parseObject<TypeBean>(SPUtil.getInstance().getString("read_page"), TypeBean::class.java)
            }.await()
            readerNativeADStatus = pageBean?.getNative_screen()?.getStatus() ?: false
            readerFirstADPosition = pageBean?.getNative_screen()?.getTimes()?.toInt() ?: 2
            readerADRange = pageBean?.getNative_screen()?.getChange_times()?.toInt() ?: 2
            lg("readerNativeADStatus==" + readerNativeADStatus + " ,readerFirstADPosition(times)==" + readerFirstADPosition + " ,readerADRange(change_times)==" + readerADRange)
            if (readerNativeADStatus)
                initNativeExpressAD()
        }
    }
    /**
     * Row of the first ad and spacing between ads; these initial values hold only until
     * adConfigTask overwrites them.
     */
    var readerFirstADPosition = 1
    var readerADRange = 5
    var mADManager: NativeExpressAD? = null
    /**
     * Set by nextChapter and cleared by onADLoaded; together they tell onADLoaded where the newest
     * chapter begins.
     */
    var isLoadNext: Boolean = false
    var loadNextSize: Int = 0
    var position: Int = 0
    /**
     * Builds the full-width template ad manager with this activity as listener, so results arrive
     * in onADLoaded or onNoAD.
     */
    fun initNativeExpressAD() {
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT) // 消息流模板广告
        mADManager = NativeExpressAD(this, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this)

    }

    override fun onADExposure(p0: NativeExpressADView?) {
        lg("ReadActivity onADExposure")
    }

    override fun onADClicked(p0: NativeExpressADView?) {
    }

    override fun onADCloseOverlay(p0: NativeExpressADView?) {
    }

    override fun onADClosed(p0: NativeExpressADView?) {
    }

    override fun onADLeftApplication(p0: NativeExpressADView?) {
    }

    override fun onADLoaded(p0: MutableList<NativeExpressADView>) {
        lg("ReadActivity onADLoaded: " + p0.size + "readerFirstADPosition==" + readerFirstADPosition + ",readerADRange==" + readerADRange)
        // Each loaded ad view is placed at its computed row. Without the shift, first position 2
        // and range 5 give rows 2, 7 and 12.
        setMAdViewList(p0)
        for (it in 0 until p0.size) {
            // When the ads come from a next-chapter load, offsets are shifted past the pages that
            // were already in the list: listSize minus loadNextSize is where the new chapter
            // starts. Example: first position 2, range 5, listSize 40, loadNextSize 10 gives
            // slots 32, 37, 42 for the first three ads. Without the shift they would land in the
            // first chapter.
            position = if (isLoadNext) readerFirstADPosition + readerADRange * it + recyclerAdapter!!.listSize - loadNextSize else readerFirstADPosition + readerADRange * it
            recyclerAdapter.ReaderPageAddADViewToPosition(position, p0[it])
        }
        // Cleared so the next load uses unshifted rows unless nextChapter sets it again.
        isLoadNext = false
    }

    override fun onADOpenOverlay(p0: NativeExpressADView?) {
    }

    override fun onRenderSuccess(p0: NativeExpressADView?) {
    }

    override fun onRenderFail(p0: NativeExpressADView?) {
    }

    override fun onNoAD(p0: AdError?) {
        lg("ReadActivity onNoAD==" + p0?.getErrorMsg())
    }

    var readerNativeADStatus = false
    /**
     * Updates the battery view with the broadcast's level, which is 0 if the extra is missing, and
     * refreshes the clock on each time tick.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {//电池电量变化广播
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                var battery_view=findViewById<Battery>(R.id.reader_battery)
                battery_view!!.setBattery(level)
            } else if (Intent.ACTION_TIME_TICK == intent.action) {//系统监听时间变化
                updateDate()
            }
        }
    }

    private fun updateDate() {
        var formatDate = StringUtils.dateConvert(System.currentTimeMillis())
        findViewById<TextView>(R.id.reader_date)!!.text=formatDate
    }

    private fun setFullscreen(){
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The battery preference is reread on every resume, so a change to it shows when the reader
     * comes back to the front, unless the menu is showing.
     */
    override fun onResume() {
        super.onResume()
        if (!menuLayout.isShow)
        {
            rl_reader_info.visibility=if (SPUtil.getInstance().getBatteryInfo()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Pairs with the registerReceiver call in initClickListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)

    }

    /**
     * Back closes the drawer first, then the menu through showMenu's toggle, and only after that
     * leaves the activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.reader_drawer_layout)!!.isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.reader_drawer_layout)!!.closeDrawer(Gravity.START)
        }else if (menuLayout.isShow){
            showMenu()
        } else
            super.onBackPressed()
    }

    /**
     * With the volume-control preference on, volume up and volume down turn pages through the
     * presenter and return true, so the volume doesn't change. Other keys, and all keys when the
     * preference is off, fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (SPUtil.getInstance().getVolumeControl()){
            when(keyCode){
                KeyEvent.KEYCODE_VOLUME_UP//音量上
                ->{
                    mPresenter.loadPrePage()
                    return true
                }
                KeyEvent.KEYCODE_VOLUME_DOWN//音量下
                ->{
                    mPresenter.loadNextPage()
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Set in initPresenter; reading it before then throws.
     */
    lateinit var comicEntity: ComicEntity

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var recyclerAdapter: ReaderAdapter
    var pageBean: TypeBean? = null
}
