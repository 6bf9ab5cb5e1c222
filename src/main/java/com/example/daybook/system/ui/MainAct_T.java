/*
 * Hosts the app's main screen: a two-page pager (category and history fragments) driven by a
 * bottom bar of three tabs, plus a small cover and progress widget bound to the XmPlayerManager
 * player. A tab click or a page swipe sets `current`, hides the scale images, plays a scale pop
 * and a frame animation on the chosen tab through `shunxu`, and `shangyigedonghua` reverses the
 * tab recorded in `last`. The middle tab opens PlayAct only when an album is cached. The player
 * widget is restored from ACache and preferences in `initPlay`, and its listener is detached, or
 * the player is fully released, in `onDestroy`. A double back press within two seconds finishes
 * the screen.
 */
package com.example.daybook.system.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.service.BookGroupService;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.entity.VersionEntity;
import com.example.daybook.system.fragment.Fragment_Category;
import com.example.daybook.system.fragment.Fragment_History;
import com.example.daybook.system.retrofit.InterfaceService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.AppUtil;
import com.example.daybook.system.util.MyToast;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.CircleImageView;
import com.example.daybook.system.view.CircleProgressBar;
import com.example.daybook.system.view.OuterViewPager;
import com.example.daybook.system.view.UpdataDialog;
import com.example.daybook.system.view.ViewPagerScroller;
import com.example.daybook.system.xmly.PlayStatusListener;
import com.example.daybook.util.SharedPreUtils;
import com.example.daybook.util.StringHelper;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainAct_T extends BaseActivity implements View.OnClickListener {
    private int curNightMode;
    private ArrayList<Fragment> fragmentList;
    private boolean enableRefresh;
    private OuterViewPager mainvp;
    /**
     * Delay in milliseconds after which `imanimal` hides the scale image it just animated.
     */
    private int duration = 200;
    /**
     * Tab that is being selected: 1 for the first tab (page 0), 2 for the third tab (page 1). It
     * must be set before `shunxu` runs, because `shangyigedonghua` compares it with `last`.
     */
    private int current = 0;
    /**
     * Tab whose icon is showing as selected. It starts at 1, so selecting the first tab on a fresh
     * screen plays no reverse animation.
     */
    private int last = 1;
    private int imduration = 500;
    private PlayStatusListener mPlayStatusListener; //当前播放模块状态监听



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extra defaults to false, so every start that does not come from the splash screen
        // resets a private group. This runs before super.onCreate, so the cleared preferences are
        // in place before any base setup.
        if(!getIntent().getBooleanExtra("startFromSplash", false)) {
            //若上次的是私有空间，则转为个人
            if(BookGroupService.getInstance().curGroupIsPrivate()) {
                // The group id and the group name are reset together, both to empty strings, so
                // neither is left pointing at the private group.
                SharedPreUtils.getInstance().putString(getString(R.string.curBookGroupId), "");
                SharedPreUtils.getInstance().putString(getString(R.string.curBookGroupName), "");
            }
        }
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        // Any APP_STATUS other than APP_STATUS_NORMAL means the app state is not valid: data is
        // cleared, the app is initialised again, the player is released and this screen closes.
        if(AppData.APP_STATUS != AppData.APP_STATUS_NORMAL) {
            AppData.clearData();
            MyApplication.reInitApp();
            destroyXmly();
            finish();
        }
    }

    /**
     * Tears the player down in a fixed order: the application's thread pool, the notification
     * flag, this screen's listener and its animator, then the XmPlayerManager and CommonRequest
     * singletons.
     */
    private void destroyXmly() {
        MyApplication.getApplication().shutdownThreadPool();
        MyApplication.NOTIFICATIONISEXIT = false;
        // `mPlayStatusListener` stays null until `initPlay` has run, so the detach step is skipped
        // when this is reached earlier.
        if (mPlayStatusListener != null) {
            mPlayStatusListener.setAnimator(null);
            XmPlayerManager.getInstance(MainAct_T.this).removePlayerStatusListener(mPlayStatusListener);
        }
        XmPlayerManager.release();
        CommonRequest.release();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
         initTheme();
        // The pager is built before the tab listeners and the player widget are set up. `initPlay`
        // comes last because it only needs the views.
        initVp();
        initTab();
        initPlay();
    }


    /**
     * Restores the cover and progress ring from the last cached track, then subscribes to player
     * status so later playback keeps them updated.
     */
    private void initPlay() {
        CircleImageView cur_im = findViewById(R.id.play_im); //封面
        CircleProgressBar cur_pr = findViewById(R.id.play_pr); //进度条
        String curModel = ACache.get(MainAct_T.this).getAsString("curModel");
        // A missing cache entry becomes "" because Gson returns null for empty input. The track
        // check below then skips, leaving the default cover and progress.
        if(StringHelper.isEmpty(curModel)) {
            curModel = "";
        }
        Track track = new Gson().fromJson(curModel, Track.class);
        if(track != null) {
            String coverUrlLarge = track.getCoverUrlLarge();
            Util.CircleLoadandZhanWei(MyApplication.getmContext(), cur_im, coverUrlLarge, R.drawable.music);
            // The progress is stored as a string, parsed as a double and truncated, so "42.7"
            // shows as 42. A missing key gives "0", and a non-numeric value throws
            // NumberFormatException.
            cur_pr.setProgress((int)Double.parseDouble(SharedPreUtils.getInstance().getString("lastprogress", "0")));
        }

        // The listener is registered even when no track was cached, so the first playback still
        // updates the cover and the ring.
        mPlayStatusListener = new PlayStatusListener(MyApplication.getmContext(), cur_im, cur_pr);
        XmPlayerManager.getInstance(MainAct_T.this).addPlayerStatusListener(mPlayStatusListener);
    }
    @Override
    protected void onResume() {
        super.onResume();
      if(isThemeChange()) {
          recreate();
      }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /*检查版本---------------------------------------------------------------------------------------------------------*/
    private void checkVersion() {

        InterfaceService service = ServiceGenerator.createService(InterfaceService.class);

        Call<VersionEntity> versionCall = service.getVersion();
        versionCall.enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if ("200".equals(response.body().getCode())) {
                        String message = response.body().getData().getMessage();
                        // For example, "Fix A=Fix B=U=S" splits into four pieces, and "S" becomes
                        // the share URL.
                        String[] split = message.split("=");
                        AppData.shareloadUrl = split[split.length - 1];
                        if (AppUtil.getVersionCode(MainAct_T.this) < response.body().getData().getVersioncode()) {
                            // Message `what` 1 is the only code `mHandler` acts on. The DataBean
                            // travels in `obj`.
                            mHandler.sendMessage(mHandler.obtainMessage(1, response.body().getData()));
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {

            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showUpdateDialog((VersionEntity.DataBean) msg.obj);
            }
        }
    };

    /**
     * Splits the message on "=". The second-to-last piece is the download URL, and every piece
     * before it is a release-note line, joined with newlines and with no trailing newline.
     */
    private void showUpdateDialog(VersionEntity.DataBean dataBean) {
        String message = dataBean.getMessage();
        String version = dataBean.getVersion();
        String[] split = message.split("=");
        // The message needs at least one "=". Otherwise `split.length - 2` is negative and
        // indexing throws.
        String uploadUrl = split[split.length - 2];
        StringBuffer stringBuffer = new StringBuffer();
        // Worked through for "Fix A=Fix B=U=S": the length is 4, so x runs 0..1. x=0 appends "Fix
        // A\n", x=1 appends "Fix B", and uploadUrl is "U".
        for (int x = 0; x < split.length - 2; x++) {
            if (x < split.length - 3) {
                stringBuffer.append(split[x] + "\n");
            } else {
                stringBuffer.append(split[x]);
            }

        }
        UpdataDialog dialog = new UpdataDialog(this, stringBuffer.toString(), "v" + version);
        dialog.setIUpdataDialog(new UpdataDialog.IUpdataDialog() {
            @Override
            public void onSureClick() {
                dialog.dismiss();
                // `startUpload` receives a newly inflated `activity_main0` view that is not
                // attached to this window.
                View inflate = LayoutInflater.from(MainAct_T.this).inflate(R.layout.activity_main0, null);
                AppUtil.startUpload(MainAct_T.this, uploadUrl, inflate);
            }

            @Override
            public void onCancleCLick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /*设置三个标签------------------------------------------------------------------*/
    private void initTab() {
        // Only `lin1` and `lin3` map to pager pages. `lin2` launches the player screen in
        // `onClick`.
        LinearLayout lin1 = findViewById(R.id.lin1);
        LinearLayout lin2 = findViewById(R.id.lin2);
        LinearLayout lin3 = findViewById(R.id.lin3);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
    }

    public ViewPager getViewPagerMain() {
        return mainvp;
    }

    /*设置viewpager-----------------------------------------------------------------------------------------------------*/
    private void initVp() {
        mainvp = findViewById(R.id.vp);
        // With two pages, a limit of 1 keeps both fragments alive while either is shown.
        mainvp.setOffscreenPageLimit(1);
        mainvp.setPagingEnabled(true);
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // Slows programmatic and swipe page changes to 1000 ms, which is longer than the tab frame
        // animations.
        scroller.setScrollDuration(1000);  //切换页面的速度
        scroller.initViewPagerScroll(mainvp);
        fragmentList = new ArrayList<>();
        fragmentList.add(new Fragment_Category());
        fragmentList.add(new Fragment_History());

        // Both fragments are created up front and held in `fragmentList`, so `getItem` always
        // hands back the same instances. With this behavior, only the visible page is resumed.
        mainvp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

        });

        mainvp.setCurrentItem(0);
        // Swipes reach `fanye` through `onPageSelected`, so the tab bar animates the same way for
        // a swipe as for a click.
        mainvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                fanye(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /*
ViewPager翻页时，切换底部标签的动画
 */
    protected void fanye(int position) {
        enableRefresh = true;
        OuterViewPager viewPager = findViewById(R.id.vp);
        ImageView scaleiv1 = findViewById(R.id.aim1);
        ImageView scaleiv3 = findViewById(R.id.aim3);
        ImageView im1 = findViewById(R.id.im1);
        ImageView im3 = findViewById(R.id.im3);
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv3 = findViewById(R.id.tv3);
        switch (position) {
            case 0:
                // `current` is updated before `shunxu`, so the reverse animation targets the
                // previously selected tab.
                current = 1;
                hidScaleIm();
                imanimal(scaleiv1);
                shunxu(im1, tv1, R.drawable.animation_my1, R.drawable.my10);
                viewPager.setCurrentItem(0);
                break;


            case 1:
                current = 2;
                hidScaleIm();
                imanimal(scaleiv3);
                shunxu(im3, tv3, R.drawable.animation_goods1, R.drawable.commodity5);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /*点击时设置动画效果
     * */
    @Override
    public void onClick(View v) {

        enableRefresh = true;
        OuterViewPager viewPager = findViewById(R.id.vp);
        ImageView scaleiv1 = findViewById(R.id.aim1);
        ImageView scaleiv3 = findViewById(R.id.aim3);
        ImageView im1 = findViewById(R.id.im1);
        ImageView im3 = findViewById(R.id.im3);
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv3 = findViewById(R.id.tv3);
        //注意：settext是在动画执行完成后在改变字体颜色，使用了handle延迟效应，所以是在动画执行完以后，执行字体颜色的改变
        switch (v.getId()) {
            case R.id.lin1:

                current = 1;
                hidScaleIm();
                imanimal(scaleiv1);

                shunxu(im1, tv1, R.drawable.animation_my1, R.drawable.my10);
                viewPager.setCurrentItem(0);

                break;


            case R.id.lin2: //播放
                // The player screen opens only when a cached album decodes to a non-null CurAlbum.
                // An empty or missing entry does nothing.
                String curalbum = ACache.get(this).getAsString("curalbum");//专辑
                if (StringHelper.isEmpty(curalbum)) {
                    curalbum = "";
                }
                CurAlbum model = new Gson().fromJson(curalbum, CurAlbum.class);
                if (model != null) {
                    Intent intent = new Intent(this, PlayAct.class);
                    startActivity(intent);
                    Util.lori(this);
                }

                break;
            case R.id.lin3:


                current = 2;
                hidScaleIm();
                imanimal(scaleiv3);

                shunxu(im3, tv3, R.drawable.animation_goods1, R.drawable.commodity5);

                viewPager.setCurrentItem(1);

                break;
            default:
                break;
        }

    }



    /**
     * Hides both scale overlays first, so a pop still running on the old tab does not stay visible
     * next to the new one.
     */
    private void hidScaleIm() {
        ImageView scaleiv1 = findViewById(R.id.aim1);
        ImageView scaleiv3 = findViewById(R.id.aim3);
        scaleiv1.setVisibility(View.GONE);
        scaleiv3.setVisibility(View.GONE);
    }

    /**
     * Shows the overlay, starts the scale animation, then hides the overlay after `duration` (200
     * ms) through a Handler on the calling thread's looper.
     */
    private void imanimal(final ImageView imageView) {
        //加载动画
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(mAnimation);
        //遇到关于异步调用UI部分都应该使用handle的消息传递机制

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                imageView.setVisibility(View.GONE);
            }

            ;
        };
        handler.sendEmptyMessageDelayed(0, duration);

    }

    /**
     * Plays the reverse frame animation on the tab in `last` when it differs from `current`. For
     * example, with last 1 and current 2, `im1` runs `animation_my2`, ends on `my1`, and `tv1`
     * turns `xiaohei`. When they are equal, nothing happens.
     */
    private void shangyigedonghua() {

        TextView tv1 = findViewById(R.id.tv1);
        TextView tv3 = findViewById(R.id.tv3);

        final ImageView im1 = findViewById(R.id.im1);
        final ImageView im3 = findViewById(R.id.im3);

        if (current != last) {
            switch (last) {

                case 1:
                    daoxu(im1, R.drawable.animation_my2, R.drawable.my1, tv1);
                    break;

                case 2:
                    daoxu(im3, R.drawable.animation_goods2, R.drawable.commodity1, tv3);
                    break;
            }
        }

    }

    /*
    逐帧动画的顺序设置，一定要注意顺序
     */
    public void shunxu(final ImageView im, final TextView tv, final int id, final int zhanshitu) {
        im.setImageResource(id);
        // The cast requires the drawable `id` to be an animation-list. Any other drawable type
        // throws ClassCastException.
        AnimationDrawable ad = (AnimationDrawable) im.getDrawable();
        ad.start();
        int frameNum = ad.getNumberOfFrames(); //获取总帧数
        int total = 0;
        for (int i = 0; i < frameNum; i++) {
            total += ad.getDuration(i); //获取持续时间
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tv.setTextColor(getResources().getColor(R.color.appRed));
                im.setImageResource(zhanshitu);
            }
        }, total);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                tv.setTextColor(getResources().getColor(R.color.appRed));


            }
        }, total * 3 / 4);

        // Must run before `last = current`. Once `last` equals `current`, `shangyigedonghua` sees
        // no change and the old tab would keep its selected look.
        shangyigedonghua();  //这里一定要注意顺序

        last = current;
    }

    /*
    逐帧动画的倒序设置，一定要注意顺序
     */
    public void daoxu(final ImageView im, final int id, final int zhanshitu, final TextView tv) {
        im.setImageResource(id);
        AnimationDrawable ad = (AnimationDrawable) im.getDrawable();
        ad.start();
        int frameNum = ad.getNumberOfFrames(); //获取总帧数
        int total = 0;
        for (int i = 0; i < frameNum; i++) {
            total += ad.getDuration(i); //获取持续时间
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                im.setImageResource(zhanshitu);
            }
        }, total);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                tv.setTextColor(getResources().getColor(R.color.xiaohei));
            }
        }, total / 2);


    }

    /**
     * Two back presses within `waitTime` ms finish the screen. `touchTime` starts at 0, so the
     * first press always shows the toast. A second press 1500 ms later finishes the screen, while
     * one 2500 ms later shows the toast again.
     */
    long waitTime = 2000;
    long touchTime = 0;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed here. Every other key goes to the default
        // handling below.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                // The toast is shown for 2000 ms, the same as `waitTime`, so the hint stays up
                // exactly as long as a second press still exits.
                MyToast.makeImgAndTextToast(this, getResources().getDrawable(R.drawable.tuichu), "双击退出程序", 2000).show();
                touchTime = currentTime;
            } else {
                finish();
            }
            return true;
        }
        // 如果不是返回键退出，则执行默认行为
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {

        // The player is released before the base class is torn down. A recreation (theme or
        // configuration change) only detaches this screen's listener, so playback goes on.
        if (isChangingConfigurations()) {
            XmPlayerManager.getInstance(this).removePlayerStatusListener(mPlayStatusListener);
        } else {
            destroyXmly();
        }
        super.onDestroy();
    }



    @Override
    public void finish() {
        super.finish();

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

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        // Clears the home button, the title and the subtitle, colours the status bar, then hides
        // the toolbar entirely, so this screen shows only its own layout under the status bar.
        super.setUpToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
        getmToolbar().setVisibility(View.GONE);

    }

    @Override
    protected int getContentId() {
        // Supplies the layout that holds every view id looked up in this class, such as `vp`,
        // `lin1`..`lin3`, `aim1`/`aim3` and `play_im`/`play_pr`.
        return R.layout.activity_main_test;
    }
}
