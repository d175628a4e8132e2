/*
 * Reads the app's own version code and version name from PackageManager. Each falls back to a
 * default when the package lookup throws NameNotFoundException.
 */
package cn.lorvetro.comic.utils

import android.content.Context
import android.content.pm.PackageManager

class PackageUtils {
    companion object {
        // 获取当前APP版本号
        @JvmStatic
        fun getVersionCode(context: Context): Int {
            var pm = context.packageManager
            var versionCode: Int
            try {
                // Flag 0 requests PackageInfo with no optional fields. When the lookup fails, the
                // version code falls back to 0.
                versionCode = pm.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                versionCode = 0
            }
            return versionCode
        }

        // 获取当前APP版本名称
        @JvmStatic
        fun getVersionName(context: Context): String {
            var pm = context.packageManager
            var versionName: String
            try {
                versionName = pm.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // Returned in place of a version name when the lookup throws
                // NameNotFoundException.
                versionName = "未知版本"
            }
            return versionName
        }
    }
}
