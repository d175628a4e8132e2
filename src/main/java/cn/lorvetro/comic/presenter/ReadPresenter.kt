package cn.lorvetro.comic.presenter

import android.app.Activity
import android.database.sqlite.SQLiteFullException

import cn.lorvetro.comic.ComicApplication
import cn.lorvetro.comic.adapter.ReaderAdapter
import cn.lorvetro.comic.bean.ChaptersBean
import cn.lorvetro.comic.db.ChapterEntity
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.db.DaoHelper
import cn.lorvetro.comic.db.gen.ChapterEntityDao
import cn.lorvetro.comic.presenter.iveiw.IReaderView
import cn.lorvetro.comic.utils.LogUtils
import cn.lorvetro.comic.utils.SPUtil
import cn.lorvetro.comic.utils.toast

class ReadPresenter(mContext: Activity, mView: IReaderView<*>) : BasePresenter<IReaderView<*>>(mContext, mView) {
    var isLoading: Boolean = false
    var chapterTitles: List<String>? = null
    lateinit var comicEntity: ComicEntity
    var comic_id: Long = 0
    var comic_chapters: Int = 0
    var mDirect: Int = 0
    lateinit var chapterList: List<ChapterEntity>
    var contentList: List<ChaptersBean>? = null
    var canNextPage: Boolean = false
    var canPrePage: Boolean = false
    var recyclerAdapter: ReaderAdapter? = null
    var comicQuality: Int = 1
    var isLoadingdata: Boolean = false
    var loadingDy: Int = 0
    var comic_size: Int = 0
    var loadingPosition: Int = 0


    private val daoHelper: DaoHelper = DaoHelper()

    fun init(comicEntity: ComicEntity, chapters: Int) {
        this.comicEntity = comicEntity
        isLoading = true
        if (comicEntity.currentChapter != chapters) {
            comicEntity.currentPage = 0
        }
        this.chapterTitles = comicEntity.chaptersTitles
        this.comic_id = comicEntity.comic_id
        this.comic_chapters = chapters
        mDirect = comicEntity.readType
        chapterList = daoSession.chapterEntityDao.queryBuilder().where(ChapterEntityDao.Properties.Id.eq(comicEntity.comic_id)).build().list()
        comicQuality = SPUtil.getInstance().comicQuality
    }

    fun clickScreen(x: Float, y: Float, shown: Boolean) {
        if (shown) {
            mView.showMenu()
        } else {
            if (SPUtil.getInstance().turnPage) {
                //设置了左右翻页
                if (x > 0.7) {
                    //点击屏幕右边，到下一页
                    loadNextPage()
                }
                if (x < 0.3) {
                    //点击屏幕左边，到上一页
                    loadPrePage();
                }
            }
            if (x < 0.7 && x > 0.3) {
                if (isLoadingdata) {
                    LogUtils.e("正在载入，请稍后")
                } else {
                    mView.showMenu();
                }
            }
        }
    }

    fun loadData(comicEntity: ComicEntity) {
        if (chapterTitles != null) {
            contentList = generateImageUrlList(comic_chapters)
            if (contentList != null && !contentList!!.isEmpty()) {
                canPrePage = comicEntity.currentPage + 1 > chapterList[comic_chapters].start_num
                canNextPage = comicEntity.currentPage + 1 < chapterList[comic_chapters].end_num
                LogUtils.e("loadData canPrePage==$canPrePage,canNextPage==$canNextPage")
                mView.showData(contentList!!)
                //设置标题 :第几话，第几页
                mView.setTitle(contentList!![comicEntity.currentPage])
                val currentChapter: Int = comicEntity.currentChapter
                val chapter_title: String = comicEntity.chaptersTitles[comicEntity.currentChapter]
                //保存阅读记录
                saveRecord(currentChapter, chapter_title, comicEntity.currentPage)
            }
        }

    }

    /**
     * 生成图片url地址
     */
    private fun generateImageUrlList(chapters: Int): ArrayList<ChaptersBean> {
        val mList = ArrayList<ChaptersBean>()
        if (chapterList.size > chapters) {
            val entity = chapterList[chapters]
            val start_num = entity.start_num
            val end_num = entity.end_num
            //按画质选择图片规则
            val chapterImageUrl = when (comicQuality) {
                0 ->
                    entity.chapterImageUrl_Middle
                1 ->
                    entity.chapterImageUrl_High
                else -> entity.chapterImageUrl_Low
            }
            //图片域名，为空时使用默认域名
            var chapter_domain = entity.chapter_domain
            chapter_domain = if (chapter_domain.isNullOrEmpty()) "samanlehua.com" else entity.chapter_domain
            val domain = System.getProperty("comic.host.pages", "http://mhpic.$chapter_domain")
            for (i in start_num..end_num) {
                val url = domain + chapterImageUrl.replace("${'$'}${'$'}", i.toString())
                val chaptersBean = ChaptersBean()
                chaptersBean.chapterPosition = chapters
                chaptersBean.imageUrl = url
                chaptersBean.chapterSize = if (start_num == 0) end_num - start_num else end_num
                chaptersBean.imagePosition = i - start_num
                mList.add(chaptersBean)

            }
        }
        return mList
    }

