/*
 * Opens the app database through the generated DaoMaster helper. On a schema version bump it logs
 * both versions and hands the six DAO-backed tables to MigrationHelper for migration.
 */
package cn.lorvetro.comic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.lorvetro.comic.db.gen.ChapterEntityDao;
import cn.lorvetro.comic.db.gen.ComicEntityDao;
import cn.lorvetro.comic.db.gen.DaoMaster;
import cn.lorvetro.comic.db.gen.FileInfoDao;
import cn.lorvetro.comic.db.gen.SearchHistoryEntityDao;
import cn.lorvetro.comic.db.gen.WeekBeanDao;
import cn.lorvetro.comic.db.gen.WeekInfoBeanDao;
import cn.lorvetro.comic.utils.LogUtils;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs when the stored schema version is older than the current one. The DAO classes passed in
     * the migrate call below are the ones handed to migration.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtils.e("MySQLiteOpenHelper onUpgrade  oldVersion==" + oldVersion + ",newVersion==" + newVersion);
        // 升级时迁移所有表
        MigrationHelper.INSTANCE.migrate( db,ComicEntityDao.class, ChapterEntityDao.class,
                WeekBeanDao.class, WeekInfoBeanDao.class, SearchHistoryEntityDao.class, FileInfoDao.class);
    }

}
