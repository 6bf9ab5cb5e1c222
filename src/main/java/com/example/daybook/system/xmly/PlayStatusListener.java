/*
 * Links the Ximalaya player's callbacks to two views: a cover image that rotates while audio plays
 * and a circular bar that shows playback percent. The constructor builds one endless rotation
 * animator on the cover; start, pause and stop events drive that animator. Track switches load the
 * new cover, cache the current model as JSON and save the playlist index per album. Progress
 * events set the bar and save its value as the last progress.
 */
package com.example.daybook.system.xmly;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.CircleImageView;
import com.example.daybook.system.view.CircleProgressBar;
import com.example.daybook.util.SharedPreUtils;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * @ClassName: PlayStatusListener
 * @Description:播放状态
 */
public class PlayStatusListener implements IXmPlayerStatusListener {

    private ObjectAnimator mAnimator;
    private Context mContext;
    private CircleImageView imPic;
    private CircleProgressBar imPr;

    public ObjectAnimator getAnimator() {
        return mAnimator;
    }

    public void setAnimator(ObjectAnimator mAnimator) {
        this.mAnimator = mAnimator;
    }

    public PlayStatusListener(Context context, CircleImageView im, CircleProgressBar im_r) {
        mContext = context;
        this.imPic = im;
        this.imPr = im_r;
        initAnimator();
    }

    private void initAnimator() {
         // Rotates from 0 to 360 degrees over 5000 ms, restarting forever with a linear
         // interpolator, so the cover turns once every 5 seconds at a steady speed with no jump at
         // the wrap.
         mAnimator = ObjectAnimator.ofFloat(imPic, "rotation", 0f, 360.0f);
         mAnimator.setDuration(5000);
         mAnimator.setRepeatCount(ValueAnimator.INFINITE);
         mAnimator.setRepeatMode(ValueAnimator.RESTART);
         mAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onPlayStart() {
        // isStarted stays true after pause, so resuming continues from the paused angle rather
        // than snapping back to 0.
        if (mAnimator.isStarted()) {
            mAnimator.resume();
        } else {
            mAnimator.start();
        }
    }

    @Override
    public void onPlayPause() {
        mAnimator.pause();
    }

    @Override
    public void onPlayStop() {
        // Stop only pauses rather than ending the animator, so a later onPlayStart resumes the
        // rotation.
        mAnimator.pause();
    }

    @Override
    public void onSoundPlayComplete() {

    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        if (curModel != null) {
            String trackCoverUrl = null;
            // The cover URL depends on the model type; any other type leaves it null, and the
            // loader still gets R.drawable.music.
            if (curModel instanceof Track) {
                trackCoverUrl = ((Track)curModel).getCoverUrlLarge();//返回给播放中的模型是Track类型
            } else if (curModel instanceof Schedule) {
                trackCoverUrl = ((Schedule)curModel).getRelatedProgram().getBackPicUrl();//返回给播放中的模型是Schedule类型
            } else if (curModel instanceof Radio) {
                trackCoverUrl = ((Radio)curModel).getCoverUrlLarge();//返回给播放中的模型是Radio类型
            }
            if (mContext != null && imPic != null) {
                Util.CircleLoadandZhanWei(mContext, imPic, trackCoverUrl, R.drawable.music);
                ACache.get(mContext).put("curModel",new Gson().toJson(curModel));
            }
        }
        // Runs even when curModel is null; for album id "12" and index 3 it stores "3" under
        // "albumid12position", and a null CurAlbumId gives the key "albumidnullposition".
        int index = XmPlayerManager.getInstance(mContext).getCurrentIndex();
        String albumId = MyApplication.CurAlbumId;
        SharedPreUtils.getInstance().putString("albumid"+albumId+"position",""+index);
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        return false;
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int position) {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // Skipping a zero duration avoids division by zero; for example, currPos 30000 and
        // duration 120000 give 3000000 / 120000 = 25 percent.
        if (duration != 0)
            imPr.setProgress((int) ((float)(currPos * 100) / duration));
        // Saved on every tick, even when duration is 0, in which case the bar's previous value is
        // written again.
        SharedPreUtils.getInstance().putString("lastprogress",""+imPr.getProgress());
    }
}
