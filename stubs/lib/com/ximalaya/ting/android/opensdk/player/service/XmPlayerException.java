// Stand-in for the audio SDK: a playback error handed to IXmPlayerStatusListener.onError
// (the stand-in player decodes nothing and never raises one).
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
}
