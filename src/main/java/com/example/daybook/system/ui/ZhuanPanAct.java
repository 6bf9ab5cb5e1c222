/*
 * Runs a prize-wheel screen: a logged-in tap on the pointer opens a confirm pop, and confirming
 * picks a random prize sector and spins the pointer image onto it. When the animation ends, a
 * single reused result pop shows either the prize text or the "thank you for joining" layout. The
 * zhuanpancanrun flag blocks new spins and the rules pop from the start of a spin until 500 ms
 * after it ends. A handler loop blinks a light image every 500 ms from initData until finish or
 * onDestroy clears its queue.
 */
package com.example.daybook.system.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.pop.PopView;
import com.example.daybook.system.util.MyToast;
import com.example.daybook.system.view.HWFZTextView;

/**
 * The spin state lives in fields: getType sets positionNumber and angle, zhuanquan adds to
 * startDegree, and onAnimationEnd reduces it into currentDegree for the next spin.
 */
public class ZhuanPanAct extends BaseActivity {
    private ImageView lightIv;
    /**
     * Tracks whether the light image is visible, so each handler tick flips it.
     */
    private boolean lightsOn = true;
    /**
     * Total degrees turned by all spins so far, never reduced; onAnimationEnd takes it mod 360.
     */
    private int startDegree = 0;
    private ImageView pointIv;
    private PopView zhongjiangpop;
    /**
     * Milliseconds of animation given to each full turn of the pointer.
     */
    private static final long ONE_WHEEL_TIME = 500;

