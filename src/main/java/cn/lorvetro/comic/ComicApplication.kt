/*
 * Application class that sets up process-wide state at startup. It holds the flags that
 * ActivityLifecycleCallbacks reads and writes, a single greenDAO session over the "comic"
 * database, a main-thread Handler and the screen size in Constants. In onCreate, SPUtil is
 * initialized before the lifecycle callbacks are registered, because those callbacks read and
 * write SPUtil.
 */
package cn.lorvetro.comic

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.multidex.MultiDex

import cn.lorvetro.comic.base.Constants
import cn.lorvetro.comic.db.MySQLiteOpenHelper
import cn.lorvetro.comic.db.gen.DaoMaster
import cn.lorvetro.comic.db.gen.DaoSession
import cn.lorvetro.comic.utils.SPUtil

import com.sollalix.zhuishushenqi.ZSReaderSDK

class ComicApplication : Application() {

    companion object {
        /**是否应用进入后台*/
        var isBackGround:Boolean = false

        var isFromStart = false

        /**
         * While true, ActivityLifecycleCallbacks does not mark the app as backgrounded.
         */
        var isExitApp:Boolean = false

        /**
         * Assigned first in onCreate, so reading it before then throws.
         */
        @JvmStatic
        lateinit var instance: ComicApplication
            private set
    }

    lateinit var daoSession: DaoSession
        private set
    lateinit var handler: Handler

    override fun onCreate() {
        super.onCreate()
        instance = this
        handler = Handler(Looper.getMainLooper())
        initDao()
        SPUtil.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks())
        getWindowWidth()
        ZSReaderSDK.init(this, "YOUR_ZSREADER_APP_ID", "YOUR_ZSREADER_APP_KEY")
    }

    private fun initDao() {
        val helper = MySQLiteOpenHelper(this, "comic", null)
        // Opens the database, or creates it through the helper if it does not exist yet.
        val db = helper.writableDatabase
        //注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        val mDaoMaster = DaoMaster(db)
        // The single session used by the rest of the app through daoSession.
        daoSession = mDaoMaster.newSession()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        //dex突破65535的限制
        MultiDex.install(this)
    }

    private fun getWindowWidth() {
        val dm = this.resources.displayMetrics
        Constants.width = dm.widthPixels
        Constants.height = dm.heightPixels
    }

}
