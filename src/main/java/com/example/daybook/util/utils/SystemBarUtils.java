/*
 * Hides the activity's status bar by adding flags to the decor view's current system UI
 * visibility.
 */
package com.example.daybook.util.utils;

import android.app.Activity;
import android.view.View;

public class SystemBarUtils {

    /**
     * Hides the status bar while the layout keeps its stable size.
     */
    public static void hideStableStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps the flags already set; LAYOUT_STABLE with LAYOUT_FULLSCREEN keeps content
        // placed as if the bar were shown.
        int uiOptions = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
