/*
 * Process-wide shared values; DOWNLOAD_PATH is computed once, when the object is first used, from
 * the external storage root.
 */
package cn.lorvetro.comic.base

import android.app.Activity
import android.os.Environment
import java.io.File

object Constants {
    /**屏幕宽高，ComicApplication 启动时写入*/
    var width: Int = 0
    var height: Int = 0

    /**广告配置打开开屏推广时为 true，IntentUtil.ToMainActivity 转去小说阅读*/
    var isJumpZS: Boolean = false

    /**下载根目录*/
    val DOWNLOAD_PATH: String = Environment.getExternalStorageDirectory().absolutePath + File.separator + "lorvetro"

    /**打开着的 Activity，退出应用时逐个关闭*/
    val activitys = ArrayList<Activity>()
}
