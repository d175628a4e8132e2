/*
 * Sets up the database schema and sessions for the six DAO classes: table creation and drop, open
 * helpers keyed to SCHEMA_VERSION, and DaoSession creation. A Database, either supplied or
 * obtained through an OpenHelper, is wrapped here. Each DAO class is registered so its
 * configuration lands in daoConfigMap, and newSession passes that map to each DaoSession.
 */
package cn.lorvetro.comic.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and the base class. Raising it makes an existing database go
     * through onUpgrade, which in DevOpenHelper deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChapterEntityDao.createTable(db, ifNotExists);
        ComicEntityDao.createTable(db, ifNotExists);
        SearchHistoryEntityDao.createTable(db, ifNotExists);
        WeekBeanDao.createTable(db, ifNotExists);
        WeekInfoBeanDao.createTable(db, ifNotExists);
        FileInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChapterEntityDao.dropTable(db, ifExists);
        ComicEntityDao.dropTable(db, ifExists);
        SearchHistoryEntityDao.dropTable(db, ifExists);
        WeekBeanDao.dropTable(db, ifExists);
        WeekInfoBeanDao.dropTable(db, ifExists);
        FileInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a new database file, so tables are created without IF NOT EXISTS.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Every version change drops all six tables and recreates them empty. Any version change
         * loses all stored data.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is missing from the older schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens or creates the named database through DevOpenHelper and returns a session with the
     * default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each DAO must be registered here for newSession to provide it.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChapterEntityDao.class);
        registerDaoClass(ComicEntityDao.class);
        registerDaoClass(SearchHistoryEntityDao.class);
        registerDaoClass(WeekBeanDao.class);
        registerDaoClass(WeekInfoBeanDao.class);
        registerDaoClass(FileInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope type, the same scope that newDevSession relies on.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
