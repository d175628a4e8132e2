/*
 * Maps FileInfo page records to the FILE_INFO table, keyed by a text id that the caller supplies
 * rather than by an SQLite row id. Writes go through bindValues, which turns an entity into
 * statement parameters in column order. Reads come back through readKey and readEntity, which read
 * the same columns starting at an offset in the cursor. Properties, createTable, bindValues and
 * readEntity all depend on one column order, so a new column must be added to each of them at the
 * same position. _queryComicEntity_FileInfoList finds a comic's pages by COMIC_ID using one shared
 * query that is built lazily.
 */
package cn.lorvetro.comic.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lorvetro.comic.download.FileInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "FILE_INFO".
*/
public class FileInfoDao extends AbstractDao<FileInfo, String> {

    public static final String TABLENAME = "FILE_INFO";

    /**
     * Properties of entity FileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the page id built by DownloadTask, not a row id; Comic_id links the page to
         * its ComicEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Each ordinal is the column's place in the row: bindValues uses ordinal + 1 as the
         * parameter index and readEntity reads offset + ordinal. For example, Comic_id has ordinal
         * 9, is bound at index 10 and is read at offset + 9.
         */
        public final static Property DownloadUrl = new Property(1, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property DownloadLocation = new Property(4, long.class, "downloadLocation", false, "DOWNLOAD_LOCATION");
        public final static Property DownloadStatus = new Property(5, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Chapter = new Property(6, int.class, "chapter", false, "CHAPTER");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Position = new Property(8, int.class, "position", false, "POSITION");
        public final static Property Comic_id = new Property(9, long.class, "comic_id", false, "COMIC_ID");
        public final static Property DownloadChapterCount = new Property(10, int.class, "downloadChapterCount", false, "DOWNLOAD_CHAPTER_COUNT");
    }

    /**
     * Built lazily on first use and then reused; guarded by synchronizing on this DAO.
     */
    private Query<FileInfo> comicEntity_FileInfoListQuery;

    /**
     * Without a session, entities this DAO loads carry no session link, and session-wide clear()
     * does not reach this DAO's cache.
     */
    public FileInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL integer columns match the primitive fields of FileInfo. The TEXT columns
        // other than ID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOWNLOAD_URL\" TEXT," + // 1: downloadUrl
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"DOWNLOAD_LOCATION\" INTEGER NOT NULL ," + // 4: downloadLocation
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 5: downloadStatus
                "\"CHAPTER\" INTEGER NOT NULL ," + // 6: chapter
                "\"CHAPTER_NAME\" TEXT," + // 7: chapterName
                "\"POSITION\" INTEGER NOT NULL ," + // 8: position
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 9: comic_id
                "\"DOWNLOAD_CHAPTER_COUNT\" INTEGER NOT NULL );"); // 10: downloadChapterCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // Clearing first matters because the statement is reused across rows. A null string is
        // then left unbound and stored as NULL instead of keeping the value from the previous row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        // Primitive fields are always bound, so a value that was never set is stored as 0 rather
        // than NULL.
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getDownloadLocation());
        stmt.bindLong(6, entity.getDownloadStatus());
        stmt.bindLong(7, entity.getChapter());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getPosition());
        stmt.bindLong(10, entity.getComic_id());
        stmt.bindLong(11, entity.getDownloadChapterCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        // Same binding as the DatabaseStatement overload; the two must stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(2, downloadUrl);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getDownloadLocation());
        stmt.bindLong(6, entity.getDownloadStatus());
        stmt.bindLong(7, entity.getChapter());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getPosition());
        stmt.bindLong(10, entity.getComic_id());
        stmt.bindLong(11, entity.getDownloadChapterCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. Only the text columns are checked for
        // NULL, since the integer columns are declared NOT NULL.
        FileInfo entity = new FileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downloadUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.getLong(offset + 3), // size
            cursor.getLong(offset + 4), // downloadLocation
            cursor.getInt(offset + 5), // downloadStatus
            cursor.getInt(offset + 6), // chapter
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterName
            cursor.getInt(offset + 8), // position
            cursor.getLong(offset + 9), // comic_id
            cursor.getInt(offset + 10) // downloadChapterCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a cached instance can be
        // refreshed without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownloadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setDownloadLocation(cursor.getLong(offset + 4));
        entity.setDownloadStatus(cursor.getInt(offset + 5));
        entity.setChapter(cursor.getInt(offset + 6));
        entity.setChapterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosition(cursor.getInt(offset + 8));
        entity.setComic_id(cursor.getLong(offset + 9));
        entity.setDownloadChapterCount(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FileInfo entity, long rowId) {
        // The key is the page id set by the caller, not the SQLite row id, so the row id is
        // ignored.
        return entity.getId();
    }
    
    @Override
    public String getKey(FileInfo entity) {
        // A null entity gives a null key instead of throwing. hasKey below has no such check and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "fileInfoList" to-many relationship of ComicEntity. */
    public List<FileInfo> _queryComicEntity_FileInfoList(long comic_id) {
        // Only the one-time build of the query is locked. Later calls skip the lock body and share
        // the built query.
        synchronized (this) {
            if (comicEntity_FileInfoListQuery == null) {
                QueryBuilder<FileInfo> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, set on every call below.
                queryBuilder.where(Properties.Comic_id.eq(null));
                comicEntity_FileInfoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here cannot
        // change the comic id of a query that another thread is running.
        Query<FileInfo> query = comicEntity_FileInfoListQuery.forCurrentThread();
        // Fills the placeholder. For example, comic_id 12 runs WHERE COMIC_ID = 12, and a comic
        // with no pages gives an empty list.
        query.setParameter(0, comic_id);
        return query.list();
    }

}
