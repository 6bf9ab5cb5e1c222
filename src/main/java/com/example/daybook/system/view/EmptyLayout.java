/*
 * Shows a placeholder over a page while its data loads, after a load error, or when there is
 * nothing to show, and hides itself once content is ready. setErrorType switches between these
 * states and records the code in mErrorState. It also sets clickEnable, which decides whether taps
 * on the image reach the registered listener: the error and NODATA_ENABLE_CLICK states turn it on,
 * and loading and NODATA turn it off. The loading state plays a ten-frame animation in LoadingView
 * and starts a Handler that rewrites a dots label every second. Every way of hiding the layout
 * sets the state to HIDE_LAYOUT through the setVisibility override.
 */
package com.example.daybook.system.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daybook.R;

import java.util.ArrayList;

/**
 * 空页面LayOut
 */
public class EmptyLayout extends LinearLayout {
    /**
     * State codes accepted by setErrorType and reported by getErrorState.
     */
    public static final int NETWORK_ERROR = 0X01;// 网络错误

    public static final int NETWORK_LOADING = 0X02;// 加载中
    public static final int NODATA = 0X03;// 没数据啊

    public static final int HIDE_LAYOUT = 0X04;// 加载成功,隐藏LayOut
    public static final int NODATA_ENABLE_CLICK = 0X05;

    private TextView statutv, shengluhaotv;
    public ImageView img;
    private LoadingView loadingView;
    private View.OnClickListener listener;
    private int mErrorState;// 已经设置的状态码
    /**
     * Starts true, so taps reach the listener even before any state is set; HIDE_LAYOUT leaves it
     * as it was.
     */
    private boolean clickEnable = true;// 是否点击事件有
    private String strNoDataContent = "";
    final private Context context;
    private View view;

    public LoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * Only swaps the reference that pause, resume and setErrorType drive; the given view is not
     * added to this layout.
     */
    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void pause() {
        loadingView.pause();
    }

