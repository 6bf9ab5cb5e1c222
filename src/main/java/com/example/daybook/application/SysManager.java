/*
 * Caches one Setting in a static field: getSetting loads it from preferences on the first call,
 * and saveSetting replaces the cache and writes it back.
 */
package com.example.daybook.application;

import com.example.daybook.entity.Setting;
import com.example.daybook.util.SharedPreUtils;
import com.google.gson.Gson;

/**
 * Holds the app Setting, saved as JSON in the shared preferences.
 */
public class SysManager {

    private static final String KEY_SETTING = "setting";
    private static Setting mSetting;

    public static Setting getSetting() {
        if (mSetting == null) {
            String json = SharedPreUtils.getInstance().getString(KEY_SETTING, null);
            if (json != null) {
                mSetting = new Gson().fromJson(json, Setting.class);
            }
            // If the key is absent, or Gson yields null, a default Setting (day style) is used
            // instead.
            if (mSetting == null) {
                mSetting = new Setting();
            }
        }
        return mSetting;
    }

    public static void saveSetting(Setting setting) {
        mSetting = setting;
        SharedPreUtils.getInstance().putString(KEY_SETTING, new Gson().toJson(setting));
    }
}
