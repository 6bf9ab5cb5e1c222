package com.example.daybook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for work the app does off the main thread (its results are posted
 * to the main looper, which Robolectric runs only when asked).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Wall-clock time, not the looper's clock, because the background threads take real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs only the tasks due now without moving the test clock, so the app's timers do
            // not fire early.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the background threads real time before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
