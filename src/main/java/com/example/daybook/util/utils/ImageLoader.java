/*
 * Single shared entry for Glide image loads: load returns the request for a local file, tied to
 * the context's lifecycle, for the caller to configure and put into a target.
 */
package com.example.daybook.util.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

/**
 * Glide loading entry; callers go through ImageLoader.INSTANCE.
 */
public class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public RequestBuilder<Drawable> load(Context context, File file) {
        return Glide.with(context).load(file);
    }
}
