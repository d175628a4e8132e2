/*
 * Stores one row for each update day, keyed by the day label text, in a table with that single
 * column. Reads and writes handle only that label. The day's info list is loaded separately
 * through the session that attachEntity gives every WeekBean this DAO attaches. Building this DAO
 * through DaoSession is therefore what makes that list reachable.
 */
package cn.lorvetro.comic.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lorvetro.comic.db.WeekBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEEK_BEAN".
*/
public class WeekBeanDao extends AbstractDao<WeekBean, String> {

    /**
     * Table name used by the create and drop statements below.
     */
    public static final String TABLENAME = "WEEK_BEAN";

    /**
     * Properties of entity WeekBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The day label is the only column; the info list is a to-many relation kept in
         * WEEK_INFO_BEAN, not a column here.
         */
        public final static Property ComicUpdateDate_new = new Property(0, String.class, "comicUpdateDate_new", true, "COMIC_UPDATE_DATE_NEW");
    }

    /**
     * Handed to every loaded WeekBean so that its info list can be resolved lazily; null when
     * built through the config-only constructor.
     */
    private DaoSession daoSession;


    public WeekBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeping the session here, as well as passing it to super, lets attachEntity hand it to each
     * loaded bean.
     */
    public WeekBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Single-column table, and its primary key is the day label.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEK_BEAN\" (" + //
                "\"COMIC_UPDATE_DATE_NEW\" TEXT PRIMARY KEY NOT NULL );"); // 0: comicUpdateDate_new
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeekBean entity) {
        stmt.clearBindings();
 
        // A null label is left unbound, so it reaches the NOT NULL primary key as NULL.
        String comicUpdateDate_new = entity.getComicUpdateDate_new();
        if (comicUpdateDate_new != null) {
            stmt.bindString(1, comicUpdateDate_new);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeekBean entity) {
        stmt.clearBindings();
 
        String comicUpdateDate_new = entity.getComicUpdateDate_new();
        if (comicUpdateDate_new != null) {
            stmt.bindString(1, comicUpdateDate_new);
        }
    }

    @Override
    protected final void attachEntity(WeekBean entity) {
        // The superclass's attach step runs first, and then the bean gets the session so it can
        // load its info list when asked.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Key and row are the same column, read at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WeekBean readEntity(Cursor cursor, int offset) {
        WeekBean entity = new WeekBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // comicUpdateDate_new
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeekBean entity, int offset) {
        entity.setComicUpdateDate_new(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WeekBean entity, long rowId) {
        // The key is the day label that the caller set, so the SQLite row id is ignored.
        return entity.getComicUpdateDate_new();
    }
    
    @Override
    public String getKey(WeekBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getComicUpdateDate_new();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeekBean entity) {
        // The entity must not be null. This only checks whether its label has been set.
        return entity.getComicUpdateDate_new() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
