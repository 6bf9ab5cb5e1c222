/*
 * Walks SearchVoiceActivity through one long sequence in which each step relies on the search
 * history the earlier steps left. The steps are a typed search, emptying the key, a suggested tag,
 * opening a result, deleting and reusing a history tag, a keyboard search, and clearing the
 * history. Results arrive asynchronously, so each step waits on the RecyclerView's adapter or row
 * count before asserting. The history store is emptied at the start so tag counts begin at zero.
 */
package com.example.daybook.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.TestSupport;
import com.example.daybook.greendao.service.SearchVoiceHistoryService;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.view.TagContainerLayout;
import com.example.daybook.ui.activity.SearchVoiceActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Album search by key or tag, its history, and the panels an empty key brings back. */
@RunWith(RobolectricTestRunner.class)
public class AudioSearchTest {

    @Test
    public void searchHistoryAndPanels() {
        SearchVoiceHistoryService.getInstance().clearHistory();
        Activity activity = Robolectric.buildActivity(SearchVoiceActivity.class).setup().get();
        TagContainerLayout suggest = activity.findViewById(R.id.tg_suggest_book);
        TagContainerLayout history = activity.findViewById(R.id.tg_history);
        View panels = activity.findViewById(R.id.search_anim_lin);
        RecyclerView results = activity.findViewById(R.id.rv_search_books_list);
        EditText key = activity.findViewById(R.id.et_search_key);
        // There are ten suggested tags, and the third is drawn in #FF6E3B. With no history yet,
        // the history section stays hidden.
        assertEquals(10, suggest.getChildCount());
        assertEquals(Color.parseColor("#FF6E3B"), suggest.getTagView(2).getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history_view).getVisibility());

        key.setText("宋朝");
        activity.findViewById(R.id.tv_search_conform).performClick();
        // The adapter is null until the first results arrive, so the wait checks it before
        // counting rows; "宋朝" gives three rows.
        TestSupport.waitUntil("the results", () -> results.getAdapter() != null && results.getChildCount() == 3);
        assertEquals(View.GONE, panels.getVisibility());
        assertEquals("话说宋朝三百年", ((TextView) results.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Emptying the key hides the results and brings the panels back, now with 宋朝 as the only
        // history tag.
        key.setText("");
        TestSupport.waitUntil("the panels", () -> panels.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(1, history.getChildCount());
        assertEquals("宋朝", history.getTagView(0).getText().toString());

        // The refresh button swaps the suggestion batch. Tapping tag 1 fills the key with 理财,
        // searches it, and puts it first in the stored history.
        activity.findViewById(R.id.renew_image).performClick();
        assertEquals("话说宋朝", suggest.getTagView(0).getText().toString());
        suggest.getTagView(1).performClick();
        TestSupport.waitUntil("the tag's results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        assertEquals("理财", key.getText().toString());
        assertEquals("理财", SearchVoiceHistoryService.getInstance().findAllSearchHistory().get(0).getContent());

        TestSupport.waitUntil("the result rows", () -> results.getChildCount() == 3);
        // Tapping the first result stores it as curalbum and starts PlayAct.
        results.getChildAt(0).performClick();
        CurAlbum cur = new Gson().fromJson(ACache.get(activity).getAsString("curalbum"), CurAlbum.class);
        assertEquals("家庭理财入门", cur.getName());
        assertEquals(PlayAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        key.setText("");
        TestSupport.waitUntil("the panels", () -> panels.getVisibility() == View.VISIBLE);
        // There are two history tags now. Long-pressing tag 0 removes 理财, so 宋朝 is left, and
        // tapping it searches that key again.
        assertEquals(2, history.getChildCount());
        history.getTagView(0).performLongClick();
        assertEquals(1, history.getChildCount());
        assertEquals("宋朝", history.getTagView(0).getText().toString());
        history.getTagView(0).performClick();
        TestSupport.waitUntil("the history key's results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        assertEquals("宋朝", key.getText().toString());

        key.setText("汴京");
        key.onEditorAction(EditorInfo.IME_NULL); // the keyboard's action, with no key event
        TestSupport.waitUntil("the keyboard's search", () -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        assertEquals("no intro, no reason: the title", "汴京梦华", ((TextView) results.getChildAt(0).findViewById(R.id.desc)).getText().toString());

        // Clearing the history hides its section and empties the store.
        activity.findViewById(R.id.ll_clear_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history_view).getVisibility());
        assertEquals(0, SearchVoiceHistoryService.getInstance().findAllSearchHistory().size());
    }
}
