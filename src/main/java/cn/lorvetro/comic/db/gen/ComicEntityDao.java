/*
 * Maps comic records between ComicEntity objects and the COMIC_ENTITY table for greenDAO's
 * AbstractDao. Writes go through bindValues and reads go through readKey and the two readEntity
 * methods. All of these share one column order: position i in the Properties list is table column
 * i, bind parameter i + 1 and cursor index offset + i. The three list fields are stored as TEXT
 * through converter instances that this DAO owns. The session passed at construction is handed to
 * each entity in attachEntity.
 */
package cn.lorvetro.comic.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.utils.IntegerConverter;
import cn.lorvetro.comic.utils.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMIC_ENTITY".
*/
public class ComicEntityDao extends AbstractDao<ComicEntity, Long> {

    public static final String TABLENAME = "COMIC_ENTITY";

    /**
     * Properties of entity ComicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, the first argument, is what ties each property to its column position in
         * createTable and its cursor index in readEntity. The column name "_id" differs from the
         * field name, and the true flag marks it as the primary key.
         */
        public final static Property Comic_id = new Property(0, long.class, "comic_id", true, "_id");
        /**
         * From here on each property follows the same pattern. Ordinal n is read at cursor offset
         * + n and bound at parameter n + 1, so inserting or reordering a property means
         * renumbering every later ordinal, bind index and cursor index together.
         */
        public final static Property ComicName = new Property(1, String.class, "comicName", false, "COMIC_NAME");
        public final static Property ComicAuthor = new Property(2, String.class, "comicAuthor", false, "COMIC_AUTHOR");
        public final static Property ComicScore = new Property(3, String.class, "comicScore", false, "COMIC_SCORE");
        public final static Property ComicDesc = new Property(4, String.class, "comicDesc", false, "COMIC_DESC");
        public final static Property ComicUpdateTime = new Property(5, String.class, "comicUpdateTime", false, "COMIC_UPDATE_TIME");
        public final static Property ReadType = new Property(6, int.class, "readType", false, "READ_TYPE");
        public final static Property CurrentChapter = new Property(7, int.class, "currentChapter", false, "CURRENT_CHAPTER");
        public final static Property CurrentChapterName = new Property(8, String.class, "currentChapterName", false, "CURRENT_CHAPTER_NAME");
        public final static Property CurrentPage = new Property(9, int.class, "currentPage", false, "CURRENT_PAGE");
        public final static Property IsCollected = new Property(10, boolean.class, "isCollected", false, "IS_COLLECTED");
        public final static Property HasRead = new Property(11, boolean.class, "hasRead", false, "HAS_READ");
        public final static Property ImageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ReadTime = new Property(13, long.class, "readTime", false, "READ_TIME");
        public final static Property NeedDownload = new Property(14, boolean.class, "needDownload", false, "NEED_DOWNLOAD");
        public final static Property DownloadChapterName = new Property(15, String.class, "downloadChapterName", false, "DOWNLOAD_CHAPTER_NAME");
        public final static Property DownloadChapter = new Property(16, int.class, "downloadChapter", false, "DOWNLOAD_CHAPTER");
        public final static Property DownloadChapterList = new Property(17, String.class, "downloadChapterList", false, "DOWNLOAD_CHAPTER_LIST");
        public final static Property DownloadedList = new Property(18, String.class, "downloadedList", false, "DOWNLOADED_LIST");
        public final static Property DownloadStatus = new Property(19, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property FilePath = new Property(20, String.class, "filePath", false, "FILE_PATH");
        /**
         * Both MAX and PROGRESS are plain ints with NOT NULL columns, so an entity that never set
         * them is stored as 0, not as NULL.
         */
        public final static Property Max = new Property(21, int.class, "max", false, "MAX");
        public final static Property Progress = new Property(22, int.class, "progress", false, "PROGRESS");
        public final static Property ChaptersTitles = new Property(23, String.class, "chaptersTitles", false, "CHAPTERS_TITLES");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then gives entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * There is one converter per list column, and the same instance is used for both directions in
     * bindValues and readEntity. A converter change therefore affects rows already stored.
     */
    private final IntegerConverter downloadChapterListConverter = new IntegerConverter();
    private final IntegerConverter downloadedListConverter = new IntegerConverter();
    /**
     * This converter handles List<String>, unlike the two IntegerConverter fields above, which
     * handle List<Integer>.
     */
    private final StringConverter chaptersTitlesConverter = new StringConverter();

    public ComicEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the constructor for session-owned DAOs, and it keeps the session so attachEntity can
     * pass it on.
     */
    public ComicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this against an existing table is a no-op instead of an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Primitive fields get NOT NULL and
        // reference fields stay nullable. Any change to this statement also needs a higher
        // DaoMaster.SCHEMA_VERSION, because existing databases only rebuild tables in
        // DevOpenHelper.onUpgrade.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: comic_id
                "\"COMIC_NAME\" TEXT," + // 1: comicName
                "\"COMIC_AUTHOR\" TEXT," + // 2: comicAuthor
                "\"COMIC_SCORE\" TEXT," + // 3: comicScore
                "\"COMIC_DESC\" TEXT," + // 4: comicDesc
                "\"COMIC_UPDATE_TIME\" TEXT," + // 5: comicUpdateTime
                "\"READ_TYPE\" INTEGER NOT NULL ," + // 6: readType
                "\"CURRENT_CHAPTER\" INTEGER NOT NULL ," + // 7: currentChapter
                "\"CURRENT_CHAPTER_NAME\" TEXT," + // 8: currentChapterName
                "\"CURRENT_PAGE\" INTEGER NOT NULL ," + // 9: currentPage
                "\"IS_COLLECTED\" INTEGER NOT NULL ," + // 10: isCollected
                "\"HAS_READ\" INTEGER NOT NULL ," + // 11: hasRead
                "\"IMAGE_URL\" TEXT," + // 12: imageUrl
                "\"READ_TIME\" INTEGER NOT NULL ," + // 13: readTime
                "\"NEED_DOWNLOAD\" INTEGER NOT NULL ," + // 14: needDownload
                "\"DOWNLOAD_CHAPTER_NAME\" TEXT," + // 15: downloadChapterName
                "\"DOWNLOAD_CHAPTER\" INTEGER NOT NULL ," + // 16: downloadChapter
                "\"DOWNLOAD_CHAPTER_LIST\" TEXT," + // 17: downloadChapterList
                "\"DOWNLOADED_LIST\" TEXT," + // 18: downloadedList
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 19: downloadStatus
                "\"FILE_PATH\" TEXT," + // 20: filePath
                "\"MAX\" INTEGER NOT NULL ," + // 21: max
                "\"PROGRESS\" INTEGER NOT NULL ," + // 22: progress
                "\"CHAPTERS_TITLES\" TEXT);"); // 23: chaptersTitles
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from an entity. Parameters are 1-based, so
     * property ordinal n binds at index n + 1. For example, imageUrl, ordinal 12, binds at 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicEntity entity) {
        // Statements are reused, so old values must be cleared first. Without this, a null field
        // skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // The key is always bound, including 0 for a new entity, because comic_id is a primitive
        // long.
        stmt.bindLong(1, entity.getComic_id());
 
        String comicName = entity.getComicName();
        // A null string is left unbound, which SQLite treats as NULL. The nullable check in
        // readEntity then turns it back into null.
        if (comicName != null) {
            stmt.bindString(2, comicName);
        }
 
        String comicAuthor = entity.getComicAuthor();
        if (comicAuthor != null) {
            stmt.bindString(3, comicAuthor);
        }
 
        String comicScore = entity.getComicScore();
        if (comicScore != null) {
            stmt.bindString(4, comicScore);
        }
 
        String comicDesc = entity.getComicDesc();
        if (comicDesc != null) {
            stmt.bindString(5, comicDesc);
        }
 
        String comicUpdateTime = entity.getComicUpdateTime();
        if (comicUpdateTime != null) {
            stmt.bindString(6, comicUpdateTime);
        }
        stmt.bindLong(7, entity.getReadType());
        stmt.bindLong(8, entity.getCurrentChapter());
 
        String currentChapterName = entity.getCurrentChapterName();
        if (currentChapterName != null) {
            stmt.bindString(9, currentChapterName);
        }
        stmt.bindLong(10, entity.getCurrentPage());
        // Booleans are stored as 1 or 0. On read, any nonzero value becomes true.
        stmt.bindLong(11, entity.getIsCollected() ? 1L: 0L);
        stmt.bindLong(12, entity.getHasRead() ? 1L: 0L);
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
        stmt.bindLong(14, entity.getReadTime());
        stmt.bindLong(15, entity.getNeedDownload() ? 1L: 0L);
 
        String downloadChapterName = entity.getDownloadChapterName();
        if (downloadChapterName != null) {
            stmt.bindString(16, downloadChapterName);
        }
        stmt.bindLong(17, entity.getDownloadChapter());
 
        // A null list is stored as NULL. A non-null list, even an empty one, goes through the
        // converter, so empty and null can be told apart on read only if the converter's text
        // output for an empty list differs from NULL.
        List<Integer> downloadChapterList = entity.getDownloadChapterList();
        if (downloadChapterList != null) {
            stmt.bindString(18, downloadChapterListConverter.convertToDatabaseValue(downloadChapterList));
        }
 
        List<Integer> downloadedList = entity.getDownloadedList();
        if (downloadedList != null) {
            stmt.bindString(19, downloadedListConverter.convertToDatabaseValue(downloadedList));
        }
        stmt.bindLong(20, entity.getDownloadStatus());
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(21, filePath);
        }
        stmt.bindLong(22, entity.getMax());
        stmt.bindLong(23, entity.getProgress());
 
        List<String> chaptersTitles = entity.getChaptersTitles();
        if (chaptersTitles != null) {
            stmt.bindString(24, chaptersTitlesConverter.convertToDatabaseValue(chaptersTitles));
        }
    }

    /**
     * This duplicates the DatabaseStatement overload above for Android's SQLiteStatement. The two
     * bodies must stay identical in index and null handling, or rows written through one path
     * would read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getComic_id());
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(2, comicName);
        }
 
        String comicAuthor = entity.getComicAuthor();
        if (comicAuthor != null) {
            stmt.bindString(3, comicAuthor);
        }
 
        String comicScore = entity.getComicScore();
        if (comicScore != null) {
            stmt.bindString(4, comicScore);
        }
 
        String comicDesc = entity.getComicDesc();
        if (comicDesc != null) {
            stmt.bindString(5, comicDesc);
        }
 
        String comicUpdateTime = entity.getComicUpdateTime();
        if (comicUpdateTime != null) {
            stmt.bindString(6, comicUpdateTime);
        }
        stmt.bindLong(7, entity.getReadType());
        stmt.bindLong(8, entity.getCurrentChapter());
 
        String currentChapterName = entity.getCurrentChapterName();
        if (currentChapterName != null) {
            stmt.bindString(9, currentChapterName);
        }
        stmt.bindLong(10, entity.getCurrentPage());
        stmt.bindLong(11, entity.getIsCollected() ? 1L: 0L);
        stmt.bindLong(12, entity.getHasRead() ? 1L: 0L);
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
        stmt.bindLong(14, entity.getReadTime());
        stmt.bindLong(15, entity.getNeedDownload() ? 1L: 0L);
 
        String downloadChapterName = entity.getDownloadChapterName();
        if (downloadChapterName != null) {
            stmt.bindString(16, downloadChapterName);
        }
        stmt.bindLong(17, entity.getDownloadChapter());
 
        List<Integer> downloadChapterList = entity.getDownloadChapterList();
        if (downloadChapterList != null) {
            stmt.bindString(18, downloadChapterListConverter.convertToDatabaseValue(downloadChapterList));
        }
 
        List<Integer> downloadedList = entity.getDownloadedList();
        if (downloadedList != null) {
            stmt.bindString(19, downloadedListConverter.convertToDatabaseValue(downloadedList));
        }
        stmt.bindLong(20, entity.getDownloadStatus());
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(21, filePath);
        }
        stmt.bindLong(22, entity.getMax());
        stmt.bindLong(23, entity.getProgress());
 
        List<String> chaptersTitles = entity.getChaptersTitles();
        if (chaptersTitles != null) {
            stmt.bindString(24, chaptersTitlesConverter.convertToDatabaseValue(chaptersTitles));
        }
    }

    /**
     * The base class registers the entity first. Then the session from the two-argument
     * constructor is injected, so the entity can reach the session after load or insert.
     */
    @Override
    protected final void attachEntity(ComicEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first entity column. The offset lets the entity's columns start later in a
     * wider cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, reading column offset + n for property ordinal n.
     * Nullable columns are tested with isNull first so NULL becomes null instead of an empty or
     * zero value. Primitive columns are read directly.
     */
    @Override
    public ComicEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the Properties order exactly. A swapped pair of
        // same-typed columns, such as currentChapter and currentPage, would compile but silently
        // exchange values.
        ComicEntity entity = new ComicEntity( //
            cursor.getLong(offset + 0), // comic_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comicName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comicAuthor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comicScore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comicDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comicUpdateTime
            cursor.getInt(offset + 6), // readType
            cursor.getInt(offset + 7), // currentChapter
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currentChapterName
            cursor.getInt(offset + 9), // currentPage
            cursor.getShort(offset + 10) != 0, // isCollected
            cursor.getShort(offset + 11) != 0, // hasRead
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl
            cursor.getLong(offset + 13), // readTime
            cursor.getShort(offset + 14) != 0, // needDownload
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // downloadChapterName
            cursor.getInt(offset + 16), // downloadChapter
            cursor.isNull(offset + 17) ? null : downloadChapterListConverter.convertToEntityProperty(cursor.getString(offset + 17)), // downloadChapterList
            cursor.isNull(offset + 18) ? null : downloadedListConverter.convertToEntityProperty(cursor.getString(offset + 18)), // downloadedList
            cursor.getInt(offset + 19), // downloadStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // filePath
            cursor.getInt(offset + 21), // max
            cursor.getInt(offset + 22), // progress
            cursor.isNull(offset + 23) ? null : chaptersTitlesConverter.convertToEntityProperty(cursor.getString(offset + 23)) // chaptersTitles
        );
        return entity;
    }
     
    /**
     * Fills an existing instance in place instead of constructing one. Its column indexes and null
     * handling mirror the constructor variant, so both methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, ComicEntity entity, int offset) {
        entity.setComic_id(cursor.getLong(offset + 0));
        entity.setComicName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComicScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComicDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComicUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadType(cursor.getInt(offset + 6));
        entity.setCurrentChapter(cursor.getInt(offset + 7));
        entity.setCurrentChapterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrentPage(cursor.getInt(offset + 9));
        entity.setIsCollected(cursor.getShort(offset + 10) != 0);
        entity.setHasRead(cursor.getShort(offset + 11) != 0);
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReadTime(cursor.getLong(offset + 13));
        entity.setNeedDownload(cursor.getShort(offset + 14) != 0);
        entity.setDownloadChapterName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDownloadChapter(cursor.getInt(offset + 16));
        // The converters run only on non-NULL text. A NULL column sets the list to null without
        // calling the converter.
        entity.setDownloadChapterList(cursor.isNull(offset + 17) ? null : downloadChapterListConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setDownloadedList(cursor.isNull(offset + 18) ? null : downloadedListConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setDownloadStatus(cursor.getInt(offset + 19));
        entity.setFilePath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMax(cursor.getInt(offset + 21));
        entity.setProgress(cursor.getInt(offset + 22));
        entity.setChaptersTitles(cursor.isNull(offset + 23) ? null : chaptersTitlesConverter.convertToEntityProperty(cursor.getString(offset + 23)));
     }
    
    /**
     * Since _id is declared INTEGER PRIMARY KEY, SQLite's rowid is that column. The row id
     * returned by the insert is therefore the stored key, and writing it back keeps the entity in
     * step with its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ComicEntity entity, long rowId) {
        entity.setComic_id(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null. Otherwise the primitive comic_id is boxed, so an unsaved entity
     * reports 0, not null.
     */
    @Override
    public Long getKey(ComicEntity entity) {
        if(entity != null) {
            return entity.getComic_id();
        } else {
            return null;
        }
    }

    /**
     * Every call throws, so code that decides between insert and update must not depend on this
     * method for this entity.
     */
    @Override
    public boolean hasKey(ComicEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets update calls on this DAO proceed for ComicEntity rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
