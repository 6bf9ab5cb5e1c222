// Stand-in for the audio SDK: one album; CommonRequest reads these straight from its catalogue file.
package com.ximalaya.ting.android.opensdk.model.album;

public class Album {

    private long id;
    private String albumTitle = "";
    private String albumIntro = "";
    private String recommendReason = "";
    private String coverUrlMiddle;
    private long playCount;
    private long includeTrackCount;

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getMiddleCover() {
        return coverUrlMiddle;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }
}
