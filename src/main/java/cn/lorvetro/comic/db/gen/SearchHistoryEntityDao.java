/*
 * Stores past search texts in a one-column table whose primary key is the text itself. Writes bind
 * that text as the only parameter and reads rebuild the entity from that single column, so the key
 * and the whole row are the same value. No session is kept, because this entity has no relations
 * to resolve.
 */
package cn.lorvetro.comic.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lorvetro.comic.db.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_ENTITY".
*/
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, String> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The searched text is the key itself, so searching the same text again replaces the row
         * instead of adding a second one.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
    }


    /**
     * Works without a session, because nothing loaded here needs one.
     */
    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only the key column, so a row holds nothing but the searched text.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL );"); // 0: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
 
        // A null key is left unbound; the NOT NULL primary key then rejects the insert.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        // Mirrors the DatabaseStatement overload, and the two must bind the key at the same index.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the whole row, so readKey and readEntity read the same column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        SearchHistoryEntity entity = new SearchHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // key
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        // Refreshing an instance in place can only reset its text, because there is nothing else
        // to load.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // The key is the text itself, not the SQLite row id, so the row id is ignored.
        return entity.getKey();
    }
    
    @Override
    public String getKey(SearchHistoryEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        // The entity must not be null. This only checks whether its text has been set.
        return entity.getKey() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
