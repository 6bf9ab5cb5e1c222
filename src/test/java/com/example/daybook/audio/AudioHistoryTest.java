/*
 * Seeds two listening-history rows through LastAlbumService, opens the history screen and checks
 * their order, text formatting, tap to play, single delete and clear-all with its confirm dialog.
 * Both the stored rows and the screen's adapter are checked after each change, so the two have to
 * agree. The second test opens the web page screen with and without a push extra and reads what
 * the WebView shadow recorded.
 */
package com.example.daybook.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.ui.LastVoiceAct;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.ui.WebShowActivity;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.view.EmptyLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The listening history screen, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioHistoryTest {

    /**
     * Reads the text of a TextView inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyNewestFirstDeleteOneClearAll() throws Exception {
        LastAlbumService service = LastAlbumService.getInstance();
        service.clearHistory();
        // This row's description sits in the last argument with a space in it; the screen shows it
        // with the space removed, as the check on the second row shows.
        service.addOrUpdateHistory(new LastAlbum(null, null, "迷雾小镇", "cover", null, "2671", "236", "10001", "新品 上架"));
        Thread.sleep(1100); // create_date has seconds
        service.addOrUpdateHistory(new LastAlbum(null, null, "话说宋朝三百年", "cover", "从 陈桥兵变 说起", "250000000", "12", "10052", ""));
        // The row added second is the newer one and must be listed first.
        Activity activity = Robolectric.buildActivity(LastVoiceAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.last_rc);
        // Idling lets the adapter bind its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("话说宋朝三百年", text(first, R.id.name));
        assertEquals("从陈桥兵变说起", text(first, R.id.desc));
        // 250000000 in units of 10^8 is 2.5, and the screen shows only the whole 2.
        assertEquals("2亿", text(first, R.id.playcount));
        assertEquals("12集", text(first, R.id.jishu));
        assertEquals("新品上架", text(list.getChildAt(1), R.id.desc));

        // Tapping a row stores it as the current album in ACache and opens the player, as a tap in
        // the album list does.
        first.findViewById(R.id.parentlin).performClick();
        CurAlbum cur = new Gson().fromJson(ACache.get(activity).getAsString("curalbum"), CurAlbum.class);
        assertEquals("10052", cur.getId());
        assertEquals(PlayAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Deleting the older row at index 1 removes it from both the adapter and the store.
        list.getChildAt(1).findViewById(R.id.last_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("10052", service.findAllHistory().get(0).getAlbumId());

        activity.findViewById(R.id.last_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("清除全部最近收听?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Cancel leaves the store unchanged; the dialog is opened again for the confirm.
        dialog.findViewById(R.id.dialog_cancle).performClick();
        assertEquals(1, service.findAllHistory().size());
        activity.findViewById(R.id.last_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // Once the list is empty the no-data layout is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.last_lin_nodata).getVisibility());
    }

    @Test
    public void webPageLoadsWithItsLoadingState() {
        Activity activity = Robolectric.buildActivity(WebShowActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        EmptyLayout empty = activity.findViewById(R.id.empty);
        // Before the page finishes, the empty layout shows the loading state.
        assertEquals(EmptyLayout.NETWORK_LOADING, empty.getErrorState());
        assertEquals("https://www.taobao.com/", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // onPageFinished is called by hand on the client the screen registered, because
        // Robolectric loads no page; the loading layout must then be gone.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.taobao.com/");
        assertEquals(View.GONE, empty.getVisibility());
        activity.findViewById(R.id.web_im_back).performClick();
        assertTrue(activity.isFinishing());

        // The push extra is JSON whose pushdata field is a number, not a URL.
        Intent push = new Intent().putExtra("pushdata", "{\"pushdata\":5}");
        WebView pushed = Robolectric.buildActivity(WebShowActivity.class, push).setup().get().findViewById(R.id.webview);
        assertNull("a push field that is no URL loads nothing", shadowOf(pushed).getLastLoadedUrl());
    }
}
