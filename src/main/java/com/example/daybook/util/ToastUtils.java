package com.example.daybook.util;

import android.widget.Toast;

import com.example.daybook.application.MyApplication;

/**
 * Toasts on the application context. They may be called from worker threads: the toast is
 * posted to the main thread.
 */
public class ToastUtils {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showInfo(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Warnings and errors stay on screen longer than info.
     */
    public static void showWarning(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showError(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // msg and duration are captured, so the toast shows whenever the main thread runs it, on
        // any thread's call.
        MyApplication.runOnUiThread(() -> Toast.makeText(MyApplication.getmContext(), msg, duration).show());
    }
}
