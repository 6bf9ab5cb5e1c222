package com.example.daybook.system.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string cache of the app (current album and track, timer, login data), kept in its own
 * shared preferences file.
 */
public class ACache {

    private static ACache sCache;
    private final SharedPreferences mPreferences;

    private ACache(Context context) {
        mPreferences = context.getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    public static synchronized ACache get(Context context) {
        if (sCache == null) {
            // Keeps the application context, so the single instance holds no Activity.
            sCache = new ACache(context.getApplicationContext());
        }
        return sCache;
    }

    public void put(String key, String value) {
        // apply() writes to disk later, but getAsString sees the new value at once.
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * The value saved under key, or null when there is none.
     */
    public String getAsString(String key) {
        return mPreferences.getString(key, null);
    }
}
