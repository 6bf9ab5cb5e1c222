/*
 * Maps Book to the table book. Properties gives each field an ordinal from 0 to 10, and
 * createTable, bindValues and readEntity list the columns in that same order. A change to one of
 * these four lists must be made to all of them. On a device that already has the old table, only
 * raising DaoMaster.SCHEMA_VERSION makes DevOpenHelper rebuild it.
 */
package com.example.daybook.greendao.gen;

import android.database.Cursor;

import com.example.daybook.greendao.entity.Book;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "book": the books of the bookcase. */
public class BookDao extends TextKeyDao<Book> {

    public static final String TABLENAME = "book";

    public static class Properties {
        /**
         * The true flag marks id as the primary key column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property ChapterUrl = new Property(2, String.class, "chapterUrl", false, "chapter_url");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "img_url");
        public final static Property Desc = new Property(4, String.class, "desc", false, "desc");
        public final static Property Author = new Property(5, String.class, "author", false, "author");
        public final static Property Type = new Property(6, String.class, "type", false, "type");
        public final static Property UpdateDate = new Property(7, String.class, "updateDate", false, "update_date");
        public final static Property NewestChapterId = new Property(8, String.class, "newestChapterId", false, "newest_chapter_id");
        public final static Property NewestChapterTitle = new Property(9, String.class, "newestChapterTitle", false, "newest_chapter_title");
        public final static Property Source = new Property(10, String.class, "source", false, "source");
    }

    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Eleven columns: id is TEXT PRIMARY KEY NOT NULL and the other ten are nullable TEXT.
        createTable(db, ifNotExists, TABLENAME, "\"id\" TEXT PRIMARY KEY NOT NULL,\"name\" TEXT,\"chapter_url\" TEXT,"
                + "\"img_url\" TEXT,\"desc\" TEXT,\"author\" TEXT,\"type\" TEXT,\"update_date\" TEXT,"
                + "\"newest_chapter_id\" TEXT,\"newest_chapter_title\" TEXT,\"source\" TEXT");
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected Book newEntity() {
        return new Book();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Book entity) {
        // Values are passed in column order; for example, author is the sixth value, for column
        // index 5 (author).
        bindAll(stmt, entity.getId(), entity.getName(), entity.getChapterUrl(), entity.getImgUrl(), entity.getDesc(),
                entity.getAuthor(), entity.getType(), entity.getUpdateDate(), entity.getNewestChapterId(),
                entity.getNewestChapterTitle(), entity.getSource());
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // offset lets the row start at any column of the cursor; with offset 0, source is read
        // from column 10.
        entity.setId(text(cursor, offset));
        entity.setName(text(cursor, offset + 1));
        entity.setChapterUrl(text(cursor, offset + 2));
        entity.setImgUrl(text(cursor, offset + 3));
        entity.setDesc(text(cursor, offset + 4));
        entity.setAuthor(text(cursor, offset + 5));
        entity.setType(text(cursor, offset + 6));
        entity.setUpdateDate(text(cursor, offset + 7));
        entity.setNewestChapterId(text(cursor, offset + 8));
        entity.setNewestChapterTitle(text(cursor, offset + 9));
        entity.setSource(text(cursor, offset + 10));
    }

    @Override
    public String getKey(Book entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }
}
