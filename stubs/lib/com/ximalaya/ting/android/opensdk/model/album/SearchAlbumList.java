// Stand-in for the audio SDK: one page of album search results (CommonRequest.getSearchedAlbums).
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class SearchAlbumList {

    private List<Album> albums;

    public SearchAlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
