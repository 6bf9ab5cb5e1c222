/*
 * Lazily created singleton that reads and writes string and boolean values in one private
 * preferences file, looked up again from the application context on each call.
 */
package com.example.daybook.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.daybook.application.MyApplication;

public class SharedPreUtils {

    private static final String SHARED_NAME = "daybook_pref";
    private static volatile SharedPreUtils sInstance;

    private SharedPreferences sharedReadable() {
        return MyApplication.getmContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreUtils getInstance() {
        // Double-checked locking: the volatile field lets the outer check skip the lock, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (SharedPreUtils.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreUtils();
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return sharedReadable().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedReadable().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedReadable().edit().putBoolean(key, value).apply();
    }
}
