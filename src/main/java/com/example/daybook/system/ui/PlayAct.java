/*
 * Plays an album's tracks with XmPlayerManager on a player screen that shows the cover, progress,
 * a sleep-timer popup, a track-list popup and album sharing. initData picks the album from the
 * intent's "pushdata" JSON or from the ACache entry "curalbum". processLogic connects the player,
 * and getAllTracks fetches pages of 200 tracks through CommonRequest, posting each page to
 * mHandler; message 2, sent after the last page, starts playback and builds the popups, or on a
 * refresh from onNewIntent only reloads the list adapter. Player events reach
 * mPlayerStatusListener, which updates the controls and recolors the background from the cover
 * art. finish() saves the current index under a per-album SharedPreUtils key that playTracks reads
 * on the next open.
 */
package com.example.daybook.system.ui;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.palette.graphics.Palette;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.application.SysManager;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.base.observer.MySingleObserver;
import com.example.daybook.common.APPCONST;
import com.example.daybook.entity.DingShiBean;
import com.example.daybook.entity.SharedAlbum;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.adapter.PlayPopDingshiAdapter;
import com.example.daybook.system.adapter.PlayPopLiebiaoAdapter;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.pop.PopView;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.ToolUtil;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.MarqueeText;
import com.example.daybook.util.IOUtils;
import com.example.daybook.util.SharedPreUtils;
import com.example.daybook.util.StringHelper;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.util.utils.BitmapUtil;
import com.example.daybook.util.utils.FileUtils;
import com.example.daybook.util.utils.GsonExtensionsKt;
import com.example.daybook.util.utils.RxUtils;
import com.example.daybook.util.utils.StringUtils;
import com.google.gson.Gson;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.NetworkType;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayAct extends BaseActivity {

    private static final String TAG = "PlayAct";
    @BindView(R.id.play_im_share)
    ImageView mImShare;
    @BindView(R.id.play_back_rl)
    RelativeLayout rlBack;

    @BindView(R.id.play_pre)
    ImageView imPre;
    @BindView(R.id.play_play)
    ImageView imPlay;
    @BindView(R.id.play_next)
    ImageView imNext;
    @BindView(R.id.play_back_lin)
    LinearLayout llBack;
    /**
     * When non-null at finish(), this model is written as JSON under the ACache key "curModel".
     */
    private PlayableModel curModel;

    @BindView(R.id.play_acache)
    ProgressBar pbAcache;
    @BindView(R.id.play_jishu)
    TextView tvJishu;
    @BindView(R.id.play_album_name)
    MarqueeText tvName;
    @BindView(R.id.play_title)
    MarqueeText tvTitle;
    @BindView(R.id.play_time)
    TextView tvTime;
    @BindView(R.id.play_dingshi)
    LinearLayout llDingshi;
    @BindView(R.id.play_liebiao)
    LinearLayout llLiebiao;
    @BindView(R.id.play_seeckbar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pic)
    ImageView imPic;
    @BindView(R.id.play_empty)
    EmptyLayout emptyLayout;

    // 定时选项
    PopView mPopViewDingshi;
    // 播放列表
    PopView mPopViewLiebiao;

    /**
     * Set in initManager before any track request is made, so the listener and click handlers can
     * use it without a null check once loading has started.
     */
    private XmPlayerManager mPlayerManager;
    /**
     * Created only in initbujuview, which runs on the first full load; initPush and onSoundSwitch
     * both use it afterwards.
     */
    private PlayPopLiebiaoAdapter liebiaoAdapter;

    /**
     * False while the user drags the seek bar, so onPlayProgress does not move the thumb under the
     * finger.
     */
    private boolean mUpdateProgress = true;
    /**
     * Sleep-timer choice: 0 cancels, -1 is the second menu option, and 10, 30, 60, 90 or 120 are
     * minutes. It is kept as text under the ACache key "countDownMs" so the choice survives
     * reopening the screen.
     */
    private int countDownMs = 0;
    /**
     * Collects every fetched page in request order; it is cleared only by judgeIsPush on a new
     * intent, because each page is appended to it.
     */
    List<Track> tracks;
    /**
     * Next 1-based page to request; getAllTracks reads it and each successful response increments
     * it, and the handler compares it with totalPage to decide when loading is done.
     */
    int curPage = 1;
    int totalPage;
    /**
     * Replaced by createShareAlbum on each share; makeShareFile and getDescLines read its name and
     * description.
     */
    SharedAlbum sharedAlbum;
    String shareImageUrl = "";
    String shareDes = "";
    String sharePosition = "";

    /**
     * Filled by judgeIsPush from the intent or the cache; jishu must parse as an integer because
     * totalPage is derived from it.
     */
    String jishu = "";
    String name = "";
    String albumId = "";
    /**
     * Becomes true only in judgeIsPush when onNewIntent passes an intent, which makes message 2
     * refresh the existing list instead of building new popups.
     */
    boolean isPush = false;

    /**
     * Message codes: 1 carries one TrackList page, 2 means every page is loaded, 5 means a request
     * failed, and 6 carries a cover Bitmap (or null) for the background colors. The handler is
     * created with the activity, so these steps run on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The page is appended before curPage is checked; curPage was already
                    // incremented in onSuccess, so it names the page that would come next.
                    tracks.addAll(((TrackList) msg.obj).getTracks());

                    // For example jishu "450" gives totalPage 3: pages 1, 2 and 3 are fetched one
                    // after another, and after page 3 curPage is 4, which exceeds 3, so message 2
                    // is sent.
                    if (curPage > totalPage) {
                        sendEmptyMessage(2);
                    } else {
                        getAllTracks();
                    }
                    break;
                case 5:
                    // A failed request leaves the empty layout in its error state; tapping it
                    // calls getAllTracks again for the same curPage.
                    if (emptyLayout != null) {
                        // 网络错误
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                    break;
                case 6:
                    // initLinBack handles a null bitmap by falling back to random colors, so this
                    // case does not check obj.
                    initLinBack((Bitmap) msg.obj);
                    initScroll(tvName, 100);
                    break;
                case 2:
                    // playTracks runs first so the player already holds the list when initbujuview
                    // asks it for the current sound.
                    playTracks();
                    if (!isPush) {
                        initLiebiao();
                        initDingshi();
                    } else {
                        // On this path the popups and liebiaoAdapter from the earlier full load
                        // are reused, so initPush needs initLiebiao to have run before.
                        initPush();
                    }
                    break;
            }
        }
    };
    /**
     * Index of the selected timer row, computed from the cached value when the timer popup is
     * built.
     */
    int dingshiIndex = 0;

    @Override
    protected int getContentId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tracks = new ArrayList<>();
        sharedAlbum = new SharedAlbum();
        judgeIsPush(null);
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // 加载中
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        initManager();
    }

    // 从通知栏进 进入PlayAct
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.i("PlayActNewIntent", "执行onNewIntent");

        if (intent != null) {
            judgeIsPush(intent);
            processLogic();
        }

    }

    /**
     * A non-null argument marks a re-entry: paging state is reset and isPush is set. With null,
     * the launching intent is read. Push data is saved to history and cached as "curalbum";
     * without it the cached album is used, and without that the fields keep their current values.
     */
    private void judgeIsPush(Intent jixuintent) {
        String pushdata;
        if (jixuintent != null) {
            // tracks only ever grows, so it must be emptied and paging restarted, or the new
            // album's pages would be appended after the old one's.
            curPage = 1;
            tracks.clear();
            isPush = true;
            pushdata = jixuintent.getStringExtra("pushdata");
        } else {
            Intent intent = getIntent();
            pushdata = intent.getStringExtra("pushdata");
        }
        if (!StringHelper.isEmpty(pushdata)) {
            try {
                // Every field is read as text with getString(). A missing key throws
                // JSONException, which is caught, leaving the remaining fields at their previous
                // values.
                JSONObject jsonObject = new JSONObject(pushdata);
                jishu = jsonObject.getString("jishu");
                name = jsonObject.getString("name");
                albumId = jsonObject.getString("id");
                String imgurl = jsonObject.getString("imgurl");
                // Removes every backslash from the image URL before it is stored and shared.
                imgurl = imgurl.replaceAll("\\\\", "");
                String des = jsonObject.getString("des");
                String playcount = jsonObject.getString("playcount");
                String reason = jsonObject.getString("reason");
                shareImageUrl = imgurl;
                shareDes = des;

                // Every value is prefixed with "" so null fields are stored as the text "null"
                // rather than as null.
                LastAlbum lastAlbum = new LastAlbum();
                lastAlbum.setAlbumTitle("" + name);
                lastAlbum.setIncludeTrackCount("" + jishu);
                lastAlbum.setAlbumId("" + albumId);
                lastAlbum.setMiddleCover("" + imgurl);
                lastAlbum.setAlbumIntro("" + des);
                lastAlbum.setPlayCount("" + playcount);
                lastAlbum.setRecommendReason("" + reason);

                // 将album添加到数据库
                LastAlbumService.getInstance().addOrUpdateHistory(lastAlbum);

                // 将播放album保存到缓存
                CurAlbum curAlbum = new CurAlbum();
                curAlbum.setId("" + albumId);
                curAlbum.setName("" + name);
                curAlbum.setJishu("" + jishu);
                curAlbum.setShareImageUrl("" + imgurl);
                curAlbum.setShareDes("" + des);
                curAlbum.setPlaycount("" + playcount);
                // Saved so that a later open without push data (the else branch below) plays the
                // same album.
                ACache.get(this).put("curalbum", new Gson().toJson(curAlbum));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            // 没有推送数据时从缓存读取当前专辑
            ACache aCache = ACache.get(this);
            String curalbum = aCache.getAsString("curalbum");
            // Gson returns null for a null string, so when nothing has been cached curAlbum is
            // null and the fields are left unchanged.
            CurAlbum curAlbum = new Gson().fromJson(curalbum, CurAlbum.class);

            if (curAlbum != null) {
                jishu = curAlbum.getJishu();
                albumId = curAlbum.getId();
                name = curAlbum.getName();
                shareDes = curAlbum.getShareDes();
                shareImageUrl = curAlbum.getShareImageUrl();

                LastAlbum lastAlbum = new LastAlbum();
                lastAlbum.setAlbumTitle("" + name);
                lastAlbum.setIncludeTrackCount("" + jishu);
                lastAlbum.setAlbumId("" + albumId);
                lastAlbum.setMiddleCover("" + shareImageUrl);
                lastAlbum.setAlbumIntro("" + shareDes);
                lastAlbum.setPlayCount("" + curAlbum.getPlaycount());
                lastAlbum.setRecommendReason("" + shareDes);

                // 将album添加到数据库
                LastAlbumService.getInstance().addOrUpdateHistory(lastAlbum);


            }


        }

        // With no track count the album is treated as one page of 200.
        if (StringHelper.isEmpty(jishu))
            jishu = "200";

        // Number of 200-track pages, rounded up: "200" gives 1, "201" gives 2, "0" gives 0, in
        // which case the first response already ends loading because curPage becomes 2.
        totalPage = (int) Math.ceil(Integer.valueOf(jishu) / 200.0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // 状态栏透明和间距处理
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        tvName.setText("" + name);
        tvJishu.setText(jishu + "集");
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Only a failed load is asked again; a tap while pages are loading starts no second chain.
        emptyLayout.setOnClickListener((view) -> {
            if (emptyLayout.isLoadError()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getAllTracks();
            }
        });
        // 返回
        findViewById(R.id.play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        llLiebiao.setOnClickListener((view) -> {
            // The popups are built only after message 2, so a tap while tracks are still loading
            // does nothing.
            if (mPopViewLiebiao != null && !mPopViewLiebiao.isShowing()) {
                LayoutInflater layoutInflater = LayoutInflater.from(PlayAct.this);
                View inflate = layoutInflater.inflate(R.layout.activity_play, null);
                mPopViewLiebiao.showpop(inflate);
            }
        });

        llDingshi.setOnClickListener((view) -> {
            // The timer popup opens only during playback; otherwise a toast asks the user to play
            // first.
            if (XmPlayerManager.getInstance(PlayAct.this).isPlaying()) {
                if (mPopViewDingshi != null && !mPopViewDingshi.isShowing()) {
                    LayoutInflater layoutInflater = LayoutInflater.from(PlayAct.this);
                    View inflate = layoutInflater.inflate(R.layout.activity_play, null);
                    mPopViewDingshi.showpop(inflate);
                }
            } else {
                ToastUtils.show("请先播放音频");
            }
        });

        // 播放器进度条拖动事件
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks by fraction of the bar: progress 25 with max 100 gives 0.25 of the track.
                // Updates resume only after the seek is requested.
                float percent = (float) seekBar.getProgress() / seekBar.getMax();
                mPlayerManager.seekToByPercent(percent);
                mUpdateProgress = true;
            }
        });
        // 上一首按钮
        imPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time and bar are reset at once; onSoundSwitch then refreshes the title, cover
                // and buttons for the new track.
                tvTime.setText("00:00 / 00:00");
                mSeekBar.setProgress(0);
                mPlayerManager.playPre();
            }
        });
        // 播放暂停按钮
        imPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("MainFragmentActivity.onClick   " + mPlayerManager.isPlaying());
                // Only the player is toggled here; the button icon changes later in onPlayStart,
                // onPlayPause and onPlayProgress.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
            }
        });
        // 下一首按钮
        imNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime.setText("00:00 / 00:00");
                mSeekBar.setProgress(0);
                mPlayerManager.playNext();
            }
        });

        // 分享专辑
        mImShare.setOnClickListener((view) -> {
            shareAlbum();
        });
    }

    // 获取XmPlayerManager实例
    private void initManager() {
        mPlayerManager = XmPlayerManager.getInstance(this);
        // The notification is set up once per process through the static flag, so reopening this
        // screen does not call init again.
        if (!MyApplication.NOTIFICATIONISEXIT) {
            Notification notification = XmNotificationCreater.getInstanse(this).initNotification(getApplicationContext(), PlayAct.class);
            mPlayerManager.init(MyApplication.XMLY_NOTIFICATION_ID, notification);
            MyApplication.NOTIFICATIONISEXIT = true;
        }

        // getTracks is issued only once the player service is connected, either now or in the
        // one-shot listener below.
        if (mPlayerManager.isConnected()) {
            getAllTracks();
        } else {
            mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {
                @Override
                public void onConnected() {
                    // The listener removes itself first so a later reconnect does not start a
                    // second fetch chain.
                    mPlayerManager.removeOnConnectedListerner(this);
                    getAllTracks();
                }
            });
        }
        // 设置下载器
        XmPlayerManager.getInstance(this).setCommonBusinessHandle(XmDownloadManager.getInstance());
    }

    // 从推送或广告进入PlayAct
    private void initPush() {
        // Rebuilds the list shown in the playlist popup from the newly loaded tracks, reversed
        // when the saved order "playpaixu" is not "0", and updates the album name and count.
        SharedPreUtils sp = SharedPreUtils.getInstance();
        String position = "" + sp.getString("playpaixu", "0");

        // The adapter's own list is cleared and refilled in place before being passed back through
        // setData.
        ArrayList<Track> data = liebiaoAdapter.getData();
        data.clear();
        data.addAll(tracks);
        if (!"0".equals(position)) {
            Collections.reverse(data);
        }
        liebiaoAdapter.setData(data);
        liebiaoAdapter.notifyDataSetChanged();

        tvName.setText("" + name);
        tvJishu.setText(jishu + "集");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps exactly one registration of the listener even when onResume
        // runs many times.
        if (mPlayerManager != null && mPlayerStatusListener != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        }
    }

    // PlayAct退出时销毁相关内容
    @Override
    public void finish() {
        // Cleanup runs on every finish() call; the listener is removed so callbacks stop touching
        // this screen's views.
        super.finish();
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        // 保存缓存 PlayableModel 信息
        if (curModel != null) {
            ACache.get(this).put("curModel", new Gson().toJson(curModel));
        }
        // 保存播放专辑的位置
        int currentIndex = XmPlayerManager.getInstance(PlayAct.this).getCurrentIndex();
        // Same key format that playTracks reads, for example "albumid123position", so the next
        // open resumes at this index.
        SharedPreUtils.getInstance().putString("albumid" + albumId + "position", "" + currentIndex);


        CommonRequest.release();
        // Drops queued page, error and bitmap messages so none are handled after the activity has
        // finished.
        mHandler.removeCallbacksAndMessages(null);

        Util.rolj(this);
    }

    // 初始化滚动标题
    private void initScroll(MarqueeText marqueeText, int marginres) {
        // The view is sized to its text width, and scrolling starts when the gap to the screen
        // width is under marginres dp; with a 360 dp screen, a 300 dp title and margin 100, the
        // gap 60 starts the scroll.
        int widthPixels = Util.getScreenWidth(this);
        int width = marqueeText.getcurrentwidth();
        marqueeText.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (ToolUtil.px2dp(PlayAct.this, widthPixels) - ToolUtil.px2dp(PlayAct.this, width) < marginres) {
            marqueeText.startScroll();
        }
    }

    // 定时选项
    private void initDingshi() {
        // Builds the sleep-timer popup, marks the cached choice as selected and re-applies that
        // choice to the player.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_play_dingshi, null);
        ListView listView = view.findViewById(R.id.play_pop_lv);
        TextView tv_guanbi = view.findViewById(R.id.play_pop_guanbi);
        mPopViewDingshi = new PopView(this, view);
        mPopViewDingshi.createPop();

        // Label order matches the switch cases below and the index mapping in getDingshiIndex.
        String[] dingshi = {"取消定时播放", "当前播放完", "10分钟", "30分钟", "60分钟", "90分钟", "120分钟"};

        ArrayList<DingShiBean> mListDingShi = new ArrayList<DingShiBean>();

        // 默认选中一个倒计时
        dingshiIndex = getDingshiIndex();

        // Exactly one row, the one at dingshiIndex, gets the "1" flag; all others get "0".
        for (int i = 0; i < 7; i++) {
            DingShiBean dsb = new DingShiBean();
            dsb.setShijian(dingshi[i]);
            if (i == dingshiIndex) {
                dsb.setXuanzhong("1");
            } else {
                dsb.setXuanzhong("0");
            }
            mListDingShi.add(dsb);
        }
        PlayPopDingshiAdapter adapter = new PlayPopDingshiAdapter(this, mListDingShi);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        countDownMs = 0;
                        break;
                    case 1:
                        countDownMs = -1;
                        break;
                    case 2:
                        countDownMs = 10;
                        break;
                    case 3:
                        countDownMs = 30;
                        break;
                    case 4:
                        countDownMs = 60;
                        break;
                    case 5:
                        countDownMs = 90;
                        break;
                    case 6:
                        countDownMs = 120;
                        break;
                }

                // Stored before applying so the choice is restored the next time the popup is
                // built.
                ACache.get(PlayAct.this).put("countDownMs", "" + countDownMs);


                // 0 and -1 are passed to the player unchanged; minutes become an absolute time in
                // milliseconds, for example 30 gives now + 1,800,000.
                if (countDownMs < 1) {
                    XmPlayerManager.getInstance(PlayAct.this).pausePlayInMillis(countDownMs);
                } else {
                    XmPlayerManager.getInstance(PlayAct.this).pausePlayInMillis(System.currentTimeMillis() + countDownMs * 60 * 1000);
                }

                // Clears every flag and sets only the tapped row, so the list always shows one
                // selection.
                for (int j = 0; j < mListDingShi.size(); j++) {
                    mListDingShi.get(j).setXuanzhong("0");
                }
                mListDingShi.get(i).setXuanzhong("1");
                adapter.notifyDataSetChanged();

            }
        });

        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopViewDingshi.dismisspop();
            }
        });

        // Runs on every build of the popup, so the stored timer is applied again when the screen
        // reopens; with nothing stored the player is left as it is.
        ACache aCache = ACache.get(this);
        String cmd = aCache.getAsString("countDownMs");
        if (StringHelper.isEmpty(cmd)) return;
        countDownMs = Integer.valueOf(cmd);

        if (countDownMs < 1) {
            XmPlayerManager.getInstance(this).pausePlayInMillis(countDownMs);
        } else {
            XmPlayerManager.getInstance(this).pausePlayInMillis(System.currentTimeMillis() + countDownMs * 60 * 1000);
        }

    }

    /**
     * Maps the cached value back to a row: 0 to 0, -1 to 1, 10 to 2, 30 to 3, 60 to 4, 90 to 5,
     * 120 to 6. Any other value, and an empty cache, gives row 0.
     */
    private int getDingshiIndex() {
        ACache aCache = ACache.get(this);
        String cmd = aCache.getAsString("countDownMs");
        if (StringHelper.isEmpty(cmd)) return 0;

        int index = 0;
        int cmdi = Integer.valueOf(cmd);
        if (cmdi == 0) {
            index = 0;
        } else if (cmdi == -1) {
            index = 1;
        } else if (cmdi == 10) {
            index = 2;
        } else if (cmdi == 30) {
            index = 3;
        } else if (cmdi == 60) {
            index = 4;
        } else if (cmdi == 90) {
            index = 5;
        } else if (cmdi == 120) {
            index = 6;
        }
        return index;
    }

    // 播放列表选择
    private void initLiebiao() {
        // Inflates the playlist popup layout and wires it through initbujuview, which also creates
        // liebiaoAdapter.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_play_liebiao, null);
        mPopViewLiebiao = new PopView(this, view);
        mPopViewLiebiao.createPop();
        initbujuview(view, mPopViewLiebiao);
    }

    // 播放列表选择布局
    private void initbujuview(View view, PopView popView) {
        // Wires the close button, the play-mode and order toggles, and the track list. The saved
        // mode and order are applied before the adapter is created.
        ListView listView = view.findViewById(R.id.play_pop_lv);
        TextView tv_guanbi = view.findViewById(R.id.play_pop_guanbi);
        LinearLayout llmode = view.findViewById(R.id.play_pop_mode_lin);
        LinearLayout llpaixu = view.findViewById(R.id.play_pop_paixu_lin);

        tv_guanbi.setOnClickListener((v) -> {
            mPopViewLiebiao.dismisspop();
        });

        SharedPreUtils sp = SharedPreUtils.getInstance();
        // Mode "3" (list loop) is the default; judgeLiebiaoPopMode also sets it on the player, so
        // opening applies the saved mode.
        String position = sp.getString("playmode", "3");
        judgeLiebiaoPopMode(view, position);

        String position1 = sp.getString("playpaixu", "0");
        judgePaixuPop(view, position1);

        llmode.setOnClickListener((v) -> {
            SharedPreUtils sp1 = SharedPreUtils.getInstance();
            String position2 = sp1.getString("playmode", "3");
            String pos = position2;

            // 单曲循环 -> 随机播放 -> 列表循环 -> 单曲循环
            if ("1".equals(position2)) {
                pos = "2";
            } else if ("2".equals(position2)) {
                pos = "3";
            } else if ("3".equals(position2)) {
                pos = "1";
            }
            // Any stored value other than "1", "2" or "3" is written back unchanged and changes
            // neither label nor player.
            sp1.putString("playmode", "" + pos);
            judgeLiebiaoPopMode(view, pos);
        });

        // Only the displayed copy is reversed; the player keeps tracks in ascending order, and
        // OnClick below maps positions back.
        llpaixu.setOnClickListener((v) -> {
            // 反转列表数据
            ArrayList<Track> data = liebiaoAdapter.getData();
            Collections.reverse(data);
            liebiaoAdapter.notifyDataSetChanged();

            SharedPreUtils sp1 = SharedPreUtils.getInstance();
            String position2 = sp1.getString("playpaixu", "0");
            // Toggles the order flag: "0" becomes "1" and anything else becomes "0".
            String pos = "0";

            if ("0".equals(position2)) {
                pos = "1";
            }
            judgePaixuPop(view, pos);
            sp1.putString("playpaixu", pos);
            // Jumps to the top of the list so the new first item is visible after reversing.
            listView.setSelection(0);
        });

        PlayableModel currSound = mPlayerManager.getCurrSound();
        SharedPreUtils sp2 = SharedPreUtils.getInstance();
        String playpaixu = sp2.getString("playpaixu", "0");
        // The adapter gets its own copy of tracks, so reversing it does not reorder the list given
        // to the player.
        ArrayList<Track> data1 = new ArrayList<>();
        data1.addAll(tracks);
        if (!"0".equals(playpaixu)) {
            Collections.reverse(data1);
        }
        liebiaoAdapter = new PlayPopLiebiaoAdapter(this, data1, currSound);
        listView.setAdapter(liebiaoAdapter);
        liebiaoAdapter.setIPlayPopLiebiaoAdapter(new PlayPopLiebiaoAdapter.IPlayPopLiebiaoAdapter() {
            @Override
            public void OnClick(ArrayList<Track> data, int position) {
                // 逆序时列表位置与tracks位置相反
                if ("0".equals(sp2.getString("playpaixu", "0"))) {
                    mPlayerManager.playList(tracks, position);
                } else {
                    // In reversed order row 0 is the last track: with 10 tracks, row 0 plays index
                    // 9 and row 9 plays index 0.
                    mPlayerManager.playList(tracks, tracks.size() - position - 1);
                }
            }
        });
    }

    // popview 正序 或 逆序
    private void judgePaixuPop(View view, String position2) {
        // "0" shows ascending order; any other value shows descending.
        ImageView iv = view.findViewById(R.id.play_pop_paixu_im);
        TextView tv = view.findViewById(R.id.play_pop_paixu_tv);
        if ("0".equals(position2)) {
            iv.setImageResource(R.drawable.play_zhengxu);
            tv.setText("正序");
        } else {
            iv.setImageResource(R.drawable.play_nixu);
            tv.setText("逆序");
        }
    }

    /**
     * Updates the label and icon and also sets the player's play mode, so each call changes
     * playback behavior, not just the display.
     */
    private void judgeLiebiaoPopMode(View view, String pos) {
        ImageView iv = view.findViewById(R.id.play_pop_mode_im);
        TextView tv = view.findViewById(R.id.play_pop_mode_tv);
        if ("1".equals(pos)) {
            tv.setText("单曲循环");
            iv.setImageResource(R.drawable.play_danqu);
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        } else if ("2".equals(pos)) {
            tv.setText("随机播放");
            iv.setImageResource(R.drawable.play_suiji);
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
        } else if ("3".equals(pos)) {
            tv.setText("列表循环");
            iv.setImageResource(R.drawable.play_shunxu);
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        }
    }

    /**
     * A null bitmap gets random gradient colors; otherwise Palette works out two swatches
     * asynchronously and both backgrounds are set from them. Either way the loading layout is then
     * hidden.
     */
    private void initLinBack(Bitmap bitmap) {
        if (bitmap == null) {
            llBack.setBackgroundDrawable(Util.changedImageViewShape(PalettePick.randomColor(1, 0), PalettePick.randomColor(2, 3)));
            rlBack.setBackgroundDrawable(Util.changedImageViewShape(PalettePick.randomColor(1, 0), PalettePick.randomColor(2, 3)));

            if (emptyLayout != null) {
                // 隐藏
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                llBack.setVisibility(View.VISIBLE);
            }
            return;
        }
        // generate with a listener runs off the calling thread and calls onGenerated afterwards,
        // so the views are updated only in the callback.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch topSwatch = Util.pickFirstSwatch(palette);
                Palette.Swatch secondSwatch = Util.pickSecondSwatch(palette);

                try {
                    llBack.setBackgroundDrawable(Util.changedImageViewShape(topSwatch.getRgb(), secondSwatch.getRgb()));
                    rlBack.setBackgroundDrawable(Util.changedImageViewShape10(topSwatch.getRgb(), secondSwatch.getRgb()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    llBack.setBackgroundDrawable(Util.changedImageViewShape(PalettePick.randomColor(1, 0), PalettePick.randomColor(2, 3)));
                    rlBack.setBackgroundDrawable(Util.changedImageViewShape10(PalettePick.randomColor(1, 0), PalettePick.randomColor(2, 3)));
                }

                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    llBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Registered in onResume and removed in finish(); drives the play button, progress, buffering
     * spinner, title, cover and list highlight.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            Log.i(TAG, "onSoundSwitch index:" + curModel);
            // The title comes from the sound the manager reports as current, taken as a Track,
            // Schedule or Radio.
            PlayableModel curPlayModel = mPlayerManager.getCurrSound();
            if (curPlayModel != null) {
                String title = null;
                if (curPlayModel instanceof Track) { // 如果是track
                    Track track = (Track) curPlayModel;
                    title = track.getTrackTitle();
                    String coverUrlLarge = track.getCoverUrlLarge();
                } else if (curPlayModel instanceof Schedule) { // 如果是schedule
                    Schedule schedule = (Schedule) curPlayModel;
                    title = schedule.getRelatedProgram().getProgramName();
                    String backPicUrl = schedule.getRelatedProgram().getBackPicUrl();
                } else if (curPlayModel instanceof Radio) { // 如果是radio
                    Radio radio = (Radio) curPlayModel;
                    title = radio.getRadioName();
                    String coverUrlLarge = radio.getCoverUrlLarge();
                }

                tvTitle.setText(title);
                // Scrolling is started for the title with a 20 dp margin, compared with 100 dp for
                // the album name.
                initScroll(tvTitle, 20);
                Util.PlayFitLoadandAngle(PlayAct.this, imPic, ((Track) curPlayModel).getCoverUrlLarge(), R.mipmap.default_cover1, 10);
                // 判断图片主题
                judgeStyle(((Track) curPlayModel).getCoverUrlLarge());

                //播放列表 设置
                liebiaoAdapter.setSelector(curPlayModel);
            }
            // Runs on every switch, including when no current sound is reported, so the
            // previous/next buttons follow the new position.
            updateButtonStatus();
        }

        @Override
        public void onSoundPlayComplete() {
            Log.i(TAG, "onSoundPlayComplete");
            // Resets time and bar at the end of a track before the next one reports progress.
            tvTime.setText("00:00 / 00:00");
            mSeekBar.setProgress(0);
            imPlay.setImageResource(R.drawable.play_play);
        }

        @Override
        public void onSoundPrepared() {
            Log.i(TAG, "onSoundPrepared");
            // Buffering disables the bar, so seeking is allowed again once the sound is prepared.
            mSeekBar.setEnabled(true);
        }

        @Override
        public void onPlayStop() {
            Log.i(TAG, "onPlayStop");
            imPlay.setImageResource(R.drawable.play_play);
        }

        @Override
        public void onPlayStart() {
            Log.i(TAG, "onPlayStart");
            imPlay.setImageResource(R.drawable.play_pause);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // The bar is in percent: currPos 30000 and duration 120000 ms give 25.
            tvTime.setText(ToolUtil.formatTime(currPos) + " / " + ToolUtil.formatTime(duration));
            // Skipped while dragging, and when duration is 0, which would divide by zero.
            if (mUpdateProgress && duration != 0) {
                mSeekBar.setProgress((int) ((float) (currPos * 100) / duration));
            }
            // Any progress event also ends the buffering display and syncs the icon with
            // isPlaying, covering a missed onBufferingStop.
            imPlay.setVisibility(View.VISIBLE);
            pbAcache.setVisibility(View.GONE);
            if (mPlayerManager.isPlaying()) {
                imPlay.setImageResource(R.drawable.play_pause);
            } else {
                imPlay.setImageResource(R.drawable.play_play);
            }
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            Log.i(TAG, "XmPlayerException = onError " + exception.getMessage() + "   " + XmPlayerManager.getInstance(PlayAct.this).isPlaying());
            System.out.println("MainFragmentActivity.onError   " + exception);
            imPlay.setImageResource(R.drawable.play_play);
            // A toast is shown only when the device has no network connection; other errors only
            // reset the icon.
            if (!NetworkType.isConnectTONetWork(PlayAct.this)) {
                Toast.makeText(PlayAct.this, "没有网络导致停止播放", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        @Override
        public void onPlayPause() {
            Log.i(TAG, "onPlayPause");
            imPlay.setImageResource(R.drawable.play_play);
        }

        // 缓冲进度百分比
        @Override
        public void onBufferProgress(int percent) {
            System.out.println("MainFragmentActivity.onBufferProgress   " + percent);
        }

        @Override
        public void onBufferingStart() {
            Log.i(TAG, "onBufferingStart   " + XmPlayerManager.getInstance(PlayAct.this).isPlaying());
            // While buffering the bar is disabled and the play button is swapped for the spinner;
            // onBufferingStop and onPlayProgress swap them back.
            mSeekBar.setEnabled(false);
            imPlay.setVisibility(View.GONE);
            pbAcache.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingStop() {
            Log.i(TAG, "onBufferingStop");
            mSeekBar.setEnabled(true);
            imPlay.setVisibility(View.VISIBLE);
            pbAcache.setVisibility(View.GONE);
        }

        /**
         * 更新上一首下一首按钮
         */
        private void updateButtonStatus() {
            // 设置上一首
            if (mPlayerManager.hasPreSound()) {
                imPre.setEnabled(true);
            } else {
                imPre.setEnabled(false);
            }
            // 设置下一首
            if (mPlayerManager.hasNextSound()) {
                imNext.setEnabled(true);
            } else {
                imNext.setEnabled(false);
            }
        }
    };

    /**
     * Records the album id in MyApplication, starts the full list at the saved index and shows
     * that track's title and cover.
     */
    private void playTracks() {
        MyApplication.CurAlbumId = "" + albumId;
        SharedPreUtils sp = SharedPreUtils.getInstance();
        String albumIdi = "albumid" + albumId + "position";
        // The resume index is saved by finish() under a key built from the album id. A saved
        // index outside the loaded tracks starts from 0; an album without tracks shows no data.
        String position = sp.getString(albumIdi, "0");

        int curindex = Integer.valueOf(position);
        if (curindex < 0 || curindex >= tracks.size()) {
            curindex = 0;
        }
        if (tracks.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        // Playback starts with the whole track list, so next and previous move within the album.
        XmPlayerManager.getInstance(this).playList(tracks, curindex);
        Track track = tracks.get(curindex);
        String trackTitle = track.getTrackTitle();
        // The title, scrolling, cover and background are set only while the title view is still
        // bound.
        if (tvTitle != null) {
            tvTitle.setText("" + trackTitle);
            initScroll(tvName, 100);
            initScroll(tvTitle, 20);

            Util.PlayFitLoadandAngle(this, imPic, track.getCoverUrlLarge(), R.mipmap.default_cover1, 10);

            // 判断图片主题
            judgeStyle(track.getCoverUrlLarge());
        }
    }

    /**
     * Requests one page of up to 200 tracks in ascending order for curPage. Results are posted to
     * mHandler, which calls this again until all pages are in.
     */
    private void getAllTracks() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("album_id", albumId);
        map.put("sort", "asc");
        map.put("page", "" + curPage);
        map.put("count", "200");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                // Incremented before the message is posted, so the handler sees the number of the
                // next page.
                curPage++;
                mHandler.sendMessage(mHandler.obtainMessage(1, trackList));
            }

            @Override
            public void onError(int i, String s) {
                // Errors keep curPage unchanged, so a retry from the empty layout asks for the
                // same page.
                mHandler.sendEmptyMessage(5);
            }
        });
    }

    private void judgeStyle(String imgurl) {
        // In day style the cover is handed to PalettePick with mHandler for color extraction;
        // otherwise a fixed translucent color is used and the loading layout is hidden right away.
        boolean dayStyle = SysManager.getSetting().isDayStyle();
        if (dayStyle)
            PalettePick.pick(this, imgurl, mHandler);
        else {
            llBack.setBackgroundColor(getResources().getColor(R.color.toumingbaise));
            rlBack.setBackgroundColor(getResources().getColor(R.color.toumingbaise));
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            llBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean night) {
        super.setNightTheme(night);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        return super.supportActionBar(toolbar);
    }

    // 分享专辑
    private void shareAlbum() {
        // Builds the share image on a Single: encodes a QR code, draws it with the cover and
        // description onto a template, writes a PNG and opens the share chooser.
        ToastUtils.showInfo("正在生成分享专辑");
        Single.create((SingleEmitter<File> emitter) -> {
            // The QR content is AppData.shareloadUrl, the marker "#2#" and the SharedAlbum as
            // JSON; createShareAlbum also refreshes sharedAlbum for the drawing steps below.
            String url = AppData.shareloadUrl + "#2#" + GsonExtensionsKt.getGSON().toJson(createShareAlbum());
            Log.d("playact", "url:" + url);
            // QRCodeEncoder.HINTS is static and shared, so level L is set only for this 360-pixel
            // code and H is put back right after.
            QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(url, 360);
            QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            File file = makeShareFile(bitmap);
            // makeShareFile returns null on any failure, which becomes an IOException on the
            // Single.
            if (file == null) {
                emitter.onError(new IOException("分享专辑生成失败"));
                return;
            }
            emitter.onSuccess(file);
        }).compose(RxUtils::toSimpleSingle).subscribe(new MySingleObserver<File>() {
            @Override
            public void onSuccess(File file) {
                // Only a successful file reaches share; errors go to MySingleObserver's own
                // handling.
                share(file);
            }
        });

    }

    private File makeShareFile(Bitmap qrbitmap) {
        FileOutputStream fOut = null;
        InputStream is = null;
        try {
            is = getResources().getAssets().open("share_album.jpg");
            // The template is decoded from the asset "share_album.jpg" and sets the output size.
            Bitmap bglinshibitmap = BitmapFactory.decodeStream(is);
            // A mutable ARGB_8888 copy is needed because a Canvas can only draw on a mutable
            // bitmap.
            Bitmap bmodel = bglinshibitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = bmodel.getWidth();
            int height = bmodel.getHeight();

            // 截取封面图
            imPic.setDrawingCacheEnabled(true);
            // The cover is captured from the view's drawing cache and copied before the cache is
            // disabled, which frees the cached bitmap.
            Bitmap drawingCache = imPic.getDrawingCache();

            Bitmap bfengbagua = Bitmap.createBitmap(drawingCache);
            Bitmap copy = bfengbagua.copy(Bitmap.Config.ARGB_8888, true);
            imPic.setDrawingCacheEnabled(false);
            bfengbagua = BitmapUtil.getBitmap(copy, 300, 300);

            Canvas canvas = new Canvas(bmodel);
            // The cover is centered horizontally with its top 180 px down.
            canvas.drawBitmap(bfengbagua, (width - bfengbagua.getWidth()) / 2, 180, null);
            // 最后绘制详细信息
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(35);
            // Text wraps within the template width less 80 px on each side.
            List<String> lines = getDescLines(width - 80 * 2, textPaint);
            // Description starts 60 px below the cover, 80 px from the left, with 17 px between
            // lines.
            drawDesc(lines, textPaint, canvas, 180 + bfengbagua.getHeight() + 60, 80, 17);

            // QR code is placed flush with the bottom-right corner.
            canvas.drawBitmap(qrbitmap, width - qrbitmap.getWidth(), height - qrbitmap.getHeight(), null);

            canvas.save();
            canvas.restore();

            // The file name includes the album name, so the resolved path is checked to stay
            // inside SHARE_FILE_DIR before writing.
            String sharePath = APPCONST.SHARE_FILE_DIR + sharedAlbum.getName() + "_share.png";
            if (!isInsideDir(APPCONST.SHARE_FILE_DIR, sharePath)) {
                throw new IOException("无效的文件名");
            }
            File file = FileUtils.getFile(sharePath);
            fOut = new FileOutputStream(file);
            bmodel.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            // Bitmaps are recycled only after the PNG is written and flushed.
            bmodel.recycle();
            bfengbagua.recycle();
            qrbitmap.recycle();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showError("" + e.getLocalizedMessage());
        } finally {
            // Both streams are closed whether or not writing succeeded.
            IOUtils.close(fOut);
            IOUtils.close(is);
        }
        return null;
    }

    /**
     * Compares canonical paths so ".." and links are resolved first. The separator is appended so
     * "/a/share" does not count as the parent of "/a/share2/x".
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Replaces sharedAlbum with current values. The description is capped at 160 characters, and
     * the position is the player's current index.
     */
    private SharedAlbum createShareAlbum() {
        sharedAlbum = new SharedAlbum();
        sharedAlbum.setName("" + name);
        sharedAlbum.setJishu("" + jishu);
        sharedAlbum.setId("" + albumId);
        sharedAlbum.setShareImageUrl("" + shareImageUrl);
        String shareDes = this.shareDes;

        int showMaxDesLength = 160;

        // A 200-character description becomes the first 159 characters plus "…", 160 in all.
        if (shareDes.length() > showMaxDesLength) {
            shareDes = shareDes.substring(0, showMaxDesLength - 1) + "…";
        }

        sharedAlbum.setShareDes("" + shareDes);
        int currentIndex = XmPlayerManager.getInstance(PlayAct.this).getCurrentIndex();
        sharedAlbum.setPosition("" + currentIndex);

        return sharedAlbum;
    }

    /**
     * Splits the description, after two spaces passed through halfToFull, into lines that fit
     * wpixels. At most 9 lines are broken normally; whatever remains becomes one ellipsized line,
     * so there are at most 10 lines.
     */
    private List<String> getDescLines(int wpixels, TextPaint textPaint) {
        List<String> list = new ArrayList();

        int limitLine = 9;

        String descStr = StringUtils.halfToFull("  ") + sharedAlbum.getShareDes();
        for (int count = 0; descStr.length() > 0; ++count) {
            if (count != limitLine) {
                // breakText returns how many characters fit in wpixels from the start of the
                // string; those characters become one line.
                int bwidth = textPaint.breakText(descStr, true, (float) wpixels, (float[]) null);
                String curstr = descStr.substring(0, bwidth);
                list.add(curstr);
                descStr = descStr.substring(bwidth);

            } else {
                // The tenth line is ellipsized to only wpixels / 1.8 wide and the loop stops
                // there.
                list.add(TextUtils.ellipsize(descStr, textPaint, (float) wpixels / 1.8F, TextUtils.TruncateAt.END).toString());
                break;
            }

        }

        return list;
    }

    /**
     * Draws each line at the same x, moving down by text size plus inlineing: size 35 and 17 give
     * 52 px per line.
     */
    private void drawDesc(List<String> list, TextPaint textPaint, Canvas canvas, int sY, int leftwidth, int inlineing) {
        float textSize = textPaint.getTextSize();
        float lineheight = (float) inlineing + textSize;

        for (String string : list) {
            canvas.drawText(string, (float) leftwidth, (float) sY, textPaint);
            sY = (int) ((float) sY + lineheight);
        }
    }

    private void share(File file) {
        // Makes the file readable by all before it is shared.
        file.setReadable(true, false);
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(this, "com.example.daybook.fileprovider", file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser start as its own task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/png");
        startActivity(Intent.createChooser(shareIntent, "分享专辑"));
    }
}
