/*
 * Lists comics marked for download and shows their progress as it changes. The list comes from the
 * presenter's queryDownload on each onResume and after a removal. It is kept in downloadComicList
 * and handed to the adapter. DownloadEvent posts, delivered on the main thread, are matched by
 * comic_id against that list to refresh a single row. A confirmed long press stops the comic's
 * download task, deletes its database row and files, and reloads the list.
 */
package cn.lorvetro.comic.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import butterknife.BindView

import cn.lorvetro.comic.ComicApplication
import cn.lorvetro.comic.R
import cn.lorvetro.comic.adapter.CollectionAdapter
import cn.lorvetro.comic.adapter.DownloadAdapter
import cn.lorvetro.comic.base.BaseFragment
import cn.lorvetro.comic.bean.BaseBean
import cn.lorvetro.comic.bean.eventbusbean.DownloadEvent
import cn.lorvetro.comic.db.ComicEntity
import cn.lorvetro.comic.download.DownloadHelper
import cn.lorvetro.comic.presenter.DownloadPresenter
import cn.lorvetro.comic.presenter.iveiw.IDownloadView
import cn.lorvetro.comic.utils.FileUtils
import cn.lorvetro.comic.utils.lg
import cn.lorvetro.comic.utils.toast
import cn.lorvetro.comic.view.RemoveBookDialog

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadFragment : BaseFragment<DownloadPresenter>(), IDownloadView<BaseBean>, CollectionAdapter.OnItemLongClick {

    /**
     * RecyclerView
     */
    @BindView(R.id.download_recycler)
    lateinit var recycler: RecyclerView
    lateinit var downloadAdapter: DownloadAdapter
    /**
     * Mirrors the adapter's rows so an event's comic_id can be turned into a row position; it is
     * first set in onResume.
     */
    lateinit var downloadComicList: List<ComicEntity>
    override fun getLayoutId(): Int {
        return R.layout.fragment_download
    }

    override fun initPresenter() {
        mPresenter = DownloadPresenter(mActivity, this)
    }

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        downloadAdapter = DownloadAdapter(mActivity)
        downloadAdapter.setOnItemLongClick(this)
        recycler.layoutManager = LinearLayoutManager(mActivity)
        recycler.adapter = downloadAdapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lg(this, "DownloadFragment setUserVisibleHint==$isVisibleToUser")
        if (isVisibleToUser && mPresenter != null) {
            // Refills the adapter from the presenter whenever the tab becomes visible; the
            // presenter check covers hints that arrive before initPresenter.
            downloadAdapter.updateWithClear(mPresenter?.queryDownload())
        }
    }

    override fun queryDownload(data: List<ComicEntity>?) {
    }

    override fun showError(e: Throwable?) {
    }

    override fun onLongClick(position: Int, comicEntity: ComicEntity?) {
        RemoveBookDialog(mActivity).setConfirmListener { confirmed ->
            if (confirmed) {
                // The comic's download task is paused first, before its database row and files are
                // removed.
                DownloadHelper.getInstance().pauseTask(comicEntity).submit(ComicApplication.instance.baseContext)
                // The in-memory entity is reset to not needing a download, with empty downloaded
                // and chapter lists, before its row is deleted.
                comicEntity?.setNeedDownload(false)
                comicEntity?.setDownloadedList(ArrayList())
                comicEntity?.setDownloadChapterList(ArrayList())
                ComicApplication.instance.daoSession.comicEntityDao.delete(comicEntity)
                FileUtils.deleteFile(File(comicEntity?.filePath))
                // Reloaded from the presenter into downloadComicList, so event positions use the
                // list shown.
                downloadAdapter.updateWithClear(mPresenter.queryDownload().also { downloadComicList = it })
                toast("已移除下载")
            }
        }.show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ReceiveDownloadMsg(event: DownloadEvent) {
        lg(this, "ReceiveDownloadMsg event==$event")
        // Position of the event's comic in the shown list; for example, a comic_id matching the
        // third entry gives 2.
        val i = downloadComicList.indexOfFirst { it.comic_id == event.comic_id }
        // Passing the event as the payload lets the adapter update just this row from the event's
        // data, without a full rebind.
        downloadAdapter.notifyItemChanged(i, event)

    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so the list and the adapter start from the same data that event
        // positions are looked up in.
        downloadComicList = mPresenter.queryDownload()
        downloadAdapter.updateWithClear(downloadComicList)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
