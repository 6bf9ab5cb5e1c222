/*
 * Runs the app's launch under Robolectric as one JUnit test, from the launcher intent to the main
 * screen. It starts StandInServer, grants both storage permissions and builds the launcher
 * activity. It then advances the main looper a second at a time until that activity starts
 * another, and builds each started activity in turn from its Intent. Each screen reached is
 * measured, drawn into a PNG under target/screens/ and its visible texts are printed; NATIVE
 * graphics mode is what makes the drawing produce real pixels. The run passes only if the chain
 * ends on MainAct_T with a visible, non-empty category grid.
 */
package com.example.daybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.daybook.system.ui.MainAct_T;
import com.example.daybook.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The start command (mvn -q -B test -Dtest=StartApp): the host's part of a launch. It starts the
 * stand-ins, starts the launcher activity, grants the storage permission it asks for, lets the
 * clock run, follows each Intent the app starts to the next activity, and draws every screen it
 * reaches into target/screens/ while printing what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Names of the screens drawn so far, in order; its size gives the number of the next file.
     */
    private final List<String> screens = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(activity);
        // 3..0 on the countdown, a second apart, then the next screen
        for (int s = 0; s < 6; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // peek leaves the Intent queued for the loop below; breaking here skips drawing the
            // splash after it has moved on, and six seconds bound the wait.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                break;
            }
            show(activity);
        }
        Intent next;
        // getNextStartedActivity removes the Intent it returns, and activity is replaced on each
        // pass, so the chain stops at the first activity that starts nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Needs an explicit component; asSubclass throws if the named class is not an
            // Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            waitForContent(activity);
            show(activity);
        }
        assertTrue(activity instanceof MainAct_T);
        GridView grid = activity.findViewById(R.id.category_gr);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.getAdapter().getCount() > 0);
        System.out.println("[start] screens: " + screens);
    }

    /**
     * Only MainAct_T gets a condition: the grid's adapter, which appears only after the main
     * looper has run. Every screen then gets 500 ms more of clock.
     */
    private static void waitForContent(Activity activity) {
        if (activity instanceof MainAct_T) {
            TestSupport.waitUntil("the category grid", () -> {
                GridView grid = activity.findViewById(R.id.category_gr);
                return grid != null && grid.getAdapter() != null;
            });
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Writes target/screens/<n>-<Activity>.png and prints the texts on the screen. */
    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers this gives 720 by 1280 pixels, and the decor is
        // forced to measure and lay out at exactly that size.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The first screen becomes 1-SplashActivity, so files are numbered in the order the
        // screens were reached.
        String name = (screens.size() + 1) + "-" + activity.getClass().getSimpleName();
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screens.add(name);
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("[start] " + name + " " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree; texts are gathered depth first, and
        // empty ones are dropped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
