/*
 * One greenDAO session over the app database. It builds one DAO for each registered class from a
 * cloned config, and registers each one under its entity class. LastAlbumDao and
 * SearchVoiceHistoryDao also have getters. The book and chapter DAOs are reachable only through
 * the registry, for example getDao(Book.class).
 */
package com.example.daybook.greendao.gen;

import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.entity.SearchVoiceHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final LastAlbumDao lastAlbumDao;
    private final SearchVoiceHistoryDao searchVoiceHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO gets its own config copy, made by config below.
        lastAlbumDao = new LastAlbumDao(config(daoConfigMap, LastAlbumDao.class, type), this);
        searchVoiceHistoryDao = new SearchVoiceHistoryDao(config(daoConfigMap, SearchVoiceHistoryDao.class, type), this);
        registerDao(LastAlbum.class, lastAlbumDao);
        registerDao(SearchVoiceHistory.class, searchVoiceHistoryDao);
        // These two DAOs are kept only in the registry, not in fields.
        registerDao(Book.class, new BookDao(config(daoConfigMap, BookDao.class, type), this));
        registerDao(Chapter.class, new ChapterDao(config(daoConfigMap, ChapterDao.class, type), this));
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The master's config is cloned so that setting this session's identity scope leaves the
        // shared config in daoConfigMap untouched.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public LastAlbumDao getLastAlbumDao() {
        return lastAlbumDao;
    }

    public SearchVoiceHistoryDao getSearchVoiceHistoryDao() {
        return searchVoiceHistoryDao;
    }
}
