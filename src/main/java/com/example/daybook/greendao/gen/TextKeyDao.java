/*
 * Base for greenDAO DAOs whose key is a String held in the first column. It supplies the SQL for
 * creating and dropping a quoted table, positional binding, null-aware text reads and the key
 * handling AbstractDao needs. A subclass supplies newEntity, the DatabaseStatement form of
 * bindValues, readEntity into an existing entity, and getKey. The entity carries its own key, so
 * the row id returned by an insert is never used as the key.
 */
package com.example.daybook.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the hand-written DAOs share (there is no greenDAO generator here): the key is the first
 * column, a String id, and each DAO binds and reads its columns in table order.
 */
public abstract class TextKeyDao<T> extends AbstractDao<T, String> {

    public TextKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db, boolean ifNotExists, String table, String columns) {
        // For example, ("t", true, "\"id\" TEXT") gives CREATE TABLE IF NOT EXISTS "t" ("id"
        // TEXT); the column list is inserted exactly as passed.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (" + columns + ");");
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    /** Binds the values to the 1-based positions in column order, leaving nulls unbound. */
    static void bindAll(DatabaseStatement stmt, Object... values) {
        // Clearing first makes a slot left unbound for a null value read as NULL, rather than keep
        // a value from the previous entity bound to the reused statement.
        stmt.clearBindings();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                // Integers bind as long. Every other non-null value is cast to String, so values
                // must be Integer, String or null.
                stmt.bindLong(i + 1, (Integer) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    static String text(Cursor cursor, int index) {
        // The isNull check returns null for SQL NULL, so callers see null instead of relying on
        // what getString returns for it.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected abstract T newEntity();

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw statement so that one subclass bindValues(DatabaseStatement, T) serves
        // both of AbstractDao's binding paths.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text at offset, which is the first column of the entity's range.
        return text(cursor, offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // A fresh entity from the subclass is filled by the subclass's readEntity at the same
        // offset.
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final String updateKeyAfterInsert(T entity, long rowId) {
        // rowId is ignored; the key stays the string the entity already holds.
        return getKey(entity);
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
