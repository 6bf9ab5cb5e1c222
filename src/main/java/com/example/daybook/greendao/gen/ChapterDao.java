/*
 * Maps Chapter to the table chapter with five columns in the order id, book_id, number, title,
 * url. Properties, createTable, bindValues and readEntity all use that order, so a change to one
 * must be made to all of them.
 */
package com.example.daybook.greendao.gen;

import android.database.Cursor;

import com.example.daybook.greendao.entity.Chapter;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "chapter": the chapter lists of the bookcase's books. */
public class ChapterDao extends TextKeyDao<Chapter> {

    public static final String TABLENAME = "chapter";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "book_id");
        /**
         * The only non-text column: declared int.class here and INTEGER NOT NULL in the table.
         */
        public final static Property Number = new Property(2, int.class, "number", false, "number");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Url = new Property(4, String.class, "url", false, "url");
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // number is NOT NULL, and the primitive int field always supplies a value for it.
        createTable(db, ifNotExists, TABLENAME, "\"id\" TEXT PRIMARY KEY NOT NULL,\"book_id\" TEXT,"
                + "\"number\" INTEGER NOT NULL,\"title\" TEXT,\"url\" TEXT");
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Chapter newEntity() {
        return new Chapter();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Chapter entity) {
        // getNumber is passed as the third value, matching the number column at index 2.
        bindAll(stmt, entity.getId(), entity.getBookId(), entity.getNumber(), entity.getTitle(), entity.getUrl());
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        entity.setId(text(cursor, offset));
        entity.setBookId(text(cursor, offset + 1));
        // Read with getInt because the column is INTEGER; for example, offset 0 reads the number
        // from column 2.
        entity.setNumber(cursor.getInt(offset + 2));
        entity.setTitle(text(cursor, offset + 3));
        entity.setUrl(text(cursor, offset + 4));
    }

    @Override
    public String getKey(Chapter entity) {
        // Returns the chapter id as the key, or null when the entity is null.
        return entity == null ? null : entity.getId();
    }
}
