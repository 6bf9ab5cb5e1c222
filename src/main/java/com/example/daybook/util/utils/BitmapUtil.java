package com.example.daybook.util.utils;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * The bitmap scaled to width x height.
     */
    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths the pixels while scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
