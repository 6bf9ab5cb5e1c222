// Stand-in for the audio SDK's player: a plain stand-in for the player device, it decodes no audio.
// It keeps the play list, the current index and position, the play state, the play mode and the
// sleep deadline; while playing, a main-thread ticker moves the position on each second over the
// track's duration and goes to the next track by the play mode at the end. Every change is told to
// the IXmPlayerStatusListeners, posted to the main thread.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

public class XmPlayerManager {

    private static final int TICK_MS = 1000;

    private static XmPlayerManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> mStatusListeners = new ArrayList<>();
    private final List<IConnectListener> mConnectListeners = new ArrayList<>();
    private final List<Track> mTracks = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mIndex = -1;
    private int mPosition; // 当前声音的播放位置, 毫秒
    private boolean mPlaying;
    private XmPlayListControl.PlayMode mPlayMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP;
    private long mSleep; // 0 不定时, -1 播完当前声音暂停, 否则为暂停时刻(毫秒时间戳)

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            mPosition += TICK_MS;
            if (mPosition >= duration()) {
                complete();
                return;
            }
            int position = mPosition;
            notifyListeners(l -> l.onPlayProgress(position, duration()));
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable mSleepTimer = () -> {
        mSleep = 0;
        pause();
    };

    public interface IConnectListener {
        void onConnected();
    }

    /**
     * The context is ignored in this stub, and no play service is bound: the player counts as
     * connected at once. The SDK's player manager works through a separate player service that it
     * must connect to first.
     */
    public static XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager();
        }
        return sInstance;
    }

    // 停止并丢弃播放器, 之后 getInstance 给出新的
    public static void release() {
        if (sInstance != null) {
            sInstance.mHandler.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }

    // 替身没有播放服务, 通知不显示
    public void init(int notificationId, Notification notification) {
    }

    // 替身一创建就是连接上的
    public boolean isConnected() {
        return true;
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        mConnectListeners.add(listener);
        mHandler.post(() -> {
            if (mConnectListeners.contains(listener)) listener.onConnected();
        });
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        mConnectListeners.remove(listener);
    }

    public void setCommonBusinessHandle(XmDownloadManager downloadManager) {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!mStatusListeners.contains(listener)) mStatusListeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        if (!mPlaying && getCurrSound() != null) start();
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            mHandler.removeCallbacks(mTicker);
            notifyListeners(IXmPlayerStatusListener::onPlayPause);
        }
    }

    public void playPre() {
        if (hasPreSound()) switchTo(getCurrSound(), mIndex - 1);
    }

    public void playNext() {
        if (hasNextSound()) switchTo(getCurrSound(), mIndex + 1);
    }

    public void seekToByPercent(float percent) {
        if (getCurrSound() == null) return;
        mPosition = (int) (duration() * percent);
        int position = mPosition;
        notifyListeners(l -> l.onPlayProgress(position, duration()));
    }

    // 换成新的播放列表, 从 index 开始播放
    public void playList(List<Track> list, int index) {
        PlayableModel last = getCurrSound();
        mTracks.clear();
        mTracks.addAll(list);
        switchTo(last, index);
    }

    public int getCurrentIndex() {
        return mIndex;
    }

    public PlayableModel getCurrSound() {
        return mIndex >= 0 && mIndex < mTracks.size() ? mTracks.get(mIndex) : null;
    }

    public boolean hasPreSound() {
        return mIndex > 0;
    }

    public boolean hasNextSound() {
        return mIndex + 1 < mTracks.size();
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayMode = mode;
    }

    public void pausePlayInMillis(long millis) {
        mHandler.removeCallbacks(mSleepTimer);
        mSleep = millis;
        if (millis > 0) {
            mHandler.postDelayed(mSleepTimer, Math.max(0, millis - System.currentTimeMillis()));
        }
    }

    private int duration() {
        return ((Track) getCurrSound()).getDuration() * 1000;
    }

    private void switchTo(PlayableModel last, int index) {
        mIndex = index;
        mPosition = 0;
        PlayableModel cur = getCurrSound();
        notifyListeners(l -> l.onSoundSwitch(last, cur));
        notifyListeners(IXmPlayerStatusListener::onSoundPrepared);
        if (cur != null) start();
        else pause();
    }

    private void start() {
        mPlaying = true;
        mHandler.removeCallbacks(mTicker);
        mHandler.postDelayed(mTicker, TICK_MS);
        notifyListeners(IXmPlayerStatusListener::onPlayStart);
    }

    // 一首播完: 定了"当前播放完"就停在这首开头, 否则按播放模式换下一首
    private void complete() {
        notifyListeners(IXmPlayerStatusListener::onSoundPlayComplete);
        if (mSleep == -1) {
            mSleep = 0;
            mPosition = 0;
            pause();
            return;
        }
        int next;
        if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            next = mIndex;
        } else if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
            next = mRandom.nextInt(mTracks.size());
        } else {
            next = (mIndex + 1) % mTracks.size();
        }
        switchTo(getCurrSound(), next);
    }

    // 状态变化总是投递到主线程告诉监听者; 那时已移除的监听者不再收到
    private void notifyListeners(Consumer<IXmPlayerStatusListener> event) {
        mHandler.post(() -> {
            for (IXmPlayerStatusListener l : new ArrayList<>(mStatusListeners)) {
                if (mStatusListeners.contains(l)) event.accept(l);
            }
        });
    }
}
