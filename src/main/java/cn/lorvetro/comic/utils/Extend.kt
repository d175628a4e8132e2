/*
 * Kotlin extension helpers for Android components: starting an activity from a service,
 * registering the per-minute time-tick receiver, posting toasts on the main thread, logging
 * through LogUtils, requesting a capped number of native ads, and debouncing view clicks. The
 * click helpers share per-view state kept in view tags: a delay set by withTrigger or
 * clickWithTrigger, and the last click time. clickEnable reads and updates that state on every
 * click.
 */
package cn.lorvetro.comic.utils

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast

import cn.lorvetro.comic.ComicApplication
import cn.lorvetro.comic.ui.activity.MainActivity

import com.qq.e.ads.nativ.NativeExpressAD

/**
 * 跳转Activity
 */
fun Service.jumpActivity(clazz: Class<*>) {
    // FLAG_ACTIVITY_NEW_TASK is required because a Service is not an Activity and has no task to
    // launch into.
    startActivity(Intent().setClass(this, clazz)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * 注册时间广播，每分钟执行一次
 */
fun Activity.registerTimeListener(receiver: BroadcastReceiver){
    val filter = IntentFilter()
    // ACTION_TIME_TICK is delivered only to receivers registered in code, once per minute, and the
    // receiver must later be passed to unRegisterTimeListener.
    filter.addAction(Intent.ACTION_TIME_TICK)
    registerReceiver(receiver, filter)
}

/**
 * 取消注册时间广播
 */
fun Activity.unRegisterTimeListener(receiver: BroadcastReceiver){
    // Android throws if this receiver was never registered, so each call must pair with an earlier
    // registerTimeListener.
    unregisterReceiver(receiver)
}
fun Activity.toast(msg: String) {
    // Posting to the main looper lets this be called from background threads.
    Handler(mainLooper).post({
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    })
}

fun Fragment.toast(msg: String) {
    // Uses the application instance for both the looper and the toast, so it does not depend on
    // the fragment being attached.
    Handler(ComicApplication.instance.mainLooper).post({
        Toast.makeText(ComicApplication.instance, msg, Toast.LENGTH_SHORT).show()
    })
}

fun Context.lg(msg: String) {
    LogUtils.e(msg)
}

fun Activity.lg(msg: String) {
    LogUtils.e(msg)
}

fun Fragment.lg(msg: String) {
    LogUtils.e(msg)
}

fun lg(any: Any, msg: String) {
    LogUtils.e(msg)
}

/**
 * Application Context toast
 */
fun Application.toast(msg: String) {
    Handler(mainLooper).post {
        Toast.makeText(this@toast, msg, Toast.LENGTH_SHORT).show()
    }
}

/**
 * 获取广告
 *
 */
fun loadAD(any: Any, listSize: Int, mADManager: NativeExpressAD?) {
    if (!NetworkUtils.isConnected(ComicApplication.instance.baseContext))
        return
    //设置广告拉取个数
    val adNum =
        if (listSize / MainActivity.ADRange > 0) listSize / MainActivity.ADRange else 1
    // adNum is one ad per ADRange list items, with a minimum of 1, and both the log and the
    // request cap it at 10: a quotient of 0 gives 1, and 25 gives 10.
    LogUtils.e("拉取广告个数:${if (adNum <=10) adNum else 10}")
    mADManager?.loadAD(if (adNum > 10)10 else adNum)
}

// ===============================================防重复点击=================================================

// 最后一次点击的时间戳
var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(value) = setTag(1123460103, value)

// 点击间隔时长
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(value) = setTag(1123461123, value)


private fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    // An unset delay reads as -1, so a view without withTrigger or clickWithTrigger accepts every
    // click.
    val clickEnable = currentTime - triggerLastTime >= triggerDelay
    // The time is recorded even for rejected clicks. With a delay of 600, clicks at 0, 300 and 700
    // ms pass only the first, because 700 - 300 is 400, which is below 600.
    triggerLastTime = currentTime
    return clickEnable
}

/**
 * Stores the delay only. The listener set by click reads it when a click happens, so the two calls
 * may be chained in either order.
 */
fun <T : View> T.withTrigger(delay: Long = 600): T {
    triggerDelay = delay
    return this
}

fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    if (clickEnable()) {
        block(it as T)
    }
}

/**
 * Same as withTrigger(time) followed by click, but with a default of 800 ms instead of 600.
 */
fun <T : View> T.clickWithTrigger(time: Long = 800, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}
