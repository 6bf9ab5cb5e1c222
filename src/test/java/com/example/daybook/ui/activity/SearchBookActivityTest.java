/*
 * Searches through the activity's key box and confirm button. An unknown key ends in a toast. A
 * partial key lists the matching book and saves the key in the "searchbook" list store, while the
 * voice search history stays empty; tapping the hit starts the detail screen. Emptying the key box
 * brings the history views back and hides the result list.
 */
package com.example.daybook.ui.activity;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.service.SearchVoiceHistoryService;
import com.example.daybook.system.util.ListDataSave;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** Searching books by key against the stand-in book sites; a hit opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchBookActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void findsABookByKeyAndOpensItsDetail() {
        SearchBookActivity activity = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        activity.etSearchKey.setText("无此书");
        activity.tvSearchConform.performClick();
        // The search answers asynchronously, so the test waits for the latest toast to read
        // "未搜索到该书" rather than checking right after the tap.
        waitUntil("no result", () -> "未搜索到该书".equals(ShadowToast.getTextOfLatestToast()));

        // a key search keeps every book whose name holds the key
        activity.etSearchKey.setText("山海");
        activity.tvSearchConform.performClick();
        waitUntil("a result", () -> activity.rvSearchBooksList.getAdapter().getItemCount() == 1
                && activity.rvSearchBooksList.findViewHolderForAdapterPosition(0) != null);
        // The typed key is saved under "history" in ListDataSave, and SearchVoiceHistoryService
        // must stay empty.
        assertEquals("山海", new ListDataSave(activity, "searchbook").getDataList("history").get(0));
        assertTrue(SearchVoiceHistoryService.getInstance().findAllSearchHistory().isEmpty());

        activity.rvSearchBooksList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailedActivity.class.getName(), detail.getComponent().getClassName());
        ArrayList<Book> sources = (ArrayList<Book>) detail.getSerializableExtra("SearchBookBean");
        // The detail intent carries every hit plus the index of the tapped one, and the hit at
        // that index must have the author "青石".
        assertEquals("青石", sources.get(detail.getIntExtra("sourceIndex", -1)).getAuthor());

        // clearing the key shows the history again
        activity.etSearchKey.setText("");
        waitUntil("history", () -> activity.llAnimalin.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.llHistoryView.getVisibility());
        assertEquals(View.GONE, activity.rvSearchBooksList.getVisibility());
    }
}
