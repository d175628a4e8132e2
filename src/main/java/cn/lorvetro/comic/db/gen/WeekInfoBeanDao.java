/*
 * Maps WeekInfoBean objects to rows of the WEEK_INFO_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the comic_id string. The ordinals in Properties fix each column's
 * position, and the same positions drive the column order in createTable, the 1-based bind indexes
 * in both bindValues overloads, and the cursor offsets in both readEntity overloads, so these must
 * change together. Writes flow through bindValues, reads through readKey and readEntity, and
 * getKey, hasKey and updateKeyAfterInsert tell the base class how rows are identified.
 * _queryWeekBean_Info builds one comic_id query on first use and reuses it afterwards.
 */
package cn.lorvetro.comic.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lorvetro.comic.db.WeekInfoBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "WEEK_INFO_BEAN".
*/
public class WeekInfoBeanDao extends AbstractDao<WeekInfoBean, String> {

    /**
     * Same name as the quoted table in createTable and dropTable; a rename must touch all three.
     */
    public static final String TABLENAME = "WEEK_INFO_BEAN";

    /**
     * Properties of entity WeekInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag set, and it lines up with
         * cursor offset+0 in readKey and bind index 1 in bindValues.
         */
        public final static Property Comic_id = new Property(0, String.class, "comic_id", true, "COMIC_ID");
        public final static Property Comic_name = new Property(1, String.class, "comic_name", false, "COMIC_NAME");
        public final static Property Comic_chapter_name = new Property(2, String.class, "comic_chapter_name", false, "COMIC_CHAPTER_NAME");
        public final static Property Update_time = new Property(3, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Author_name = new Property(4, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Renqi = new Property(5, String.class, "renqi", false, "RENQI");
        public final static Property Comic_feature = new Property(6, String.class, "comic_feature", false, "COMIC_FEATURE");
        public final static Property Chapter_feature = new Property(7, String.class, "chapter_feature", false, "CHAPTER_FEATURE");
        /**
         * The int properties (ordinals 8, 11, 12 and 14) map to INTEGER NOT NULL columns and are
         * always bound, while String columns may be left unbound when null.
         */
        public final static Property Feature_location = new Property(8, int.class, "feature_location", false, "FEATURE_LOCATION");
        public final static Property Outter_color = new Property(9, String.class, "outter_color", false, "OUTTER_COLOR");
        public final static Property Inner_color = new Property(10, String.class, "inner_color", false, "INNER_COLOR");
        public final static Property Font_size = new Property(11, int.class, "font_size", false, "FONT_SIZE");
        public final static Property Brush_size = new Property(12, int.class, "brush_size", false, "BRUSH_SIZE");
        public final static Property Feature_img = new Property(13, String.class, "feature_img", false, "FEATURE_IMG");
        public final static Property Copyright_type = new Property(14, int.class, "copyright_type", false, "COPYRIGHT_TYPE");
    }

    /**
     * Stays null until the first _queryWeekBean_Info call builds it under the DAO's lock; every
     * later call reuses it.
     */
    private Query<WeekInfoBean> weekBean_InfoQuery;

    public WeekInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the base class as well, for DAOs created from a DaoSession.
     */
    public WeekInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEEK_INFO_BEAN\" (" + //
                "\"COMIC_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: comic_id
                "\"COMIC_NAME\" TEXT," + // 1: comic_name
                "\"COMIC_CHAPTER_NAME\" TEXT," + // 2: comic_chapter_name
                "\"UPDATE_TIME\" TEXT," + // 3: update_time
                "\"AUTHOR_NAME\" TEXT," + // 4: author_name
                "\"RENQI\" TEXT," + // 5: renqi
                "\"COMIC_FEATURE\" TEXT," + // 6: comic_feature
                "\"CHAPTER_FEATURE\" TEXT," + // 7: chapter_feature
                "\"FEATURE_LOCATION\" INTEGER NOT NULL ," + // 8: feature_location
                "\"OUTTER_COLOR\" TEXT," + // 9: outter_color
                "\"INNER_COLOR\" TEXT," + // 10: inner_color
                "\"FONT_SIZE\" INTEGER NOT NULL ," + // 11: font_size
                "\"BRUSH_SIZE\" INTEGER NOT NULL ," + // 12: brush_size
                "\"FEATURE_IMG\" TEXT," + // 13: feature_img
                "\"COPYRIGHT_TYPE\" INTEGER NOT NULL );"); // 14: copyright_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeekInfoBean entity) {
        // Clearing first matters because null Strings are skipped rather than bound, so a reused
        // statement would otherwise keep the previous entity's value in that slot; a cleared slot
        // binds as NULL.
        stmt.clearBindings();
 
        String comic_id = entity.getComic_id();
        if (comic_id != null) {
            stmt.bindString(1, comic_id);
        }
 
        String comic_name = entity.getComic_name();
        if (comic_name != null) {
            stmt.bindString(2, comic_name);
        }
 
        String comic_chapter_name = entity.getComic_chapter_name();
        if (comic_chapter_name != null) {
            stmt.bindString(3, comic_chapter_name);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(5, author_name);
        }
 
