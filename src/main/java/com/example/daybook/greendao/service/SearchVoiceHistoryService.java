/*
 * Stores search phrases as a history list, newest first, using the raw query and entity helpers
 * inherited from BaseService. Rows are read by column position into SearchVoiceHistory objects,
 * while writes hand entities to the inherited add, update and delete calls or to the generated
 * DAO. addOrUpdateHistory looks a phrase up by its exact text and either inserts it with a new id
 * and timestamp or only refreshes the timestamp. Repeating a search therefore moves it to the top
 * instead of adding a second entry.
 */
package com.example.daybook.greendao.service;

import android.database.Cursor;

import com.example.daybook.greendao.GreenDaoManager;
import com.example.daybook.greendao.entity.SearchVoiceHistory;
import com.example.daybook.util.DateHelper;
import com.example.daybook.util.StringHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description 搜索历史记录信息 增删改查
 */
public class SearchVoiceHistoryService extends BaseService {

    /**
     * Shared instance built once by double-checked locking; volatile makes the unlocked null check
     * see a complete object.
     */
    static private volatile SearchVoiceHistoryService sInstance = null;

    static public SearchVoiceHistoryService getInstance() {
        if (sInstance == null) {
            synchronized (SearchVoiceHistoryService.class) {
                if (sInstance == null) {
                    sInstance = new SearchVoiceHistoryService();
                }
            }
        }
        return sInstance;
    }

    private ArrayList<SearchVoiceHistory> findSearchHistories(String sql, String[] whereValue) {
        ArrayList<SearchVoiceHistory> searchHis = new ArrayList<SearchVoiceHistory>();
        Cursor cursor = null;
        try {
            // Columns 0, 1 and 2 are taken as id, content and create date, so the table's column
            // order under select * must match.
            cursor = selectBySql(sql, whereValue);
            if (cursor == null)
                return searchHis;
            while (cursor.moveToNext()) {
                SearchVoiceHistory history = new SearchVoiceHistory();
                history.setId(cursor.getString(0));
                history.setContent(cursor.getString(1));
                history.setCreateDate(cursor.getString(2));
                searchHis.add(history);
            }
        } catch (Exception e) {
            // Errors while reading are only logged, and the rows mapped before the failure are
            // still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return searchHis;
    }

    public ArrayList<SearchVoiceHistory> findAllSearchHistory() {
        String sql = "select * from search_voice_history order by create_date desc";
        return findSearchHistories(sql, null);
    }

    public void addSearchHistory(SearchVoiceHistory history) {
        // Each new record gets a 25-character random id and the current time, replacing any values
        // the caller set.
        history.setId(StringHelper.getStringRandom(25));
        history.setCreateDate(DateHelper.longToTime(new Date().getTime()));
        addEntity(history);
    }

    public void deleteHistory(SearchVoiceHistory history) {
        deleteEntity(history);
    }

    public void clearHistory() {
        GreenDaoManager.getInstance().getSession().getSearchVoiceHistoryDao().deleteAll();
    }

    public SearchVoiceHistory findHistoryByContent(String content) {
        // Matching is on the exact content string, so phrases that differ in any character count
        // as separate entries.
        String sql = "select * from search_voice_history where content = ?";
        Cursor cursor = selectBySql(sql, new String[]{content});
        if (cursor == null)
            return null;
        SearchVoiceHistory history = null;
        // Only the first matching row is used.
        if (cursor.moveToNext()) {
            history = new SearchVoiceHistory();
            history.setId(cursor.getString(0));
            history.setContent(cursor.getString(1));
            history.setCreateDate(cursor.getString(2));
        }
        cursor.close();
        return history;
    }

    public void addOrUpdateHistory(String content) {
        SearchVoiceHistory history = findHistoryByContent(content);
        if (history == null) {
            SearchVoiceHistory historyValue = new SearchVoiceHistory();
            historyValue.setContent(content);
            addSearchHistory(historyValue);
        } else {
            // An existing phrase keeps its id and content; only the date changes, which moves it
            // to the front of findAllSearchHistory.
            history.setCreateDate(DateHelper.longToTime(new Date().getTime()));
            updateEntity(history);
        }
    }
}
