/*
 * Opens the album list screen for a category id and name passed as extras and checks its pages,
 * tags and empty states against the data the app's request layer answers with. The activity field
 * always holds the screen from the latest start, so albums and waitForAlbums look at that screen.
 * Results are awaited by polling the adapter count, followed by an idle of the main looper so the
 * list and the refresh layout settle. One test empties the request library's private catalogue by
 * reflection so the tag request fails, then checks that the retry view loads everything.
 */
package com.example.daybook.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.TestSupport;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.ui.AlbumActivity;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.activity.SearchVoiceActivity;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** A category's albums by tag, 30 a page, and the way on to the player. */
@RunWith(RobolectricTestRunner.class)
public class AudioAlbumTest {

    /**
     * Set by start and replaced on every call, so the helpers act on the most recent screen.
     */
    private Activity activity;

    private Activity start(String categoryId, String name) {
        Intent intent = new Intent().putExtra("categoryid", categoryId).putExtra("name", name);
        // setup() runs create, start and resume, which starts the first tag and album requests.
        activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        return activity;
    }

    private RecyclerView albums() {
        return activity.findViewById(R.id.rv_book_list);
    }

    private void waitForAlbums(int count) {
        // Passes only when the list holds exactly count items; 30 is one full page and 35 is a
        // full page plus a short one of 5.
        TestSupport.waitUntil(count + " albums", () -> albums().getAdapter().getItemCount() == count);
        // The two-second idle lets the list lay out and the refresh layout leave its loading state
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pagesAndTagsAndEmptyState() {
        start("1", "有声书");
        assertEquals("有声书", ((TextView) activity.findViewById(R.id.album_title)).getText().toString());
        waitForAlbums(30);
        RecyclerView tags = activity.findViewById(R.id.rv_type_list);
        assertEquals(3, tags.getAdapter().getItemCount());
        TextView first = tags.getChildAt(0).findViewById(R.id.name);
        assertEquals("悬疑", first.getText().toString());
        // The first tag is selected on open, which shows as its selected text color.
        assertEquals(activity.getResources().getColor(R.color.album_type_select_text), first.getCurrentTextColor());

        SmartRefreshLayout srl = activity.findViewById(R.id.srl_book_list);
        // autoLoadMore returns true when it starts a load; going from 30 to 35 items shows the
        // second page held only 5.
        assertTrue(srl.autoLoadMore());
        waitForAlbums(35);
        assertTrue(srl.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(35, albums().getAdapter().getItemCount());
        // After the short page a further load is refused, so the layout treats the tag as having
        // no more pages.
        assertFalse("no more pages", srl.autoLoadMore());

        // Switching tag starts again from the first page: the count falls to 4 and load-more works
        // again.
        tags.getChildAt(1).performClick();
        waitForAlbums(4);
        assertTrue("load-more works again for the new tag", srl.autoLoadMore());

        start("2", "儿童");
        waitForAlbums(5);
        RecyclerView childTags = activity.findViewById(R.id.rv_type_list);
        // This category's fourth tag has no albums, so the empty layout reports no data and the
        // refresh layout is hidden.
        childTags.getChildAt(3).performClick();
        EmptyLayout empty = activity.findViewById(R.id.album_empty);
        TestSupport.waitUntil("the empty state", () -> empty.getErrorState() == EmptyLayout.NODATA);
        assertEquals(View.GONE, activity.findViewById(R.id.srl_book_list).getVisibility());

        // A category with no tags also ends in the no-data state, with no tag to pick.
        start("99", "无标签");
        EmptyLayout noTags = activity.findViewById(R.id.album_empty);
        TestSupport.waitUntil("a category without tags: the empty state", () -> noTags.getErrorState() == EmptyLayout.NODATA);
    }

    @Test
    public void aFailedTagRequestIsAskedAgainOnReload() throws Exception {
        Field catalogue = CommonRequest.class.getDeclaredField("sCatalogue");
        catalogue.setAccessible(true);
        Constructor<?> empty = Class.forName(CommonRequest.class.getName() + "$Catalogue").getDeclaredConstructor();
        empty.setAccessible(true);
        // The private no-argument constructor of CommonRequest.Catalogue builds an empty
        // catalogue, which is set into the static sCatalogue field.
        catalogue.set(null, empty.newInstance()); // a catalogue without categories: the tag request fails
        start("1", "有声书");
        shadowOf(Looper.getMainLooper()).idle();
        // Called after the failure has been idled out, so only the first request saw the empty
        // catalogue.
        CommonRequest.release();
        ViewGroup states = activity.findViewById(R.id.refresh_layout);
        // The retry view is the last child of the state container.
        TextView retry = (TextView) states.getChildAt(states.getChildCount() - 1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        waitForAlbums(30);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_type_list)).getAdapter().getItemCount());
    }

    @Test
    public void albumTapStoresHistoryAndOpensPlayer() {
        // History is cleared so the single tap below leaves exactly one entry.
        LastAlbumService.getInstance().clearHistory();
        start("3", "人文历史");
        waitForAlbums(3);
        // Tapping the second album, id 10053, writes a history row, stores the current album as
        // JSON under curalbum in ACache, and starts the player.
        albums().getChildAt(1).performClick();

        List<LastAlbum> history = LastAlbumService.getInstance().findAllHistory();
        assertEquals(1, history.size());
        assertEquals("10053", history.get(0).getAlbumId());
        CurAlbum cur = new Gson().fromJson(ACache.get(activity).getAsString("curalbum"), CurAlbum.class);
        assertEquals("10053", cur.getId());
        assertEquals(history.get(0).getAlbumTitle(), cur.getName());
        assertEquals(PlayAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.album_search).performClick();
        assertEquals(SearchVoiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.album_im_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
