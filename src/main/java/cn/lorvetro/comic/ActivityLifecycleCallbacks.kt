/*
 * Marks the app as backgrounded when an activity stops and it is no longer in the foreground, and
 * checks that mark when an activity next starts. The two callbacks share state through
 * ComicApplication's companion flags and two values in SPUtil: a time stamp this class writes, and
 * the ad switch and period that it only reads. SPUtil must be initialized before any activity
 * stops or starts.
 */
package cn.lorvetro.comic

import android.app.Activity
import android.app.Application
import android.os.Bundle

import cn.lorvetro.comic.utils.IntentUtil
import cn.lorvetro.comic.utils.SPUtil
import cn.lorvetro.comic.utils.TelephonyUtils

/**
 * Records when the app leaves the foreground and sets the background flag; on the return, shows the
 * splash ad when the ad config asks for it.
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityStopped(activity: Activity) {
        // Skipped while ComicApplication.isExitApp is true, so no time stamp is stored and no
        // splash ad shows on the next start.
        if (!TelephonyUtils.isForeground(activity) && !ComicApplication.isExitApp) {
            //退入到后台了，记录进入后台的时间点
            SPUtil.getInstance().putLong("ad_app_background_time",System.currentTimeMillis())
            ComicApplication.isBackGround = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // 从后台回到前台：离开超过配置的开屏周期（秒）就展示开屏广告
        if (ComicApplication.isBackGround) {
            ComicApplication.isBackGround = false
            // Milliseconds since the stored background time stamp.
            val away = System.currentTimeMillis() - SPUtil.getInstance().getLong("ad_app_background_time")
            // The period is stored in seconds, hence the factor of 1000. For example, a period of
            // 30 with the app gone 25000 ms shows nothing, while 31000 ms opens the splash ad
            // activity.
            if (SPUtil.getInstance().getBoolean("ad_splash_status") && away >= SPUtil.getInstance().getLong("ad_spread_period") * 1000) {
                IntentUtil.ToSplashADActivity(activity)
            }
        }
    }
}
