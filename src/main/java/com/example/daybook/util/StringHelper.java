package com.example.daybook.util;

import java.util.Random;

public class StringHelper {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static boolean isEmpty(String str) {
        // Blank strings and the text "null" count as empty too.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * A random string of letters and digits of the given length (used as table ids).
     */
    public static String getStringRandom(int length) {
        // Each char is one of 62; length 0 gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
