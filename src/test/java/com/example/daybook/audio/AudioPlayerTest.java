/*
 * Drives the player screen PlayAct under Robolectric and checks what XmPlayerManager then reports.
 * The album to play is seeded into ACache and SharedPreUtils before the activity is built. The
 * helper start does that seeding for three of the four tests; the push test instead passes its
 * album as the "pushdata" intent extra. Time moves only when the main looper is idled, so sleep
 * timers, track ends and label updates fire according to the idle durations each test chooses.
 * tearDown releases the player after every test, and StandInServer is started once for the whole
 * class.
 */
package com.example.daybook.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.TestSupport;
import com.example.daybook.common.APPCONST;
import com.example.daybook.entity.DingShiBean;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.util.SharedPreUtils;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import standin.StandInServer;

/** The player screen over the player stand-in, its timer and playlist popups, and the share picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPlayerTest {

    /**
     * Set by start or by the push test itself; text and openPopup read their views from it.
     */
    private Activity activity;
    /**
     * Taken from XmPlayerManager.getInstance once the activity exists, and released again in
     * tearDown.
     */
    private XmPlayerManager player;

    @BeforeClass
    public static void server() {
        StandInServer.start(); // the cover images
    }

    @After
    public void tearDown() {
        // Runs after every test so that playback, the current index or a pending timer from one
        // test does not carry into the next.
        XmPlayerManager.release();
    }

    /**
     * Seeds everything PlayAct reads on creation, builds the activity through setup, and returns
     * only once playback has begun. All arguments are strings because they are spliced into JSON
     * text and stored as preference strings.
     */
    private void start(String id, String name, String jishu, String savedIndex) {
        // Empties any sleep timer left by an earlier test; the timer test later reads this key
        // back as "60" and then "0".
        ACache.get(RuntimeEnvironment.getApplication()).put("countDownMs", "");
        ACache.get(RuntimeEnvironment.getApplication()).put("curalbum", "{\"id\":\"" + id + "\",\"name\":\"" + name
                + "\",\"jishu\":\"" + jishu + "\",\"shareImageUrl\":\"http://images.example/statics/audio/" + id
                + ".jpg\",\"shareDes\":\"一座终年起雾的小镇。\",\"playcount\":\"2671\"}");
        // The key is built from the album id, so album 10001 with "5" stores albumid10001position
        // = 5. The first test reads the same key back after leaving the screen.
        SharedPreUtils.getInstance().putString("albumid" + id + "position", savedIndex);
        // Mode "3" is the starting point the playlist test counts its clicks from; one click on
        // the mode row turns it into "1".
        SharedPreUtils.getInstance().putString("playmode", "3");
        SharedPreUtils.getInstance().putString("playpaixu", "0");
        activity = Robolectric.buildActivity(PlayAct.class).setup().get();
        player = XmPlayerManager.getInstance(activity);
        // Playback begins after setup returns, so the test waits for isPlaying instead of
        // asserting at once; the 100 ms idle then lets the label updates posted after the start
        // run.
        TestSupport.waitUntil("the tracks playing", () -> player.isPlaying());
        idle(Duration.ofMillis(100));
    }

    /**
     * Advances the main looper's clock by duration and runs every task and timer that falls due
     * within it, so minutes of playback pass without real waiting.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The new popup is fetched from the application shadow as the latest PopupWindow, so the click
     * must open exactly the popup the caller wants before this returns it.
     */
    private PopupWindow openPopup(int button) {
        activity.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void playsEveryPageFromTheSavedIndexAndTheControlsReachThePlayer() {
        // Clearing first makes this album the only history entry, so get(0) below must be album
        // 10001.
        LastAlbumService.getInstance().clearHistory();
        start("10001", "迷雾小镇", "236", "5");
        // The saved index is zero based: "5" plays index 5, and the title shows it as 第6集, index +
        // 1.
        assertEquals(5, player.getCurrentIndex());
        assertEquals("迷雾小镇 第6集", text(R.id.play_title));
        assertEquals("迷雾小镇", text(R.id.play_album_name));
        assertEquals("236集", text(R.id.play_jishu));
        assertEquals("10001", LastAlbumService.getInstance().findAllHistory().get(0).getAlbumId());

        // The first click on play pauses and the second resumes. Next then moves to index 6 (第7集),
        // and the two clicks on pre bring it back to 4.
        activity.findViewById(R.id.play_play).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.play_play).performClick();
        assertTrue(player.isPlaying());
        activity.findViewById(R.id.play_next).performClick();
        idle(Duration.ofMillis(100));
        assertEquals("迷雾小镇 第7集", text(R.id.play_title));
        activity.findViewById(R.id.play_pre).performClick();
        activity.findViewById(R.id.play_pre).performClick();
        idle(Duration.ofMillis(100));
        assertEquals(4, player.getCurrentIndex());

        SeekBar seekBar = activity.findViewById(R.id.play_seeckbar);
        seekBar.setProgress(50);
        // setProgress alone does not invoke the listener's touch callbacks, so onStopTrackingTouch
        // is called by hand to make the seek reach the player.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(Duration.ofMillis(1000));
        assertEquals("01:31 / 03:00", text(R.id.play_time));
        assertEquals(50, seekBar.getProgress());

        // the playlist popup: 236 tracks, mode 单曲循环 -> 随机播放 -> 列表循环, order reversed
        PopupWindow list = openPopup(R.id.play_liebiao);
        ListView tracks = list.getContentView().findViewById(R.id.play_pop_lv);
        assertEquals(236, tracks.getAdapter().getCount());
        // One click moves the mode from "3" to "1", which the popup shows as 单曲循环.
        list.getContentView().findViewById(R.id.play_pop_mode_lin).performClick();
        assertEquals("单曲循环", ((TextView) list.getContentView().findViewById(R.id.play_pop_mode_tv)).getText().toString());
        assertEquals("1", SharedPreUtils.getInstance().getString("playmode", ""));
        // From 01:31, 100 seconds passes the 03:00 end of the track, so the track finishes during
        // this idle; single loop must then stay on index 4.
        idle(Duration.ofSeconds(100));
        assertEquals("single loop keeps the track", 4, player.getCurrentIndex());
        // Two more clicks continue the cycle to 列表循环.
        list.getContentView().findViewById(R.id.play_pop_mode_lin).performClick();
        list.getContentView().findViewById(R.id.play_pop_mode_lin).performClick();
        assertEquals("列表循环", ((TextView) list.getContentView().findViewById(R.id.play_pop_mode_tv)).getText().toString());
        list.getContentView().findViewById(R.id.play_pop_paixu_lin).performClick();
        assertEquals("逆序", ((TextView) list.getContentView().findViewById(R.id.play_pop_paixu_tv)).getText().toString());
        // With the order reversed, row 0 is the album's last track, so clicking it plays index
        // 235, titled 第236集. getView builds a fresh row, and its click must start playback by
        // itself.
        tracks.getAdapter().getView(0, null, tracks).performClick();
        idle(Duration.ofMillis(100));
        assertEquals(235, player.getCurrentIndex());
        assertEquals("迷雾小镇 第236集", text(R.id.play_title));
        list.getContentView().findViewById(R.id.play_pop_guanbi).performClick();
        assertFalse(list.isShowing());

        // Backing out finishes the screen and stores the current index, 235, under
        // albumid10001position.
        activity.findViewById(R.id.play_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("235", SharedPreUtils.getInstance().getString("albumid10001position", ""));
    }

    @Test
    public void sleepTimerChoicesPauseThePlayer() {
        // The saved index 40 lies far past the end of a 3-track album.
        start("10053", "大宋风云人物", "3", "40");
        assertEquals("a saved index past the album's end starts at its first track", 0, player.getCurrentIndex());
        PopupWindow timer = openPopup(R.id.play_dingshi);
        ListView choices = timer.getContentView().findViewById(R.id.play_pop_lv);
        // There are seven timer choices. On opening, item 0 is the one marked with xuanzhong "1".
        assertEquals(7, choices.getAdapter().getCount());
        assertEquals("1", ((DingShiBean) choices.getAdapter().getItem(0)).getXuanzhong());

        // Picking position 4 stores "60" in countDownMs and marks that item instead. The player is
        // still playing at 59 minutes and paused by 61.
        choices.performItemClick(null, 4, 4); // 60分钟
        assertEquals("60", ACache.get(activity).getAsString("countDownMs"));
        assertEquals("1", ((DingShiBean) choices.getAdapter().getItem(4)).getXuanzhong());
        idle(Duration.ofMinutes(59));
        assertTrue(player.isPlaying());
        idle(Duration.ofMinutes(2));
        assertFalse(player.isPlaying());

        // Resumes, then picks the end-of-track choice. After four idle minutes the player has
        // stopped while the index is unchanged, so it paused at the end of the track instead of
        // moving on.
        activity.findViewById(R.id.play_play).performClick();
        choices.performItemClick(null, 1, 1); // 当前播放完
        int index = player.getCurrentIndex();
        idle(Duration.ofMinutes(4));
        assertFalse(player.isPlaying());
        assertEquals(index, player.getCurrentIndex());

        activity.findViewById(R.id.play_play).performClick();
        // Cancelling stores "0", and the player keeps playing through ten more minutes.
        choices.performItemClick(null, 0, 0); // 取消定时播放
        idle(Duration.ofMinutes(10));
        assertTrue(player.isPlaying());
        assertEquals("0", ACache.get(activity).getAsString("countDownMs"));

        timer.getContentView().findViewById(R.id.play_pop_guanbi).performClick();
        // With the player paused, tapping the timer button must leave the popup closed and show a
        // toast instead.
        player.pause();
        activity.findViewById(R.id.play_dingshi).performClick();
        idle(Duration.ofMillis(100));
        assertFalse("the timer opens only while playing", timer.isShowing());
        assertEquals("请先播放音频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushedAlbumKeepsItsDescriptionAndCoverForSharing() {
        // start is not used here, so the saved index is set by hand. The pushed JSON uses imgurl
        // and des, and gives jishu as a number.
        SharedPreUtils.getInstance().putString("albumid10053position", "0");
        String push = "{\"id\":\"10053\",\"name\":\"大宋风云人物\",\"jishu\":3,\"imgurl\":\"http://images.example/statics/audio/10053.jpg\","
                + "\"des\":\"宋朝的名臣、名将与文人。\",\"playcount\":\"2802\",\"reason\":\"编辑推荐\"}";
        activity = Robolectric.buildActivity(PlayAct.class, new Intent().putExtra("pushdata", push)).setup().get();
        TestSupport.waitUntil("the pushed album playing", () -> XmPlayerManager.getInstance(activity).isPlaying());
        assertEquals("3集", text(R.id.play_jishu));
        // PlayAct must save the pushed des and imgurl into curalbum as shareDes and shareImageUrl,
        // which the share picture uses later.
        CurAlbum cur = new Gson().fromJson(ACache.get(activity).getAsString("curalbum"), CurAlbum.class);
        assertEquals("宋朝的名臣、名将与文人。", cur.getShareDes());
        assertEquals("http://images.example/statics/audio/10053.jpg", cur.getShareImageUrl());
    }

    @Test
    public void shareWritesThePictureWithTheAlbumsQrCode() throws Exception {
        // Saved index "1" is the position the QR payload is expected to carry.
        start("10053", "大宋风云人物", "3", "1");
        activity.findViewById(R.id.play_im_share).performClick();
        // The chooser can appear after the click returns, so the test waits for it before taking
        // it.
        TestSupport.waitUntil("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT. Its stream is a content
        // URI under the app's FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.daybook.fileprovider", uri.getAuthority());

        // The picture is named after the album as name + "_share.png" in APPCONST.SHARE_FILE_DIR.
        File file = new File(APPCONST.SHARE_FILE_DIR + "大宋风云人物_share.png");
        assertTrue(file.exists());
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(file)) {
            picture = BitmapFactory.decodeStream(in);
        }
        assertEquals(750, picture.getWidth());
        // Takes the bottom-right 400 × 400 square as the QR code. For the 750-pixel-wide picture
        // the crop starts at x = 350, and at y = height − 400.
        Bitmap qr = Bitmap.createBitmap(picture, picture.getWidth() - 400, picture.getHeight() - 400, 400, 400);
        int[] pixels = new int[400 * 400];
        qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // ZXing reads the cropped ARGB pixels through RGBLuminanceSource and HybridBinarizer.
        // decode throws when it finds no code, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)))).getText();
        // The payload is AppData.shareloadUrl, then "#2#", then a JSON object carrying the album's
        // name, id and the saved position "1".
        assertTrue(text, text.startsWith(AppData.shareloadUrl + "#2#{"));
        assertTrue(text, text.contains("\"name\":\"大宋风云人物\"") && text.contains("\"id\":\"10053\"") && text.contains("\"position\":\"1\""));
    }
}
