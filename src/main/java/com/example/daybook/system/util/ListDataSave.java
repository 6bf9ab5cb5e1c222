package com.example.daybook.system.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves string lists as JSON in the shared preferences file preferenceName.
 */
public class ListDataSave {
    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<String> datalist) {
        // apply() writes the file in the background, but the in-memory copy changes at once, so
        // getDataList right after sees the new list.
        preferences.edit().putString(tag, new Gson().toJson(datalist)).apply();
    }

    /**
     * The list saved under tag, an empty ArrayList when there is none.
     */
    public List<String> getDataList(String tag) {
        // The null default tells a missing tag apart from a saved empty list, which is stored as
        // "[]".
        String strJson = preferences.getString(tag, null);
        if (strJson == null) {
            return new ArrayList<String>();
        }
        // The TypeToken keeps the element type, which erasure would drop from a plain class
        // literal.
        return new Gson().fromJson(strJson, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
