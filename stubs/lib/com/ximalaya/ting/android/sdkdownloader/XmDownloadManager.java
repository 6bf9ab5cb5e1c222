// Stand-in for the audio SDK's download manager: only the handle the player is given
// (XmPlayerManager.setCommonBusinessHandle); it downloads nothing.
package com.ximalaya.ting.android.sdkdownloader;

public class XmDownloadManager {

    private static XmDownloadManager sInstance;

    public static XmDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new XmDownloadManager();
        }
        return sInstance;
    }
}
