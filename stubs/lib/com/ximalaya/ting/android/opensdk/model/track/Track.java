// Stand-in for the audio SDK: one track (episode) of an album; plain fields, so Gson round-trips it.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {

    private String trackTitle;
    private String coverUrlLarge;
    private int duration; // 秒

    public Track() {
    }

    public Track(long id, String trackTitle, String coverUrlLarge, int duration) {
        this.dataId = id;
        this.trackTitle = trackTitle;
        this.coverUrlLarge = coverUrlLarge;
        this.duration = duration;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public int getDuration() {
        return duration;
    }
}
