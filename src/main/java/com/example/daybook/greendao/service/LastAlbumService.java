/*
 * Keeps a table of recently opened albums, newest first, on top of the query and entity helpers
 * inherited from BaseService. Reads run raw SQL and map each row by column position into a
 * LastAlbum, while writes pass whole entities to the inherited add, update and delete calls or to
 * the generated DAO. addOrUpdateHistory looks an album up by its id first, then either inserts a
 * fresh record or refreshes the stored one, so a revisited album moves to the top of the
 * date-ordered list instead of getting a second row.
 */
package com.example.daybook.greendao.service;

import android.database.Cursor;

import com.example.daybook.greendao.GreenDaoManager;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.util.DateHelper;
import com.example.daybook.util.StringHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description 最近专辑记录信息 增删改查
 */
public class LastAlbumService extends BaseService {

    /**
     * Lazily created shared instance; volatile lets the unsynchronized first check in getInstance
     * see a fully built object.
     */
    static private volatile LastAlbumService sInstance = null;

    static public LastAlbumService getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (LastAlbumService.class) {
                if (sInstance == null) {
                    sInstance = new LastAlbumService();
                }
            }
        }
        return sInstance;
    }

    private ArrayList<LastAlbum> findHistories(String sql, String[] whereValue) {
        ArrayList<LastAlbum> searchHis = new ArrayList<LastAlbum>();
        Cursor cursor = null;
        try {
            // Columns are read by position 0 to 8, so this mapping relies on select * returning
            // the last_album columns in exactly this order.
            cursor = selectBySql(sql, whereValue);
            if (cursor == null)
                return searchHis;
            while (cursor.moveToNext()) {
                LastAlbum history = new LastAlbum();
                history.setId(cursor.getString(0));
                history.setCreateDate(cursor.getString(1));
                history.setAlbumTitle(cursor.getString(2));
                history.setMiddleCover(cursor.getString(3));
                history.setAlbumIntro(cursor.getString(4));
                history.setPlayCount(cursor.getString(5));
                history.setIncludeTrackCount(cursor.getString(6));
                history.setAlbumId(cursor.getString(7));
                history.setRecommendReason(cursor.getString(8));
                searchHis.add(history);
            }
        } catch (Exception e) {
            // A failure mid-read is only logged, and the rows mapped before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return searchHis;
    }

    public ArrayList<LastAlbum> findAllHistory() {
        // The sort is on the stored create_date text, which addHistory and addOrUpdateHistory set
        // to the current time.
        String sql = "select * from last_album order by create_date desc";
        return findHistories(sql, null);
    }

    public void addHistory(LastAlbum history) {
        // A 25-character random string becomes the key, replacing any id the caller set.
        history.setId(StringHelper.getStringRandom(25));
        history.setCreateDate(DateHelper.longToTime(new Date().getTime()));
        addEntity(history);
    }

    public void deleteHistory(LastAlbum history) {
        deleteEntity(history);
    }

    public void clearHistory() {
        // Removes every row of the table through the generated DAO rather than through the
        // inherited helpers.
        GreenDaoManager.getInstance().getSession().getLastAlbumDao().deleteAll();
    }

    public LastAlbum findHistoryByAlbumId(String albumId) {
        String sql = "select * from last_album where album_id = ?";
        Cursor cursor = selectBySql(sql, new String[]{albumId});
        if (cursor == null)
            return null;
        LastAlbum history = null;
        // Only the first matching row is read; any further rows with the same album id are
        // ignored.
        if (cursor.moveToNext()) {
            history = new LastAlbum();
            history.setId(cursor.getString(0));
            history.setCreateDate(cursor.getString(1));
            history.setAlbumTitle(cursor.getString(2));
            history.setMiddleCover(cursor.getString(3));
            history.setAlbumIntro(cursor.getString(4));
            history.setPlayCount(cursor.getString(5));
            history.setIncludeTrackCount(cursor.getString(6));
            history.setAlbumId(cursor.getString(7));
            history.setRecommendReason(cursor.getString(8));
        }
        cursor.close();
        return history;
    }

    public void addOrUpdateHistory(LastAlbum album) {
        // Concatenating with an empty string turns the id into text, matching the text form stored
        // in album_id; the two counts below are converted the same way.
        LastAlbum history = findHistoryByAlbumId(""+album.getAlbumId());
        if (history == null) {
            LastAlbum historyValue = new LastAlbum();
            historyValue.setAlbumTitle(album.getAlbumTitle());
            historyValue.setMiddleCover(album.getMiddleCover());
            historyValue.setAlbumIntro(album.getAlbumIntro());
            historyValue.setPlayCount(""+album.getPlayCount());
            historyValue.setIncludeTrackCount(""+album.getIncludeTrackCount());
            historyValue.setAlbumId(""+album.getAlbumId());
            historyValue.setRecommendReason(album.getRecommendReason());
            // Id and create date are filled in by addHistory, not here.
            addHistory(historyValue);
        } else {
            // On a repeat visit only the track count and date change, while the title, cover and
            // other fields keep their stored values; the new date moves the row to the front of
            // findAllHistory.
            history.setIncludeTrackCount(""+album.getIncludeTrackCount());
            history.setCreateDate(DateHelper.longToTime(new Date().getTime()));
            updateEntity(history);
        }
    }
}
