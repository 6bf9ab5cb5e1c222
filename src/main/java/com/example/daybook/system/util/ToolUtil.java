/*
 * Converts pixels to density-independent pixels and formats millisecond durations for display.
 */
package com.example.daybook.system.util;

import android.content.Context;

import java.util.Locale;

public class ToolUtil {

    public static int px2dp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 75 px at density 2 gives 37.5 + 0.5, so
        // 38.
        return (int) (px / scale + 0.5f);
    }

    /**
     * Milliseconds as "mm:ss" (minutes go past 59 for long tracks).
     */
    public static String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
