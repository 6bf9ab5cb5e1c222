/*
 * Drives SplashActivity with the storage permissions granted or denied through the application
 * shadow. With permission, the rank lists are already filled after setup, while the banner lists
 * load from StandInServer and need a wait. The screen then counts 3 to 0 in one-second steps,
 * starts MainAct_T with startFromSplash set, and finishes. A tap on the splash area starts the
 * home screen early and stops the countdown. When the permission result comes back denied, the
 * activity closes with a toast.
 */
package com.example.daybook.audio;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.ui.MainAct_T;
import com.example.daybook.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * The launcher loads the rank tiles and the banners, counts down, asks for storage, and
 * opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSplashTest {

    /**
     * Both permissions are granted or denied together, and the refusal test expects a request
     * covering exactly these two.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @BeforeClass
    public static void server() {
        StandInServer.start(); // the banner data
    }

    @Test
    public void countdownOpensHomeFromSplash() {
        // Emptying AppData first means every count below comes from this launch alone.
        AppData.clearData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = splash.findViewById(R.id.splash_time);
        // Twelve rank tiles over the three lists are present right after setup, before any
        // waiting.
        assertEquals(12, AppData.phbList1.size() + AppData.phbList2.size() + AppData.phbList3.size());
        waitUntil("the banner lists", () -> AppData.List3.size() > 0);
        assertEquals(4, AppData.List1.size());
        assertEquals(4, AppData.List2.size());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_lin).getVisibility());
        // Each second shows the next number with nothing started yet. Only the idle after "0" lets
        // the home screen intent appear.
        for (String shown : new String[]{"3", "2", "1", "0"}) {
            assertEquals(shown, time.getText().toString());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct_T.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("startFromSplash", false));
        // The splash finishes within 500 ms of starting the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapSkipsAndRefusalCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_lin).performClick();
        assertEquals(MainAct_T.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Five idle seconds outlast the countdown, so a second start would show up here if the
        // skip had not stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("the countdown stops after a skip", shadowOf(splash).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(STORAGE.length, shadowOf(refused).getLastRequestedPermission().requestedPermissions.length);
        // Calls the permission callback by hand with request code 1 and both permissions denied;
        // the idle then runs whatever the activity posted in response.
        refused.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertEquals("请给予储存权限，否则程序无法正常运行！", ShadowToast.getTextOfLatestToast());
    }
}
