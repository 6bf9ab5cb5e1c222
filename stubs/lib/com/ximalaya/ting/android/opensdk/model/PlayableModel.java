// Stand-in for the audio SDK: base of everything the player can play (Track, Radio, Schedule).
// Two models are equal when they are of the same kind and carry the same id.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {

    protected long dataId;

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && dataId == ((PlayableModel) o).dataId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(dataId);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{dataId=" + dataId + "}";
    }
}