    /**
     * Twelve sector angles, 30° apart; index i is the stop angle for the prize at index i of
     * lotteryStr.
     */
    private int[] angles = new int[]{0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};
    private String[] lotteryStr = new String[]{"ipad mini", "雷蛇电竞耳机", "烧烤架", "谢谢参与", "100元宝卡", "天堂反向雨伞", "三只松鼠礼包", "20元宝卡", "不锈钢保温杯", "10元宝卡", "飞科剃须刀", "雅诗兰黛眼霜"};
    private RelativeLayout zhongjiangrl;
    private RelativeLayout weizhongjiangrl;
    private HWFZTextView zhongjiangtv;
    /**
     * Set false when a spin starts, and back to true 500 ms after it ends.
     */
    private Boolean zhuanpancanrun = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //状态栏透明，内容延伸到状态栏下
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Content is laid out under the transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setupViews();
        // Starts the light blink loop. Every 500 ms handleMessage toggles the light and
        // reschedules itself until finish() or onDestroy removes the messages.
        mHandler.sendEmptyMessageDelayed(0, 500);
        // The count text is set to 200 only for a logged-in user; otherwise it keeps its layout
        // value.
        if (MyApplication.isLogin) {
            TextView count = findViewById(R.id.count);
            count.setText("200");
        }
        pointIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLogin) {
                    if (zhuanpancanrun) {
                        View huodongguizeview = LayoutInflater.from(ZhuanPanAct.this).inflate(R.layout.pop_zhuanpan_kaiqi, null);
                        // Inflated only to be passed to PopView.showpop as its second view.
                        View fuwupop = LayoutInflater.from(ZhuanPanAct.this).inflate(R.layout.activity_zhuanpan, null);
                        TextView qidong = huodongguizeview.findViewById(R.id.qidong);
                        TextView quxiao = huodongguizeview.findViewById(R.id.quxiao);
                        final PopView pop = new PopView(ZhuanPanAct.this, huodongguizeview);
                        pop.createPop();
                        pop.showpop(fuwupop);
                        // Confirming starts the spin and then dismisses the pop.
                        qidong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getType();
                                pop.dismisspop();
                            }
                        });
                        quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismisspop();
                            }
                        });
                    } else {
                        // Shown when a spin is still running or its 500 ms cool-down has not
                        // passed.
                        Toast toastCenter = MyToast.makeImgAndTextToast(ZhuanPanAct.this, getResources().getDrawable(R.drawable.tuichu), "请稍后", 1000);
                        toastCenter.show();
                    }

                } else {
                    Toast.makeText(ZhuanPanAct.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Not read or written by the shown methods.
     */
    private int type;

    /**
     * 计算转动角度并开始转盘动画
     */
    private void zhuanquan() {
        // Cleared before the animation starts, so taps during the spin reach the "please wait"
        // toast.
        zhuanpancanrun = false;
        // Math.random() * 11 is in [0, 11), so rounds is an integer from 20 to 30.
        int rounds = (int) (Math.random() * 11) + 20;
        // Example: rounds 25 and angle 90 give 9090 degrees, ending 90° past the current position.
        increaseDegree = 360 * rounds + angle;
        Log.i("degree", "angle==" + angle + ",currenDegredd" + currentDegree);
        // The animation runs from currentDegree, the pointer's resting angle, so each spin
        // continues from where the last one stopped, pivoting on the image centre.
        RotateAnimation rotateAnimation = new RotateAnimation(currentDegree, this.currentDegree + this.increaseDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.startDegree += increaseDegree;
        // angle / 360 is integer division, and angle stays below 360, so it adds nothing: 25
        // rounds last 25 × 500 = 12500 ms.
        rotateAnimation.setDuration((rounds + angle / 360) * ONE_WHEEL_TIME);
        // Keeps the pointer at its end angle after the animation instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
        rotateAnimation.setAnimationListener(al);
        // A hardware layer is used while the pointer rotates.
        pointIv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pointIv.startAnimation(rotateAnimation);
    }

    private int currentDegree = 0;
    private int angle = 0;
    private int increaseDegree;

    private Animation.AnimationListener al = new Animation.AnimationListener() {


        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Example: startDegree 9090 gives currentDegree 90, the stop angle of sector 3.
            ZhuanPanAct.this.currentDegree = ZhuanPanAct.this.startDegree % 360;
            Log.i("currentDegree", "当前的角度" + currentDegree + ",角度增量" + increaseDegree + ",随机转的度数" + angle);
            // positionNumber is the sector getType picked, where the pointer has stopped.
            String zhongjiang = lotteryStr[positionNumber];
            // The "thank you for joining" entry counts as no prize and shows the not-won layout;
            // every other entry shows the won layout with the prize name.
            if ("谢谢参与".equals(zhongjiang)) {
                View toastRoot1 = LayoutInflater.from(ZhuanPanAct.this).inflate(R.layout.activity_zhuanpan, null);
                zhongjiangpop.showpopCenter(toastRoot1);
                zhongjiangrl.setVisibility(View.GONE);
                weizhongjiangrl.setVisibility(View.VISIBLE);
            } else {
                View toastRoot2 = LayoutInflater.from(ZhuanPanAct.this).inflate(R.layout.activity_zhuanpan, null);
                zhongjiangpop.showpopCenter(toastRoot2);
                zhongjiangrl.setVisibility(View.VISIBLE);
                weizhongjiangrl.setVisibility(View.GONE);
                zhongjiangtv.setText("恭喜您" + "," + "抽中" + zhongjiang + "," + "请在我的获得记录里边查收!");
                pointIv.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            //延迟
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    zhuanpancanrun = true;
                }
            };
            // The pop is already up when the flag is reset, so spinning again unlocks 500 ms
            // later.
            handler.sendEmptyMessageDelayed(0, 500);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    };

    private int positionNumber;

    private void getType() {
        // 随机选中一个扇区，angle 为从当前位置转到该扇区还需的角度
        positionNumber = (int) (Math.random() * angles.length);
        // Example: currentDegree 90 and sector 1 (30°) give (30 − 90 + 360) % 360 = 300; the + 360
        // keeps the result from going negative.
        angle = (angles[positionNumber] - currentDegree + 360) % 360;
        // zhuanquan must run after positionNumber and angle are set, because onAnimationEnd reads
        // positionNumber for the prize.
        zhuanquan();
    }

    /**
     * Called from initData before the light loop starts and before the pointer listener is set,
     * because both use lightIv and pointIv found here.
     */
    private void setupViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lightIv = findViewById(R.id.light);
        pointIv = findViewById(R.id.point);
        //活动规则
        RelativeLayout huodongrl = findViewById(R.id.huodongrl);
        // The rules pop opens only while no spin is running.
        huodongrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhuanpancanrun) {
                    final View toastRoot = LayoutInflater.from(ZhuanPanAct.this).inflate(R.layout.activity_zhuanpan, null);
                    View huodongguizeview = LayoutInflater.from(ZhuanPanAct.this).inflate(R.layout.pop_huodongguize, null);
                    final PopView pop = new PopView(ZhuanPanAct.this, huodongguizeview);
                    pop.createPop();
                    pop.showpopCenter(toastRoot);
                    huodongguizeview.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismisspop();
                        }
                    });
                }
            }
        });

        TextView huodongtv = findViewById(R.id.huodongtv);
        // Replaces the paint flags with underline and anti-alias, so the text is drawn underlined.
        huodongtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        huodongtv.getPaint().setAntiAlias(true);

        //中奖提示
        View toastRoot2 = LayoutInflater.from(this).inflate(R.layout.zhongjiangtixing, null);
        // The result pop is built once here and reused for every spin; onAnimationEnd only
        // switches its two layouts and the text.
        zhongjiangpop = new PopView(this, toastRoot2);
        zhongjiangpop.createPop();
        toastRoot2.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhongjiangpop.dismisspop();
            }
        });
        zhongjiangtv = toastRoot2.findViewById(R.id.zhonagjiangtv);
        zhongjiangrl = toastRoot2.findViewById(R.id.zhongjiangrl);
        weizhongjiangrl = toastRoot2.findViewById(R.id.weizhongjiangrl);
    }

    /**
     * Only what == 0 is handled. Each tick flips the light and queues the next tick 500 ms later,
     * so the loop runs until its messages are removed.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (lightsOn) {
                    lightIv.setVisibility(View.INVISIBLE);
                    lightsOn = false;
                } else {
                    lightIv.setVisibility(View.VISIBLE);
                    lightsOn = true;
                }
                // The null check guards the re-post in case the handler field is unset when a
                // message arrives.
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Clears the queued ticks as soon as the screen closes, so the light stops blinking right
        // away.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // also when the screen goes without finish(), as on a rotation
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The same layout resource is also inflated above only to pass to the pops.
     */
    @Override
    protected int getContentId() {
        return R.layout.activity_zhuanpan;
    }
}
