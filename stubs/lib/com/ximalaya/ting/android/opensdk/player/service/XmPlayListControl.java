// Stand-in for the audio SDK: the play modes XmPlayerManager follows at the end of a track.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {

    public enum PlayMode {
        PLAY_MODEL_SINGLE_LOOP, // 单曲循环
        PLAY_MODEL_RANDOM,      // 随机播放
        PLAY_MODEL_LIST_LOOP    // 列表循环
    }
}
