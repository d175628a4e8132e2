/*
 * A RecyclerView for reading that turns gestures into load requests and tap reports. A downward
 * drag of more than four touch slops while at the top calls startRefresh, which shows a header
 * text and calls onLoadPre. An upward drag of that size at the bottom, or scrolling down to the
 * end while auto load is on, calls startLoadMore, which shows a footer text and calls onLoadMore.
 * The refreshing and loadingMore flags block repeat requests until the owner calls stopRefresh or
 * stopLoadMore. A touch that never moves past the slop is reported on release as fractions of the
 * screen size.
 */
package cn.lorvetro.comic.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * 阅读列表：头部下拉加载上一话，滚到底部加载下一话；轻点时回调点击位置（占屏幕宽高的比例）
 */
class MyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    val recyclerViewHeader = RecyclerViewHeader(context)
    val recyclerViewFooter = RecyclerViewFooter(context)

    private var refresh = false
    private var loadMore = false
    private var autoLoadMore = false
    private var itemHeight = 0
    private var refreshing = false
    private var loadingMore = false
    private var listener: LFRecyclerViewListener? = null
    private var tapListener: ((x: Float, y: Float) -> Unit)? = null
    /**
     * The platform's smallest move in px that counts as a drag. It marks a touch as moved, and
     * four times its value is how far a pull must go to trigger loading.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Page tracking and auto load need a LinearLayoutManager; with any other manager
                // the callback returns at once.
                val manager = layoutManager as? LinearLayoutManager ?: return
                listener?.onPageChange(manager.findFirstVisibleItemPosition())
                // dy > 0 limits this to scrolling toward the end; canScrollVertically(1) is false
                // once the end is reached.
                if (dy > 0 && autoLoadMore && !canScrollVertically(1)) {
                    startLoadMore()
                }
            }
        })
    }

    fun setRefresh(refresh: Boolean) {
        this.refresh = refresh
    }

    fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    fun setAutoLoadMore(autoLoadMore: Boolean) {
        this.autoLoadMore = autoLoadMore
    }

    fun setItemHeight(itemHeight: Int) {
        this.itemHeight = itemHeight
    }

    /** 还没有内容：头部和底部都不显示提示 */
    fun setNoDateShow() {
        recyclerViewHeader.setText("")
        recyclerViewFooter.setText("")
    }

    fun setLFRecyclerViewListener(listener: LFRecyclerViewListener) {
        this.listener = listener
    }

    fun setOnTouchListener(listener: (x: Float, y: Float) -> Unit) {
        tapListener = listener
    }

    fun stopLoadMore() {
        loadingMore = false
        recyclerViewFooter.setText("")
    }

    fun stopRefresh(isSuccess: Boolean) {
        refreshing = false
        recyclerViewHeader.setText(if (isSuccess) "" else "加载失败")
    }

    fun setFootText(text: String) {
        recyclerViewFooter.setText(text)
    }

    fun setHeadText(text: String) {
        recyclerViewHeader.setText(text)
    }

    private fun startLoadMore() {
        // Both the enabling flag and the in-flight flag must allow the request, so the many move
        // events of one drag produce a single onLoadMore until stopLoadMore clears loadingMore.
        if (loadMore && !loadingMore) {
            loadingMore = true
            recyclerViewFooter.setText("正在加载下一话...")
            listener?.onLoadMore()
        }
    }

    private fun startRefresh() {
        if (refresh && !refreshing) {
            refreshing = true
            recyclerViewHeader.setText("正在加载上一话...")
            listener?.onLoadPre()
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so the tap fractions below are relative to the
                // whole display, not to this view.
                downX = e.rawX
                downY = e.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = e.rawY - downY
                if (Math.abs(dy) > touchSlop || Math.abs(e.rawX - downX) > touchSlop) moved = true
                // Example: with a slop of 8 px, a downward pull of more than 32 px while the list
                // cannot scroll up asks for the previous content.
                if (dy > touchSlop * 4 && !canScrollVertically(-1)) startRefresh()
                if (dy < -touchSlop * 4 && !canScrollVertically(1)) startLoadMore()
            }
            MotionEvent.ACTION_UP -> if (!moved) {
                val metrics = resources.displayMetrics
                tapListener?.invoke(e.rawX / metrics.widthPixels, e.rawY / metrics.heightPixels)
            }
        }
        // The event is always passed on, so normal scrolling and flinging still happen alongside
        // these checks.
        return super.onTouchEvent(e)
    }

    interface LFRecyclerViewListener {
        fun onLoadMore()
        fun onLoadPre()
        fun onPageChange(firstVisibleItem: Int)
    }
}