        String renqi = entity.getRenqi();
        if (renqi != null) {
            stmt.bindString(6, renqi);
        }
 
        String comic_feature = entity.getComic_feature();
        if (comic_feature != null) {
            stmt.bindString(7, comic_feature);
        }
 
        String chapter_feature = entity.getChapter_feature();
        if (chapter_feature != null) {
            stmt.bindString(8, chapter_feature);
        }
        // Primitive ints cannot be null, so these bind without a check.
        stmt.bindLong(9, entity.getFeature_location());
 
        String outter_color = entity.getOutter_color();
        if (outter_color != null) {
            stmt.bindString(10, outter_color);
        }
 
        String inner_color = entity.getInner_color();
        if (inner_color != null) {
            stmt.bindString(11, inner_color);
        }
        stmt.bindLong(12, entity.getFont_size());
        stmt.bindLong(13, entity.getBrush_size());
 
        String feature_img = entity.getFeature_img();
        if (feature_img != null) {
            stmt.bindString(14, feature_img);
        }
        stmt.bindLong(15, entity.getCopyright_type());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement; any
     * column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeekInfoBean entity) {
        stmt.clearBindings();
 
        String comic_id = entity.getComic_id();
        if (comic_id != null) {
            stmt.bindString(1, comic_id);
        }
 
        String comic_name = entity.getComic_name();
        if (comic_name != null) {
            stmt.bindString(2, comic_name);
        }
 
        String comic_chapter_name = entity.getComic_chapter_name();
        if (comic_chapter_name != null) {
            stmt.bindString(3, comic_chapter_name);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(5, author_name);
        }
 
        String renqi = entity.getRenqi();
        if (renqi != null) {
            stmt.bindString(6, renqi);
        }
 
        String comic_feature = entity.getComic_feature();
        if (comic_feature != null) {
            stmt.bindString(7, comic_feature);
        }
 
        String chapter_feature = entity.getChapter_feature();
        if (chapter_feature != null) {
            stmt.bindString(8, chapter_feature);
        }
        stmt.bindLong(9, entity.getFeature_location());
 
        String outter_color = entity.getOutter_color();
        if (outter_color != null) {
            stmt.bindString(10, outter_color);
        }
 
        String inner_color = entity.getInner_color();
        if (inner_color != null) {
            stmt.bindString(11, inner_color);
        }
        stmt.bindLong(12, entity.getFont_size());
        stmt.bindLong(13, entity.getBrush_size());
 
        String feature_img = entity.getFeature_img();
        if (feature_img != null) {
            stmt.bindString(14, feature_img);
        }
        stmt.bindLong(15, entity.getCopyright_type());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts every read, so this entity's columns can start at any position in the
        // cursor row; only the key column at offset+0 is read.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
 public WeekInfoBean readEntity(Cursor cursor, int offset) {
        // Passes positions offset+0 to offset+14 to the 15-argument constructor, whose parameter
        // order must match the column order. NULL text columns become null, and the NOT NULL int
        // columns are read directly.
        WeekInfoBean entity = new WeekInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // comic_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comic_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comic_chapter_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // update_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // renqi
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // comic_feature
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_feature
            cursor.getInt(offset + 8), // feature_location
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // outter_color
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // inner_color
            cursor.getInt(offset + 11), // font_size
            cursor.getInt(offset + 12), // brush_size
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // feature_img
            cursor.getInt(offset + 14) // copyright_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeekInfoBean entity, int offset) {
        // Overwrites every field of an existing instance, including the key, using the same
        // mapping as the constructing overload.
        entity.setComic_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setComic_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComic_chapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRenqi(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComic_feature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapter_feature(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFeature_location(cursor.getInt(offset + 8));
        entity.setOutter_color(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInner_color(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFont_size(cursor.getInt(offset + 11));
        entity.setBrush_size(cursor.getInt(offset + 12));
        entity.setFeature_img(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCopyright_type(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(WeekInfoBean entity, long rowId) {
        // The key is the caller's comic_id rather than SQLite's rowId, so rowId is ignored and the
        // entity's own id is returned.
        return entity.getComic_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WeekInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getComic_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WeekInfoBean entity) {
        // Unlike getKey, this dereferences entity, so it must not be null here.
        return entity.getComic_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated.
        return true;
    }
    
    /** Internal query for the "weekBean_Info" relation, matching on comic_id. */
    public List<WeekInfoBean> _queryWeekBean_Info(String comic_id) {
        // The lock covers only the one-time build, so two threads cannot both build and assign the
        // shared query. eq(null) creates parameter 0, which setParameter fills on every call.
        synchronized (this) {
            if (weekBean_InfoQuery == null) {
                QueryBuilder<WeekInfoBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Comic_id.eq(null));
                weekBean_InfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy, so setting parameter 0 does not
        // disturb other threads. Because comic_id is the primary key, the list holds at most one
        // entity.
        Query<WeekInfoBean> query = weekBean_InfoQuery.forCurrentThread();
        query.setParameter(0, comic_id);
        return query.list();
    }

}
