/*
 * Maps SearchVoiceHistory objects to a three-column text table whose first column, id, is the
 * primary key. Properties gives greenDAO each column's index, Java name, key flag and SQL name.
 * bindValues and readEntity must follow the same order (id, content, create_date), because
 * TextKeyDao binds by 1-based position and readEntity reads from the cursor offset it is given.
 * createTable and dropTable build their SQL through the static helpers in TextKeyDao.
 */
package com.example.daybook.greendao.gen;

import android.database.Cursor;

import com.example.daybook.greendao.entity.SearchVoiceHistory;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "search_voice_history"; SearchVoiceHistoryService reads its columns by position. */
public class SearchVoiceHistoryDao extends TextKeyDao<SearchVoiceHistory> {

    public static final String TABLENAME = "search_voice_history";

    public static class Properties {
        /**
         * The indexes 0 to 2 must match the column order in createTable and the positions used by
         * bindValues and readEntity, or values land in the wrong column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property CreateDate = new Property(2, String.class, "createDate", false, "create_date");
    }

    public SearchVoiceHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "\"id\" TEXT PRIMARY KEY NOT NULL,\"content\" TEXT,\"create_date\" TEXT");
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected SearchVoiceHistory newEntity() {
        return new SearchVoiceHistory();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SearchVoiceHistory entity) {
        // Null fields stay unbound after clearBindings, so a missing content or date is stored as
        // SQL NULL.
        bindAll(stmt, entity.getId(), entity.getContent(), entity.getCreateDate());
    }

    @Override
    public void readEntity(Cursor cursor, SearchVoiceHistory entity, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, id is
        // column 0, content column 1 and create_date column 2.
        entity.setId(text(cursor, offset));
        entity.setContent(text(cursor, offset + 1));
        entity.setCreateDate(text(cursor, offset + 2));
    }

    @Override
    public String getKey(SearchVoiceHistory entity) {
        // A null entity and an entity with no id both yield null, which TextKeyDao.hasKey then
        // reports as having no key.
        return entity == null ? null : entity.getId();
    }
}
