/*
 * Master of the app's greenDAO schema. It creates and drops the four tables (last_album, search
 * history, book, chapter) and registers their DAO classes. Registration fills daoConfigMap, which
 * each new DaoSession copies. DevOpenHelper keys table creation and rebuilds off SCHEMA_VERSION.
 */
package com.example.daybook.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the app's schema: creates the tables and opens sessions on them. */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number makes DevOpenHelper.onUpgrade run on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        LastAlbumDao.createTable(db, ifNotExists);
        SearchVoiceHistoryDao.createTable(db, ifNotExists);
        BookDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LastAlbumDao.dropTable(db, ifExists);
        SearchVoiceHistoryDao.dropTable(db, ifExists);
        BookDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts each DAO class's config into daoConfigMap; DaoSession.config looks
        // these up, so a class missing here leaves nothing to clone there.
        registerDaoClass(LastAlbumDao.class);
        registerDaoClass(SearchVoiceHistoryDao.class);
        registerDaoClass(BookDao.class);
        registerDaoClass(ChapterDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope; the overload below lets a caller
        // choose another scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; a new schema version drops and recreates them. */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only when the database file is new, so no table exists yet and
            // ifNotExists is false.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists is true so a table the older schema lacked does not stop the drop; all
            // stored rows are lost before the tables are rebuilt.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
