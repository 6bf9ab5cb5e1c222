/*
 * Checks both history services against the database Robolectric gives each test: listening
 * history, keyed by album id, and search history, keyed by the searched text. For each it checks
 * the order, lookups, deleting one row and clearing everything. The 5 ms sleeps between adds make
 * each add strictly later in time than the one before, and the newest-first order checks rely on
 * that.
 */
package com.example.daybook.greendao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.entity.SearchVoiceHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Listening and search history on the app's SQLite database, through the services. */
@RunWith(RobolectricTestRunner.class)
public class HistoryServiceTest {

    /**
     * Only the album id, title and track count vary between calls; the two leading nulls and the
     * other strings are the same every time, so rows differ only in these three.
     */
    private static LastAlbum album(String albumId, String title, String trackCount) {
        return new LastAlbum(null, null, title, "cover", "intro", "12000", trackCount, albumId, "reason");
    }

    @Test
    public void listeningHistoryKeepsOneRowPerAlbumNewestFirst() throws Exception {
        LastAlbumService service = LastAlbumService.getInstance();
        service.addOrUpdateHistory(album("1", "First", "10"));
        Thread.sleep(5);
        service.addOrUpdateHistory(album("2", "Second", "20"));
        Thread.sleep(5);
        // Adding album 1 again after album 2 must move it to the front without adding a row. The
        // checks below show that the track count comes from the new entry while the stored title
        // stays "First".
        service.addOrUpdateHistory(album("1", "First renamed", "11"));

        List<LastAlbum> all = service.findAllHistory();
        assertEquals(2, all.size());
        assertEquals("1", all.get(0).getAlbumId());
        assertEquals("First", all.get(0).getAlbumTitle());
        assertEquals("11", all.get(0).getIncludeTrackCount());
        assertEquals("2", all.get(1).getAlbumId());
        assertEquals("Second", service.findHistoryByAlbumId("2").getAlbumTitle());

        service.deleteHistory(all.get(1));
        assertNull(service.findHistoryByAlbumId("2"));
        assertEquals(1, service.findAllHistory().size());

        // Runs raw SQL on the last_album table with bound arguments, then reads the row back
        // through the service, so the statement must reach the same rows that the service reads.
        service.execSQL("update last_album set album_title = ? where album_id = ?", new String[]{"Retitled", "1"});
        assertEquals("a statement runs", "Retitled", service.findHistoryByAlbumId("1").getAlbumTitle());

        service.clearHistory();
        assertTrue(service.findAllHistory().isEmpty());
    }

    @Test
    public void searchHistoryMovesARepeatedKeyToTheTop() throws Exception {
        SearchVoiceHistoryService service = SearchVoiceHistoryService.getInstance();
        service.addOrUpdateHistory("alpha");
        Thread.sleep(5);
        service.addOrUpdateHistory("beta");
        Thread.sleep(5);
        // Adding "alpha" again leaves two rows, not three: "alpha" is now first and "beta" keeps
        // its own id.
        service.addOrUpdateHistory("alpha");

        List<SearchVoiceHistory> all = service.findAllSearchHistory();
        assertEquals(2, all.size());
        assertEquals("alpha", all.get(0).getContent());
        assertEquals("beta", all.get(1).getContent());
        assertEquals(all.get(1).getId(), service.findHistoryByContent("beta").getId());

        service.deleteHistory(all.get(0));
        assertNull(service.findHistoryByContent("alpha"));

        service.clearHistory();
        assertTrue(service.findAllSearchHistory().isEmpty());
    }
}