    public void resume() {
        loadingView.resume();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent and then added as a child, so layout attributes on the
        // inflated root are not applied and the default parameters of addView are used.
        view = View.inflate(context, R.layout.view_error_layout, null);
        img = view.findViewById(R.id.img_error_layout);
        statutv = view.findViewById(R.id.tv_error_layout);
        shengluhaotv = view.findViewById(R.id.shenglvhao);

        loadingView = view.findViewById(R.id.loadingview);
        loadingView.setData(getAnimationData());
        loadingView.setIsRepeat(true);

        loadingView.setGravity(Gravity.FILL);
        setBackgroundColor(context.getResources().getColor(R.color.themecolor));

        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnable) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }

            }
        });
        addView(view);

    }

    private ArrayList<LoadingView.AnimData> getAnimationData() {
        ArrayList<LoadingView.AnimData> mAnimDatas = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            // Looks drawables up by name, huojian1 to huojian10 in order; a name with no matching
            // drawable yields id 0.
            int imageId = getResources().getIdentifier("huojian" + i, "drawable", context.getPackageName());
            LoadingView.AnimData data = new LoadingView.AnimData();
            data.resId = imageId;
            mAnimDatas.add(data);
        }
        return mAnimDatas;
    }

    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(GONE);
    }

    public int getErrorState() {

        return mErrorState;

    }

    public boolean isLoadError() {

        return mErrorState == NETWORK_ERROR;

    }

    public boolean isLoading() {

        return mErrorState == NETWORK_LOADING;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onSkinChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping every pending message stops the dots ticker, which would otherwise keep posting
        // itself after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setErrorMessage(String msg) {
        statutv.setText(msg);
    }

    public void setErrorImag(int imgResource, String errorMessage) {
        img.setBackgroundResource(imgResource);
        statutv.setText(errorMessage);
    }

    /**
     * 设置页面加载状态
     */
    public void setErrorType(int i) {
        // Each call first shows the layout, hides the dots label and cancels any pending tick, so
        // leaving the loading state stops the ticker. An unknown code does only this and leaves
        // mErrorState as it was.
        this.setVisibility(View.VISIBLE);
        shengluhaotv.setVisibility(GONE);
        mHandler.removeCallbacksAndMessages(null);
        switch (i) {
            case NETWORK_ERROR:
                mErrorState = NETWORK_ERROR;
                // With a connection the text offers a retry; without one it reports that no
                // network is available, and both cases use the same image.
                if (isConnectivity(context)) {

                    statutv.setText("加载失败,点击重试");
                    img.setBackgroundResource(R.drawable.zanwushuju);
                } else {
                    statutv.setText("没有可用的网络");
                    img.setBackgroundResource(R.drawable.zanwushuju);
                }
                img.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                loadingView.pause();
                clickEnable = true;
                break;
            case NETWORK_LOADING:
                img.setVisibility(GONE);
                mErrorState = NETWORK_LOADING;
                loadingView.setVisibility(VISIBLE);
                loadingView.start();
                statutv.setText("加载中");
                clickEnable = false;
                shengluhaotv.setVisibility(VISIBLE);
                // The first dots update comes after one second, and handleMessage keeps posting
                // the next one after that.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            case NODATA:
                mErrorState = NODATA;
                img.setBackgroundResource(R.drawable.zanwushuju);
                img.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                loadingView.pause();
                setTvNoDataContent();
                clickEnable = false;
                break;

            case HIDE_LAYOUT:
                // The setVisibility override sets mErrorState to HIDE_LAYOUT here, so this case
                // needs no assignment of its own.
                this.setVisibility(View.GONE);
                img.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                loadingView.pause();
                break;
            case NODATA_ENABLE_CLICK:
                mErrorState = NODATA_ENABLE_CLICK;
                img.setBackgroundResource(R.drawable.zanwushuju);
                img.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                loadingView.pause();
                setTvNoDataContent();
                clickEnable = true;
                break;
        }
    }

    /**
     * 消失的动画
     */
    public void xiaoshi(int time) {
        // Grows to 1.2 times its size around the centre while fading to 0.3 opacity, both over
        // time ms with a shared interpolator.
        Animation scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnim.setDuration(time);

        Animation alphaAnim = new AlphaAnimation(1.0f, 0.3f);
        alphaAnim.setDuration(time);

        AnimationSet set = new AnimationSet(true);
        // With no fill-after the view snaps back to normal size and opacity when the animation
        // ends, at the same moment the end callback hides it.
        scaleAnim.setFillAfter(false);
        alphaAnim.setFillAfter(false);
        set.setFillAfter(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(alphaAnim);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }
        });
        startAnimation(set);
    }

    public void onSkinChanged() {

    }

    public void setNoDataContent(String noDataContent) {
        strNoDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener onClickListener) {
        listener = onClickListener;
    }

    public void setTvNoDataContent() {
        // A custom text set through setNoDataContent takes priority; if it is empty, the default
        // message is shown.
        if (!strNoDataContent.equals("")) {
            statutv.setText(strNoDataContent);
        } else {
            statutv.setText("暂无数据");
        }

    }

    public void setContent(String content) {
        // Uses the same fallback as setTvNoDataContent, but for a one-off text that is not stored.
        if (!"".equals(content)) {
            statutv.setText(content);
        } else {
            statutv.setText("暂无数据");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE changes the state; other visibilities leave mErrorState alone.
        if (visibility == GONE) {
            mErrorState = HIDE_LAYOUT;
        }
        super.setVisibility(visibility);
    }

    public static boolean isConnectivity(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // True when the active network is connected; otherwise the result depends only on whether
        // the telephony network type is UMTS.
        if (cManager.getActiveNetworkInfo() != null
                && cManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
            return true;// 已连接网络
        } else {
            return telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;// 3g网络
        }
    }

    /**
     * Created on the thread that builds the view and uses that thread's looper; message 1 is the
     * only one it handles.
     */
    public Handler mHandler = new Handler() {
        String str = "加载中.";

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The label text is kept between loading sessions; from the initial text the first
                // tick goes to "..", and after that the cycle is "...", ".", "..".
                if (str.equals(".")) {
                    str = "..";
                } else if (str.equals("..")) {
                    str = "...";
                } else if (str.equals("...")) {
                    str = ".";
                } else {
                    str = "..";
                }
                shengluhaotv.setText(str);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };


}
