package com.example.daybook.util.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The shared Gson instance.
 */
public class GsonExtensionsKt {

    // No HTML escaping: the JSON goes into share links and QR codes as it is.
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * One instance for all callers; a built Gson is thread-safe.
     */
    public static Gson getGSON() {
        return GSON;
    }
}
