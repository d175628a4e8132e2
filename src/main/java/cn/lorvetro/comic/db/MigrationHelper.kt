/*
 * migrate runs three passes over the given DAO classes. It saves each existing table into a
 * temporary copy and notes its columns, drops and creates every table through the DAOs' static
 * methods, then refills each saved table with restore and drops its copy. Only the tables of the
 * passed classes are touched. The private helpers check that a table exists, list its column names
 * and quote identifiers for the SQL built here.
 */
package cn.lorvetro.comic.db

import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

import java.util.Locale

/**
 * Schema upgrade that keeps the stored rows: each DAO's table is copied to a temporary table, the
 * tables are dropped and created again from the DAOs, and the columns that the old and the new
 * table share are copied back.
 */
object MigrationHelper {

    private const val TEMP_SUFFIX = "_TEMP"

    /**
     * Each class needs public static createTable and dropTable taking (Database, boolean), looked
     * up by reflection in callStatic; with no classes given, nothing happens.
     */
    fun migrate(db: Database, vararg daoClasses: Class<out AbstractDao<*, *>>) {
        // DaoConfig reads the table name and the properties from the DAO class itself.
        val configs = daoClasses.map { DaoConfig(db, it) }
        // Upper-cased column names of every old table that was saved; a table the old schema did
        // not have is absent here and simply starts empty.
        val saved = HashMap<String, Set<String>>()
        for (config in configs) {
            val table = config.tablename
            if (!tableExists(db, table)) continue
            val temp = quote(table + TEMP_SUFFIX)
            // Clears a leftover copy of the same name so that CREATE ... AS does not fail on it.
            db.execSQL("DROP TABLE IF EXISTS $temp")
            // TEMPORARY keeps the copy out of the database file, so a failed upgrade leaves
            // nothing behind.
            db.execSQL("CREATE TEMPORARY TABLE $temp AS SELECT * FROM ${quote(table)}")
            saved[table] = columnsOf(db, table)
        }
        for (daoClass in daoClasses) {
            // true adds IF EXISTS, so a table that did not exist before is not an error.
            callStatic(daoClass, "dropTable", db, true)
        }
        // All tables are dropped and created before any restore, so every new table exists when
        // rows are copied back.
        for (daoClass in daoClasses) {
            callStatic(daoClass, "createTable", db, true)
        }
        for (config in configs) {
            val oldColumns = saved[config.tablename] ?: continue
            restore(db, config, oldColumns)
            db.execSQL("DROP TABLE IF EXISTS ${quote(config.tablename + TEMP_SUFFIX)}")
        }
    }

    /**
     * Copies the saved rows back into the new table. A column only the new table has is left to
     * its default, except a NOT NULL column of a primitive field, which gets 0 (the value such a
     * field has on a fresh entity).
     */
    private fun restore(db: Database, config: DaoConfig, oldColumns: Set<String>) {
        // Rows whose key column did not exist before cannot be told apart, so they are not kept.
        if (config.pkColumns.any { upper(it) !in oldColumns }) return
        val into = ArrayList<String>()
        val from = ArrayList<String>()
        // Example: old columns ID and NAME, new properties ID, NAME, COUNT (int) and TITLE
        // (String) give INTO ID,NAME,COUNT and SELECT ID,NAME,0, and TITLE starts as NULL.
        for (property in config.properties) {
            val column = quote(property.columnName)
            if (upper(property.columnName) in oldColumns) {
                into.add(column)
                from.add(column)
            } else if (property.type.isPrimitive) {
                into.add(column)
                from.add("0")
            }
        }
        // OR IGNORE skips an old row that breaks a constraint of the new table (a duplicate key,
        // a NULL in a now NOT NULL column) instead of failing the whole upgrade.
        db.execSQL("INSERT OR IGNORE INTO ${quote(config.tablename)} (${into.joinToString(",")}) " +
                "SELECT ${from.joinToString(",")} FROM ${quote(config.tablename + TEMP_SUFFIX)}")
    }

    private fun tableExists(db: Database, table: String): Boolean {
        // The name is bound as a parameter here, while the SQL built elsewhere quotes it.
        val cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                arrayOf(table))
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0
        } finally {
            cursor.close()
        }
    }

    private fun columnsOf(db: Database, table: String): Set<String> {
        val columns = HashSet<String>()
        val cursor = db.rawQuery("PRAGMA table_info(${quote(table)})", null)
        try {
            // table_info gives one row per column, with the column's name in its "name" column.
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                columns.add(upper(cursor.getString(nameIndex)))
            }
        } finally {
            cursor.close()
        }
        return columns
    }

    /** Calls a generated DAO's static createTable or dropTable. */
    private fun callStatic(daoClass: Class<out AbstractDao<*, *>>, name: String, db: Database, flag: Boolean) {
        // The null receiver fits a static method, and javaPrimitiveType matches the boolean
        // parameter; errors thrown by the call arrive wrapped in InvocationTargetException.
        daoClass.getMethod(name, Database::class.java, Boolean::class.javaPrimitiveType).invoke(null, db, flag)
    }

    // SQLite matches column names without regard to case, so the comparison does too.
    private fun upper(name: String) = name.toUpperCase(Locale.US)

    /**
     * Double quotes let names that are keywords or mixed case reach SQLite unchanged.
     */
    private fun quote(name: String) = "\"" + name + "\""
}
