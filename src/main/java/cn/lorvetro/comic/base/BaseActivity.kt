/*
 * Base of the app's activities, generic in the presenter type. onCreate registers the activity in
 * Constants.activitys and builds the loading dialog after binding views. Only then does it call
 * initPresenter with the launch intent and initView, so both see bound views and a ready dialog.
 * onDestroy undoes this: it destroys the page ad in builder, clears the presenter if one was set,
 * dismisses the dialog, unbinds and removes the activity from the list before calling super.
 * Helpers colour the status bar and toggle visibility.
 */
package cn.lorvetro.comic.base

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import butterknife.ButterKnife
import butterknife.Unbinder
import cn.lorvetro.comic.ComicApplication
import cn.lorvetro.comic.R
import cn.lorvetro.comic.ad.AdController
import cn.lorvetro.comic.db.gen.DaoSession
import cn.lorvetro.comic.presenter.BasePresenter
import cn.lorvetro.comic.utils.toast
import com.qq.e.ads.nativ.NativeExpressADView

/**
 * 页面基类：setContentView → 绑定视图 → initPresenter → initView
 */
abstract class BaseActivity<P : BasePresenter<*>> : AppCompatActivity() {

    /**
     * Set by subclasses in initPresenter; onDestroy checks isInitialized, so a subclass that never
     * set it still closes without a lateinit error.
     */
    lateinit var mPresenter: P

    lateinit var loadingDialog: ProgressDialog

    /**页面的广告，退出时销毁*/
    var builder: AdController? = null

    /**列表里插入的原生广告*/
    private var adViewList: List<NativeExpressADView>? = null

    /**
     * Read from the application on each access, not stored here.
     */
    val daoSession: DaoSession
        get() = ComicApplication.instance.daoSession

    private var unbinder: Unbinder? = null

    protected abstract fun setLayoutId(): Int

    protected abstract fun initPresenter(intent: Intent?)

    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Constants.activitys.add(this)
        setContentView(setLayoutId())
        // Must follow setContentView so that the bound views exist.
        unbinder = ButterKnife.bind(this)
        loadingDialog = ProgressDialog(this)
        loadingDialog.setMessage("加载中...")
        initPresenter(intent)
        initView()
    }

    fun setMAdViewList(list: List<NativeExpressADView>) {
        adViewList = list
    }

    /**
     * A null message shows an empty toast; the Activity cast picks the utils extension instead of
     * this member, which would otherwise call itself.
     */
    fun toast(msg: String?) {
        (this as android.app.Activity).toast(msg ?: "")
    }

    /**
     * 状态栏着主题色；fullScreen 为 true 时内容延伸到透明状态栏下
     */
    fun initStatusBar(fullScreen: Boolean) {
        // statusBarColor needs API 21; below that the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (fullScreen) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.statusBarColor = android.graphics.Color.TRANSPARENT
            } else {
                window.statusBarColor = ContextCompat.getColor(this, R.color.theme_color)
            }
        }
    }

    fun gone(vararg views: View) {
        for (view in views) view.visibility = View.GONE
    }

    fun visible(vararg views: View) {
        for (view in views) view.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        builder?.destroy()
        if (::mPresenter.isInitialized) {
            mPresenter.clearPresenter()
        }
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        unbinder?.unbind()
        Constants.activitys.remove(this)
        super.onDestroy()
    }
}
