/*
 * Maps LastAlbum to the table last_album: nine text columns, from id to recommend_reason.
 * Properties, createTable, bindValues and readEntity share one column order. LastAlbumService also
 * depends on that order, so moving a column changes what it reads.
 */
package com.example.daybook.greendao.gen;

import android.database.Cursor;

import com.example.daybook.greendao.entity.LastAlbum;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "last_album"; LastAlbumService reads its columns by position. */
public class LastAlbumDao extends TextKeyDao<LastAlbum> {

    public static final String TABLENAME = "last_album";

    public static class Properties {
        /**
         * id is the row's primary key; albumId below is a separate column with no unique
         * constraint.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property CreateDate = new Property(1, String.class, "createDate", false, "create_date");
        public final static Property AlbumTitle = new Property(2, String.class, "albumTitle", false, "album_title");
        public final static Property MiddleCover = new Property(3, String.class, "middleCover", false, "middle_cover");
        public final static Property AlbumIntro = new Property(4, String.class, "albumIntro", false, "album_intro");
        /**
         * Stored as text, so SQL ordering on this column compares strings: "9" sorts after "10".
         */
        public final static Property PlayCount = new Property(5, String.class, "playCount", false, "play_count");
        public final static Property IncludeTrackCount = new Property(6, String.class, "includeTrackCount", false, "include_track_count");
        public final static Property AlbumId = new Property(7, String.class, "albumId", false, "album_id");
        public final static Property RecommendReason = new Property(8, String.class, "recommendReason", false, "recommend_reason");
    }

    public LastAlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only id is NOT NULL; the other eight columns accept null.
        createTable(db, ifNotExists, TABLENAME, "\"id\" TEXT PRIMARY KEY NOT NULL,\"create_date\" TEXT,\"album_title\" TEXT,"
                + "\"middle_cover\" TEXT,\"album_intro\" TEXT,\"play_count\" TEXT,\"include_track_count\" TEXT,"
                + "\"album_id\" TEXT,\"recommend_reason\" TEXT");
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected LastAlbum newEntity() {
        return new LastAlbum();
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LastAlbum entity) {
        // Nine values are passed in column order; albumId is the eighth, for column index 7
        // (album_id).
        bindAll(stmt, entity.getId(), entity.getCreateDate(), entity.getAlbumTitle(), entity.getMiddleCover(),
                entity.getAlbumIntro(), entity.getPlayCount(), entity.getIncludeTrackCount(), entity.getAlbumId(),
                entity.getRecommendReason());
    }

    @Override
    public void readEntity(Cursor cursor, LastAlbum entity, int offset) {
        // With offset 0, the album id comes from column 7 and the recommend reason from column 8,
        // the positions LastAlbumService also reads.
        entity.setId(text(cursor, offset));
        entity.setCreateDate(text(cursor, offset + 1));
        entity.setAlbumTitle(text(cursor, offset + 2));
        entity.setMiddleCover(text(cursor, offset + 3));
        entity.setAlbumIntro(text(cursor, offset + 4));
        entity.setPlayCount(text(cursor, offset + 5));
        entity.setIncludeTrackCount(text(cursor, offset + 6));
        entity.setAlbumId(text(cursor, offset + 7));
        entity.setRecommendReason(text(cursor, offset + 8));
    }

    @Override
    public String getKey(LastAlbum entity) {
        // Returns the row id, not albumId, as the key, or null when the entity is null.
        return entity == null ? null : entity.getId();
    }
}
