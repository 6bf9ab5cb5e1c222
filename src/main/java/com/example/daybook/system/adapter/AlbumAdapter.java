/*
 * Adds no behaviour of its own: the constructor hands the context and the album list straight to
 * SearchAlbumAdapter, which does all the binding.
 */
package com.example.daybook.system.adapter;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;

/**
 * 分类专辑列表：与搜索结果同样的专辑条目和点击回调 IAlbumAdapter，沿用 SearchAlbumAdapter
 */
public class AlbumAdapter extends SearchAlbumAdapter {

    public AlbumAdapter(Context context, ArrayList<Album> datas) {
        super(context, datas);
    }
}
