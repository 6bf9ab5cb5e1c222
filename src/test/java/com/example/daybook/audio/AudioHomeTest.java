/*
 * Drives the home screen launched as if from the splash screen: the category grid and its links,
 * the two-page tab bar, the mini player's progress ring, the player tab and the double-press back
 * exit. setUp marks the app as running and empties the stored current album, so each test sets for
 * itself whether the player tab can open; tearDown releases the player manager, whose instance
 * outlives each activity. The killed-app test sets the status to 0 before start, and the screen
 * then finishes and sends the user back to the splash.
 */
package com.example.daybook.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.TestSupport;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.ui.AlbumActivity;
import com.example.daybook.system.ui.LastVoiceAct;
import com.example.daybook.system.ui.MainAct_T;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.view.CircleProgressBar;
import com.example.daybook.util.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The home screen's two pages, tab bar, mini player and back key; the category grid. */
@RunWith(RobolectricTestRunner.class)
public class AudioHomeTest {

    private MainAct_T home;

    @Before
    public void setUp() {
        // With APP_STATUS 0 the home screen finishes and starts the splash, as the killed-app test
        // shows; 1 lets it open normally.
        AppData.APP_STATUS = 1;
        // An empty curalbum string counts as no current album, which the player tab check later
        // relies on.
        ACache.get(RuntimeEnvironment.getApplication()).put("curalbum", "");
    }

    @After
    public void tearDown() {
        // The player manager is a shared instance; releasing it keeps one test's playback out of
        // the next.
        XmPlayerManager.release();
    }

    private MainAct_T start() {
        Intent intent = new Intent().putExtra("startFromSplash", true);
        home = Robolectric.buildActivity(MainAct_T.class, intent).setup().get();
        return home;
    }

    @Test
    public void categoryTapOpensItsAlbums() {
        start();
        GridView grid = home.findViewById(R.id.category_gr);
        // Waits for both an adapter and laid-out children, since the clicks below go to child
        // views.
        TestSupport.waitUntil("the category grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.category_empty).getVisibility());
        assertEquals("儿童", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent albums = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), albums.getComponent().getClassName());
        // The tapped category's id and name travel as the categoryid and name extras that
        // AlbumActivity reads.
        assertEquals("2", albums.getStringExtra("categoryid"));
        assertEquals("儿童", albums.getStringExtra("name"));

        home.findViewById(R.id.last_voice).performClick();
        assertEquals(LastVoiceAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsMiniPlayerAndPlayerEntry() {
        LastAlbumService.getInstance().clearHistory();
        LastAlbumService.getInstance().addOrUpdateHistory(new LastAlbum(null, null, "迷雾小镇", "cover", "intro", "2671", "236", "10001", "reason"));
        ACache.get(RuntimeEnvironment.getApplication())
                .put("curModel", "{\"trackTitle\":\"迷雾小镇 第1集\",\"coverUrlLarge\":\"http://images.example/statics/audio/10001.jpg\",\"duration\":180,\"dataId\":10001001}");
        // lastprogress is kept as a string percentage; 42.0 shows as 42 on the ring at start.
        SharedPreUtils.getInstance().putString("lastprogress", "42.0");
        start();
        assertEquals(42, ((CircleProgressBar) home.findViewById(R.id.play_pr)).getProgress());

        home.findViewById(R.id.lin3).performClick();
        // The idle lets the ViewPager's move to page 1 finish before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager vp = home.findViewById(R.id.vp);
        assertEquals(1, vp.getCurrentItem());
        TextView tv1 = home.findViewById(R.id.tv1);
        TextView tv3 = home.findViewById(R.id.tv3);
        assertEquals(home.getResources().getColor(R.color.appRed), tv3.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.xiaohei), tv1.getCurrentTextColor());
        RecyclerView history = home.findViewById(R.id.last_rc);
        // Page 1 holds the listening history, which shows the single seeded row.
        assertEquals(1, history.getAdapter().getItemCount());

        home.findViewById(R.id.lin1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, vp.getCurrentItem());
        assertEquals(home.getResources().getColor(R.color.appRed), tv1.getCurrentTextColor());

        XmPlayerManager.getInstance(home).playList(Collections.singletonList(new Track(10001001, "迷雾小镇 第1集", null, 180)), 0);
        // 91 seconds into a 180-second track is 50.5 percent; the ring shows 50 and the saved
        // value is the whole number string 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(50, ((CircleProgressBar) home.findViewById(R.id.play_pr)).getProgress());
        assertEquals("50", SharedPreUtils.getInstance().getString("lastprogress", ""));

        home.findViewById(R.id.lin2).performClick();
        // With the empty curalbum from setUp the player tab starts nothing; once an album is
        // stored the same tap opens the player.
        assertNull("no current album: no player", shadowOf(home).getNextStartedActivity());
        ACache.get(home).put("curalbum", "{\"id\":\"10001\",\"name\":\"迷雾小镇\",\"jishu\":\"236\"}");
        home.findViewById(R.id.lin2).performClick();
        assertEquals(PlayAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.recreate(); // as a theme change does from onResume
        shadowOf(Looper.getMainLooper()).idle();
        // The player manager is looked up again with the new activity, and playback must still be
        // running after the recreate.
        assertTrue("a recreated home keeps the player playing", XmPlayerManager.getInstance(home).isPlaying());
    }

    @Test
    public void aKilledAppStartsAgainFromTheLauncher() {
        AppData.APP_STATUS = 0;
        start();
        assertTrue(home.isFinishing());
        // The splash intent is read from the application's shadow, not the finished activity's.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.daybook.ui.activity.SplashActivity", again.getComponent().getClassName());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, returns true, and shows the custom toast layout instead of
        // leaving.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.my_toast_tv);
        assertEquals("双击退出程序", toast.getText().toString());
        assertFalse(home.isFinishing());
        Thread.sleep(2100); // the screen reads the wall clock
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A press more than two seconds after the first counts as a new first press, so only the
        // next press within the window exits.
        assertFalse("2.1 s later only the toast again", home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
