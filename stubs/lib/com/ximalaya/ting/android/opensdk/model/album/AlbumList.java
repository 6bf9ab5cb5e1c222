// Stand-in for the audio SDK: one page of the albums of a category/tag (CommonRequest.getAlbumList).
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class AlbumList {

    private List<Album> albums;

    public AlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
