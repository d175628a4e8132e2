/*
 * Maps ChapterEntity to the CHAPTER_ENTITY table for greenDAO. createTable and dropTable build and
 * remove the schema, and MigrationHelper calls them by reflection with true. The two bindValues
 * overloads write an entity's eleven fields to statement positions 1 to 11, while readKey and both
 * readEntity forms read them back from cursor columns offset to offset + 10. The column order in
 * createTable, the Properties ordinals, the bind positions and the cursor offsets must all agree.
 * The key is the String chapter_key, kept through insert, and _queryComicEntity_ChapterEntityList
 * lists one comic's chapters by the ID column.
 */
package cn.lorvetro.comic.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lorvetro.comic.db.ChapterEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CHAPTER_ENTITY".
*/
public class ChapterEntityDao extends AbstractDao<ChapterEntity, String> {

    /**
     * Must match the quoted name that createTable and dropTable spell out again.
     */
    public static final String TABLENAME = "CHAPTER_ENTITY";

    /**
     * Properties of entity ChapterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the comic id shared by every chapter of one comic, so it is not the key; the key
         * is chapter_key, "{comic id}+{chapter id}", which is unique per chapter.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        /**
         * true marks the primary key; ordinal 1 is the cursor offset readKey adds.
         */
        public final static Property Chapter_key = new Property(1, String.class, "chapter_key", true, "CHAPTER_KEY");
        /**
         * Ordinals follow the column order and double as readEntity's offsets.
         */
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Chapter_id = new Property(3, String.class, "chapter_id", false, "CHAPTER_ID");
        /**
         * The int fields map to INTEGER NOT NULL columns, so they are bound and read without null
         * checks.
         */
        public final static Property Chapter_topic_id = new Property(4, int.class, "chapter_topic_id", false, "CHAPTER_TOPIC_ID");
        public final static Property Start_num = new Property(5, int.class, "start_num", false, "START_NUM");
        public final static Property End_num = new Property(6, int.class, "end_num", false, "END_NUM");
        public final static Property Chapter_domain = new Property(7, String.class, "chapter_domain", false, "CHAPTER_DOMAIN");
        /**
         * These column names carry a double underscore; raw SQL must use them exactly as written
         * here.
         */
        public final static Property ChapterImageUrl_Low = new Property(8, String.class, "chapterImageUrl_Low", false, "CHAPTER_IMAGE_URL__LOW");
        public final static Property ChapterImageUrl_Middle = new Property(9, String.class, "chapterImageUrl_Middle", false, "CHAPTER_IMAGE_URL__MIDDLE");
        public final static Property ChapterImageUrl_High = new Property(10, String.class, "chapterImageUrl_High", false, "CHAPTER_IMAGE_URL__HIGH");
    }

    /**
     * Built lazily on first use and then reused; guarded by synchronizing on this DAO.
     */
    private Query<ChapterEntity> comicEntity_ChapterEntityListQuery;

    public ChapterEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets a second call pass when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the physical order that the bind positions and cursor offsets
        // assume; the key is the only TEXT column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_ENTITY\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"CHAPTER_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: chapter_key
                "\"CHAPTER_NAME\" TEXT," + // 2: chapter_name
                "\"CHAPTER_ID\" TEXT," + // 3: chapter_id
                "\"CHAPTER_TOPIC_ID\" INTEGER NOT NULL ," + // 4: chapter_topic_id
                "\"START_NUM\" INTEGER NOT NULL ," + // 5: start_num
                "\"END_NUM\" INTEGER NOT NULL ," + // 6: end_num
                "\"CHAPTER_DOMAIN\" TEXT," + // 7: chapter_domain
                "\"CHAPTER_IMAGE_URL__LOW\" TEXT," + // 8: chapterImageUrl_Low
                "\"CHAPTER_IMAGE_URL__MIDDLE\" TEXT," + // 9: chapterImageUrl_Middle
                "\"CHAPTER_IMAGE_URL__HIGH\" TEXT);"); // 10: chapterImageUrl_High
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterEntity entity) {
        // Clearing first makes a null field bind as NULL instead of keeping a value left by an
        // earlier entity on a reused statement.
        stmt.clearBindings();
        // The comic id is a primitive long, so it is bound in every case.
        stmt.bindLong(1, entity.getId());
 
        // The key sits at bind position 2, after the comic id; a null key is left unbound and the
        // NOT NULL primary key then rejects the row.
        String chapter_key = entity.getChapter_key();
        if (chapter_key != null) {
            stmt.bindString(2, chapter_key);
        }
 
        // A null name, id, domain or image path leaves its position NULL, which those columns
        // allow.
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
        // The int fields are widened to long for binding.
        stmt.bindLong(5, entity.getChapter_topic_id());
        stmt.bindLong(6, entity.getStart_num());
        // start_num and end_num are stored as given; nothing here checks that start_num is at most
        // end_num.
        stmt.bindLong(7, entity.getEnd_num());
 
        String chapter_domain = entity.getChapter_domain();
        if (chapter_domain != null) {
            stmt.bindString(8, chapter_domain);
        }
 
        String chapterImageUrl_Low = entity.getChapterImageUrl_Low();
        if (chapterImageUrl_Low != null) {
            stmt.bindString(9, chapterImageUrl_Low);
        }
 
        String chapterImageUrl_Middle = entity.getChapterImageUrl_Middle();
        if (chapterImageUrl_Middle != null) {
            stmt.bindString(10, chapterImageUrl_Middle);
        }
 
        String chapterImageUrl_High = entity.getChapterImageUrl_High();
        if (chapterImageUrl_High != null) {
            stmt.bindString(11, chapterImageUrl_High);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterEntity entity) {
        // Same binding as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String chapter_key = entity.getChapter_key();
        if (chapter_key != null) {
            stmt.bindString(2, chapter_key);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
 
        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(4, chapter_id);
        }
        stmt.bindLong(5, entity.getChapter_topic_id());
        stmt.bindLong(6, entity.getStart_num());
        stmt.bindLong(7, entity.getEnd_num());
 
        String chapter_domain = entity.getChapter_domain();
        if (chapter_domain != null) {
            stmt.bindString(8, chapter_domain);
        }
 
        String chapterImageUrl_Low = entity.getChapterImageUrl_Low();
        if (chapterImageUrl_Low != null) {
            stmt.bindString(9, chapterImageUrl_Low);
        }
 
        String chapterImageUrl_Middle = entity.getChapterImageUrl_Middle();
        if (chapterImageUrl_Middle != null) {
            stmt.bindString(10, chapterImageUrl_Middle);
        }
 
        String chapterImageUrl_High = entity.getChapterImageUrl_High();
        if (chapterImageUrl_High != null) {
            stmt.bindString(11, chapterImageUrl_High);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column of the row slice, not the first: column 0 is the comic id.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public ChapterEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ChapterEntity's constructor order; e.g. with offset 11, as when another
        // entity's eleven columns come first, the key is read from column 12 and chapter_name from
        // column 13.
        ChapterEntity entity = new ChapterEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_id
            cursor.getInt(offset + 4), // chapter_topic_id
            cursor.getInt(offset + 5), // start_num
            cursor.getInt(offset + 6), // end_num
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapter_domain
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterImageUrl_Low
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chapterImageUrl_Middle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // chapterImageUrl_High
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterEntity entity, int offset) {
        // Fills an existing object in place instead of creating one, using the same offsets as the
        // constructor form.
        entity.setId(cursor.getLong(offset + 0));
        // chapter_key is overwritten too, so the object takes the row's key.
        entity.setChapter_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter_topic_id(cursor.getInt(offset + 4));
        entity.setStart_num(cursor.getInt(offset + 5));
        entity.setEnd_num(cursor.getInt(offset + 6));
        entity.setChapter_domain(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterImageUrl_Low(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterImageUrl_Middle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterImageUrl_High(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChapterEntity entity, long rowId) {
        // The key is the caller-built chapter_key, not the SQLite row id, so the row id is ignored.
        return entity.getChapter_key();
    }
    
    @Override
    public String getKey(ChapterEntity entity) {
        // A null entity gives a null key rather than an error.
        if(entity != null) {
            return entity.getChapter_key();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterEntity entity) {
        // greenDAO's save inserts an entity when this is false and updates it otherwise.
        return entity.getChapter_key() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "chapterEntityList" to-many relationship of ComicEntity. */
    public List<ChapterEntity> _queryComicEntity_ChapterEntityList(long id) {
        // Building under the DAO's lock keeps two threads from each building the query; only the
        // build is inside it.
        synchronized (this) {
            if (comicEntity_ChapterEntityListQuery == null) {
                QueryBuilder<ChapterEntity> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, set on every call below.
                queryBuilder.where(Properties.Id.eq(null));
                // build compiles the SQL once; later calls reuse it through forCurrentThread.
                comicEntity_ChapterEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting parameter 0
        // here does not change another thread's call.
        Query<ChapterEntity> query = comicEntity_ChapterEntityListQuery.forCurrentThread();
        // id is the comic id, so e.g. id 7 returns every stored chapter of comic 7, or an empty
        // list when none is stored.
        query.setParameter(0, id);
        // list runs the query and loads every matching row at once.
        return query.list();
    }

}