    /**
     * 加载下一页
     */
    fun loadNextPage() {
        if (!canNextPage) {
            if (comic_chapters < chapterTitles!!.size - 1) {
                //先预加载下一章，延时后再切换到下一页
                loadNextChapter()
                ComicApplication.instance.handler.postDelayed(Runnable {
                    mView.nextPage(canNextPage)
                }, 500)
                return
            }
        }
        mView.nextPage(canNextPage)
    }


    /**
     * 加载上一页
     */
    fun loadPrePage() {
        mView.prePage(canPrePage);

    }

    /**
     * 预载入下一章
     */
    fun loadNextChapter() {
        var chapters = comic_chapters
        if (comic_chapters + 1 < chapterTitles!!.size) {
            chapters = comic_chapters + 1
        }

        if (isLoadingdata != true) {
            isLoadingdata = true
            loadNextData(chapters)
        }

    }

    /**
     * 预载入上一章
     */
    fun onLoadPreChapter() {
        var chapters = comic_chapters
        if (comic_chapters - 1 >= 0) {
            chapters = comic_chapters - 1
        }
        if (isLoadingdata != true) {
            isLoadingdata = true
            loadPreData(chapters)
        }
    }

    /**
     * 保存阅读记录
     * currentChapter 第几章
     * now_postion  第几页
     * chapter_title 章节名字
     */
    private fun saveRecord(currentChapter: Int, chapter_title: String, now_postion: Int) {
        comicEntity.currentChapter = currentChapter
        comicEntity.currentPage = now_postion
        comicEntity.currentChapterName = chapter_title
        LogUtils.e("saveRecord currentChapter==$currentChapter , currentPage==$now_postion chapter_title==$chapter_title")
        try {
            daoSession.comicEntityDao.insertOrReplace(comicEntity)
        } catch (e: SQLiteFullException) {
            ComicApplication.instance?.toast("内存不足，保存阅读记录失败")
        }
    }

    /**
     * 预加载下一章数据
     */
    private fun loadNextData(chapters: Int) {
        if (isLoadingdata) {
            val mList = if (chapters != comic_chapters) generateImageUrlList(chapters) else ArrayList<ChaptersBean>()
            if (!mList.isEmpty()) {
                comic_chapters++
            }
            mView.nextChapter(mList)
            isLoadingdata = false
            canNextPage = true
        }
    }

    /**
     * 预加载上一章数据
     */
    private fun loadPreData(chapters: Int) {
        if (isLoadingdata) {
            val mList = if (chapters != comic_chapters) generateImageUrlList(chapters) else ArrayList<ChaptersBean>()
            if (!mList.isEmpty()) {
                comic_chapters--
            }
            mView.preChapter(mList)
            isLoadingdata = false
            canPrePage = true
        }
    }

    /**
     * 更新漫画页码。
     * adapter 的索引改变时回调这个方法：
     * 更新翻页状态、保存阅读记录并更改阅读页标题
     */
    fun onPageChange(firstVisibleItem: Int) {


        if (recyclerAdapter!!.listSize > 0) {
            val index = (firstVisibleItem - 1).coerceIn(0, recyclerAdapter!!.listSize - 1)
            val pos = recyclerAdapter?.getItems(index)
            if (pos != null && pos is ChaptersBean) {
                LogUtils.e("onPageChange firstVisibleItem==$firstVisibleItem , comic_chapters==${comic_chapters}")
                LogUtils.e("onPageChange imagePosition==${pos.imagePosition} , start_num==${chapterList[comic_chapters].start_num}, end_num==${chapterList[comic_chapters].end_num}")
                // A page of a neighbouring chapter already in the list is a page to turn to.
                canPrePage = pos.imagePosition+1 > chapterList[pos.chapterPosition].start_num || index > 0
                canNextPage = pos.imagePosition+1 < chapterList[pos.chapterPosition].end_num || index < recyclerAdapter!!.listSize - 1
                val chapter_title: String = comicEntity.chaptersTitles[pos.chapterPosition]
                saveRecord(pos.chapterPosition, chapter_title, pos.imagePosition)
                mView.setTitle(pos)
            }
        }
    }

    fun setAdapter(recyclerAdapter: ReaderAdapter) {
        this.recyclerAdapter = recyclerAdapter
    }
}
