package com.example.daybook.util.utils;

public class StringUtils {

    /**
     * 半角转全角: the space becomes U+3000, other printable ASCII moves to U+FF01..U+FF5E.
     */
    public static String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127) {
                // 65248 is 0xFEE0: '!' (33) becomes U+FF01, 'A' (65) becomes U+FF21.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
