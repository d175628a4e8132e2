/*
 * Shows one comic's detail screen: its cover, score, metadata and chapter catalog, along with the
 * reading progress and collection state kept in a local ComicEntity record. initView reads the
 * comic id, image URL and score from the intent and draws the cover. It then looks up the stored
 * record and asks the presenter for details when the network is up. showDetail and showError are
 * the IDetailView results of that load. showDetail builds or refreshes the record, fills the
 * catalog and wires the read, sort and collection controls, which all lead to saveChapterList or
 * jumpReadActivity. onResume re-reads the record, so progress made while reading appears on
 * return.
 */
package cn.lorvetro.comic.ui.activity

import android.content.Intent
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.lorvetro.comic.R
import cn.lorvetro.comic.ad.AdController
import cn.lorvetro.comic.adapter.CatalogAdapter
import cn.lorvetro.comic.base.BaseActivity
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter
import cn.lorvetro.comic.bean.ChapterResultBean
import cn.lorvetro.comic.bean.DetailBean
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.db.gen.ComicEntityDao
import cn.lorvetro.comic.presenter.DetailPresenter
import cn.lorvetro.comic.presenter.iveiw.IDetailView
import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.NetworkUtils
import cn.lorvetro.comic.utils.lg
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.activity_bookdetail.*

class ComicDetailActivity : BaseActivity<DetailPresenter>(), IDetailView<DetailBean>, BaseRecyclerAdapter.OnItemPositionClickListener {

    override fun setLayoutId(): Int =R.layout.activity_bookdetail

    // Stored record for comicId. It is null until a database row is found or showDetail creates
    // one, and most handlers after showDetail dereference it with !!.
    private var comicEntity: ComicEntity? = null
    // Stays 0 when the intent carries no "comic_id", and that 0 is still queried and loaded.
    private var comicId:Long = 0
    private var comicScore:String? = null
    private var imageUrl: String? = null
    lateinit var adapter : CatalogAdapter
    // The server chapter list after reversal in showDetail; for a new or refreshed record its
    // indices match the record's chaptersTitles.
    var chapterResultList : List<ChapterResultBean>? =null
    // Titles as currently shown by the adapter, flipped by the sort control; adapter positions
    // index into this list, not into the stored order.
    var chapterTitlesList : List<String>? =null

    override fun initPresenter(intent: Intent?) {
        mPresenter =  DetailPresenter(this,this)
    }
    override fun initView() {
        if (Build.VERSION.SDK_INT>=21){
            initStatusBar(false)
        }
        // Not cancellable, so only showDetail or showError closes it once shown.
        loadingDialog.setCancelable(false)
        adapter = CatalogAdapter(this)

        comicId =  intent.getLongExtra("comic_id",0)
        imageUrl = intent.getStringExtra("comic_image_url")
        comicScore =intent.getStringExtra("comic_score")


        net_refresh.setOnClickListener {
            // A retry needs both checks to pass; otherwise only a toast appears and the error
            // layout stays.
            if (NetworkUtils.isConnected(this) && NetworkUtils.isAvailable(this)) {
                loadingDialog.show()
                mPresenter.loadDetail(comicId)
            } else {
                toast("网络异常")
            }
        }
        set_net.setOnClickListener {
            startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
        }

        // The cover and score depend only on intent data, so they are drawn before any network
        // result.
        setDataToView()

        // unique() yields null when no row matches, which is how a first-time comic is detected
        // later in showDetail.
        comicEntity = daoSession.comicEntityDao.queryBuilder().where(
                ComicEntityDao.Properties.Comic_id.eq(comicId)).build().unique()


        // With no network the load is skipped and the error layout is shown; net_refresh repeats
        // the same load.
        if (NetworkUtils.isAvailable(this) && NetworkUtils.isConnected(this) ) {
            //网络也正常
            loadingDialog.show()
            mPresenter.loadDetail(comicId)

        }else{
            //无网络
            net_error_layout.visibility = View.VISIBLE
        }

        builder = AdController.Builder(this)
                .setContainer(ll_ad).setPage("comic_detail").create()
        builder?.show()

    }

    private fun setDataToView() {
        // The host comes from a system property, with a default. For comicId 123 the path ends in
        // mh/123.jpg-480x640.jpg.webp.
        Glide.with(this).load(System.getProperty("comic.host.detailcover", "http://image.comic-cdn.example/")+"mh/"+comicId+".jpg-480x640.jpg.webp")
                .placeholder(R.mipmap.pic_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(image_pic)

        // The score view stays in its layout state unless the intent supplied a non-empty score.
        if (!comicScore.isNullOrEmpty()){
            detail_score.visibility = View.VISIBLE
            detail_score.text = comicScore
        }
    }

    override fun onResume() {
        super.onResume()
        // When the database has no row, the in-memory record is kept, so a record created in
        // showDetail but not yet stored survives a resume.
        comicEntity = daoSession.comicEntityDao.queryBuilder().where(
                ComicEntityDao.Properties.Comic_id.eq(comicId)).build().unique() ?: comicEntity

        if (comicEntity!=null){
            // Only a record marked hasRead changes the read button to "续看" plus the chapter name
            // and highlights that chapter.
            if (comicEntity?.hasRead==true){
                //曾经读过
                detail_read.text = "续看"+comicEntity?.currentChapterName
                adapter.setCurrentChapter(comicEntity!!.currentChapterName)
            }
        }
    }

    override fun showDetail(data: DetailBean) {
        LogUtils.e("ComicDetailActivity showDetail==$data")

        // A missing chapter list only closes the dialog; the views and click handlers are left
        // unbound and the error layout is not hidden.
        if (data.chapterResultList == null) {
            loadingDialog.dismiss()
            return
        }
        net_error_layout.visibility = View.GONE


        // Titles, saving and the read index all use this reversed copy, so one index means the
        // same chapter in each list.
        chapterResultList = data.chapterResultList!!.reversed()
        if (comicEntity == null){

            // A new record starts at chapter 0, page 0, not collected; it is not written to the
            // database here.
            comicEntity = ComicEntity().apply {
                comic_id = comicId
                comicAuthor = data.author
                comicName = data.name
                comicDesc = data.desc
                comicScore = this@ComicDetailActivity.comicScore
                currentChapter = 0
                currentPage = 0
                isCollected = false
                comicUpdateTime = data.updateTime.toString()
                readTime = System.currentTimeMillis()
                readType = 0
                chaptersTitles  =  chapterResultList!!.map {
                    it.chapter_name
                }
            }
        } else if (comicEntity!!.comicUpdateTime != data.updateTime.toString()) {
            // A stored comic takes the server's newer chapter list, in the same order.
            comicEntity!!.comicUpdateTime = data.updateTime.toString()
            comicEntity!!.chaptersTitles = chapterResultList!!.map { it.chapter_name }
        }

        // Starts in the same order as chapterResultList.
        chapterTitlesList = comicEntity?.chaptersTitles

        ll_sort.setOnClickListener {
            if (comicEntity?.chaptersTitles != null){
                val detailSort = detail_sort.text
                // The label text holds the sort state. With stored titles [a,b,c], "倒序" shows
                // [c,b,a] and "正序" reverses the shown list back to [a,b,c].
                when(detailSort){
                    "倒序"->{
                        try {
                            detail_sort.text = "正序"
                            chapterTitlesList=comicEntity!!.chaptersTitles.reversed()
                            adapter.updateWithClear(chapterTitlesList)
                        } catch (e: Exception) {
                            toast("章节获取失败，请重试!")
                        }
                    }
                    "正序"->{
                        try {
                            detail_sort.text = "倒序"
                            chapterTitlesList = chapterTitlesList!!.reversed()
                            adapter.updateWithClear(chapterTitlesList)
                        } catch (e: Exception) {
                            toast("章节获取失败，请重试!")
                        }
                    }
                }
            }else{
                toast("章节获取失败，请重试!")
            }
        }


        myToolBar.setTitle2(data.name)
        detail_title.text = data.name
        detail_author.text = data.author
        detail_desc.text = data.desc

        detail_read.setOnClickListener {
            // Resumes at the record's currentChapter, whatever order the catalog is shown in.
            if (comicEntity!=null&&chapterResultList!=null){
                    try {
                        val currentChapter = comicEntity!!.currentChapter
                        mPresenter.saveChapterList(comicEntity!!,chapterResultList!!,currentChapter,true)
                    } catch (e: Exception) {
                        toast("章节获取失败，请重试!")
                    }
            }else{
                toast("章节获取失败，请重试!")
            }
        }

        // comicEntity is non-null here, since it was either loaded or created above.
        checked_collection.isChecked = comicEntity!!.isCollected == true
        if (comicEntity!!.isCollected) {
            checked_collection.text = "已收藏"
        }
        collection_image.isSelected = comicEntity!!.isCollected == true

        collection_.setOnClickListener {
                if (comicEntity == null){
                    toast("章节获取失败，请重试!")
                    return@setOnClickListener
                }
                // The checkbox is toggled first, and its new state decides isCollected.
                checked_collection.toggle()
                if (checked_collection.isChecked){
                    toast("已收藏")
                    comicEntity!!.isCollected=true
                    checked_collection.text = "已收藏"
                } else {
                    toast("取消收藏")
                    comicEntity!!.isCollected=false
                    checked_collection.text = "收藏"
                }
            lg("收藏==$comicEntity")

                try {
                    // Unlike the read paths, this call passes false as the last argument;
                    // chapterResultList is non-null once showDetail got this far.
                    mPresenter.saveChapterList(comicEntity!!,chapterResultList!!,comicEntity!!.currentChapter,false)
                } catch (e: Exception) {
                    toast("章节获取失败，请重试!")
                }
                collection_image.isSelected = comicEntity!!.isCollected == true

        }

        adapter.setOnItemPositionClickListener(this)
        detail_category_recycler.layoutManager = LinearLayoutManager(this)
        adapter.updateWithClear(chapterTitlesList)
        // The stored currentChapter is used as an index into the displayed list; no chapter is
        // marked when it lies outside the chapter count.
        chapterTitlesList!!.getOrNull(comicEntity!!.currentChapter)?.let { adapter.setCurrentChapter(it) }
        // Scrolls by the stored index, the same one used to mark the chapter above.
        detail_category_recycler.scrollToPosition(comicEntity!!.currentChapter)
        // The adapter is attached only after its data and listener are set.
        detail_category_recycler.adapter = adapter
        loadingDialog.dismiss()

    }



    override fun onItemPositionClick(parent: RecyclerView?, view: View?, position: Int) {
        chapterTitlesList?.let {
            val readRecord = daoSession.comicEntityDao.queryBuilder().where(
                 ComicEntityDao.Properties.Comic_id.eq(comicId)
            ).build().unique()
            if (comicEntity!=null){

                // The position indexes the shown list and is then mapped back to the stored order.
                // With stored [a,b,c] shown as [c,b,a], position 0 gives "c" and index 2. A
                // negative position is clamped to 0, and duplicate titles resolve to the first
                // match.
                val currentChapter = comicEntity!!.chaptersTitles.indexOf(it[if (position<0) 0 else position])

                // With no stored row the chapter goes through saveChapterList; otherwise the
                // reader opens directly.
                if (readRecord==null){
                    mPresenter.saveChapterList(comicEntity!!,chapterResultList!!,currentChapter,true)
                }else{
                    LogUtils.e("跳转阅读 章节=="+currentChapter)
                    jumpReadActivity(comicEntity!!,currentChapter)

                }
            }else{
                toast("章节获取失败，请重试!")
            }
        }
    }

    override fun jumpReadActivity(entity: ComicEntity, chapter: Int) {
        // Opens the reader with the activity's comicEntity field and the given chapter index.
        IntentUtil.ToReadActivity(this,comicEntity,chapter)
    }

    override fun showError(e: Throwable) {
        // Closes the dialog only if it is open, then shows the error message in a toast.
        if (loadingDialog.isShowing){
            loadingDialog.dismiss()
        }
        toast("网络异常:${e.message}")
    }

}
