/*
 * Shows a web page inside a WebView: it opens either an http or https address carried in a JSON
 * "pushdata" intent extra, or a fixed start page. A placeholder layout covers the screen until the
 * first page finishes loading, and tapping it reloads the start page. The page's custom video view
 * is moved into a black full-screen container on the window's decor view and forced to landscape,
 * then taken out again when the page exits full screen. The back key and the back button first
 * walk the WebView history, and only finish once there is none.
 */
package com.example.daybook.system.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.util.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 网页
 */

public class WebShowActivity extends BaseActivity implements View.OnClickListener {


    private String url = null;


    private EmptyLayout empty;

    WebView mWebView;
    //视频playView的parent
    private FrameLayout fullscreenContainer;    //需要设置一个LayoutParams参数
    /**
     * Shared by every instance; showCustomView copies it before changing the width and height, so
     * the static value itself stays MATCH_PARENT.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    //非全屏下的内容，他的parent就是fullscreenContainer
    private View customView;
    //在创建视频全屏参数的时候把原来的传递进去，这样就可以在退出全屏的时候再次使用
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Display size in the orientation current when initWidget ran; showCustomView swaps these two
     * for the landscape video view.
     */
    private int height;
    private int width;
    /**
     * Read from the "huodong" intent extra and used only in the SSL error log line.
     */
    private String huodong;


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getmToolbar().setVisibility(View.GONE);
        // The size is taken once here and not updated when the orientation changes later.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        mWebView = findViewById(R.id.webview);
        empty = findViewById(R.id.empty);
        // NETWORK_LOADING is shown until a page finishes loading, when onPageFinished switches it
        // to HIDE_LAYOUT. Tapping the layout retries getUrl().
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getUrl();
            }
        });

        // Must be read before initView, because the WebViewClient created there logs it.
        huodong = getIntent().getStringExtra("huodong");
        initView();

        // With a non-empty extra the start page is skipped; if the JSON has no "pushdata" key or
        // its value is not a web URL, nothing loads and the loading placeholder stays up.
        String pushdata = getIntent().getStringExtra("pushdata");
        if (!StringHelper.isEmpty(pushdata)) {
            JSONObject obj;
            try {
                obj = new JSONObject(pushdata);
                // A field that is not a string is read as its text, which is no web URL.
                String url = obj.getString("pushdata");
                if (isWebUrl(url)) {
                    mWebView.loadUrl(url);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            getUrl();
        }
    }


    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.web_im_back).setOnClickListener(this);

    }

    /**
     * Back first goes one page back in the WebView; only with no history does the default handling
     * close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sets up the WebView once for JavaScript, DOM storage, wide viewport, no cache and
     * autoplaying media, and installs both clients; it must run before any loadUrl call.
     */
    private void initView() {
        //获得webview的设置对象，
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //Android 插件
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        //滚动条覆盖在内容外侧
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //水平滚动条覆盖在内容上
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        //获得焦点
        mWebView.requestFocus();
        //清空webview的系统缓存，WebView为了加快页面呈现效果默认开启缓存功能，他会自行缓存从网络上获取资源到本地，当下次再次去服务器上请求该资源时，首先查询本地缓存
        mWebView.clearCache(true);


        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口
        // Together with clearCache above, every load goes to the network rather than to stored
        // copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        settings.setDefaultTextEncodingName("utf-8"); //设置编码格式

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //Android 插件
        settings.setPluginState(WebSettings.PluginState.ON);

        //Android 5.0以上的需要
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from API 21 onward, which is why the call is guarded.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            Log.i("testWeb",
                    "进入高于");
        } else {
            Log.i("testWeb",
                    "进入低于");
        }

        //设置此属性，可任意比例缩放
        settings.setSupportZoom(true);
        //WebView是否使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //大视图模式
        settings.setUseWideViewPort(true);
        //设置H5视频自行播放，不需要用户操作
        settings.setMediaPlaybackRequiresUserGesture(false);
        //支持通过js打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //处理视频全屏
        mWebView.setWebChromeClient(m_chromeClient);
        // The client is installed before any loadUrl in initWidget, so the first page already goes
        // through these callbacks.
        mWebView.setWebViewClient(new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow http and https links itself. Returning
                // true for any other scheme, such as "tel:" or "intent:", drops that navigation,
                // because nothing else here opens it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Logs the huodong extra read in initWidget; cancel below then stops the load, so
                // onPageFinished may still hide the placeholder over an empty view.
                Log.i("web", "jinru:" + huodong);
                // 证书有误时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 重写这个方法表明网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including redirects and later pages, so hiding the
                // placeholder is repeated harmlessly.
                super.onPageFinished(view, url);

                // HIDE_LAYOUT hides the placeholder so the WebView becomes visible once any page
                // finishes.
                empty.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 视频全屏参数
     */

    private WebChromeClient m_chromeClient = new WebChromeClient() {

        // Blank frame filling the parent, shown in place of a progress indicator while a video
        // buffers.
        @Override
        public View getVideoLoadingProgressView() {//视频加载时默认加载的View
            FrameLayout frameLayout = new FrameLayout(WebShowActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        // The WebView hands over its video view and a callback; hideCustomView later calls that
        // callback to return the video to the page.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {//视频开始播放的时候
            showCustomView(view, callback);//此处其实就是将播放视频的View提取出来然后自己进行全屏
        }

        @Override
        public void onHideCustomView() {//视频结束播放的时候
            hideCustomView();
        }
    };

    /**
     * Only one custom view is held at a time. A second request while customView is set is refused
     * at once through its own callback, and the first stays shown.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Landscape is forced before the view is sized, and the width and height below are swapped
        // to match.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        // The copy of COVER_SCREEN_PARAMS becomes the view's own params, so the cast and edits
        // below change only this view.
        fullscreenContainer.addView(view, new FrameLayout.LayoutParams(COVER_SCREEN_PARAMS));
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customView.getLayoutParams();
        // Example: a 1080 × 1920 display recorded in portrait gives the video view width 1920 and
        // height 1080.
        layoutParams.width = height;
        layoutParams.height = width;
        customView.setLayoutParams(layoutParams);
        setStatusBarVisibility(false);
        // Kept for hideCustomView, which must call onCustomViewHidden so the WebView takes the
        // video back.
        customViewCallback = callback;
    }

    /**
     * 退出全屏的时候做的事情
     */

    private void hideCustomView() {
        // Does nothing when no video is in full screen, so extra onHideCustomView calls are
        // ignored.
        if (customView == null) {
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The container is removed from the decor, and customView is cleared, before the callback
        // runs, so a new full-screen request is accepted afterwards.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /***
     * 全屏容器界面
     */

    static class FullscreenHolder extends FrameLayout {
        /**
         * Black background so the parts of the screen around the video stay dark.
         */
        public FullscreenHolder(WebShowActivity activity) {
            super(activity);
            setBackgroundColor(activity.getResources().getColor(android.R.color.black));
        }

        /**
         * Claims every touch that lands on it, so dispatch stops here and the WebView under the
         * container gets no touches while a video fills the screen.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, passing 0 clears the flag and shows the status bar,
        // and passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's back and forward list into the same bundle the activity state goes
        // to.
        mWebView.saveState(outState);
        Log.e("state", "save state...");
    }


    /**
     * Has the same back behaviour as the hardware key: history first, then finish.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_im_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

        }


    }




    /**
     * Each close, by the back button, the back key or otherwise, reports RESULT_OK with an empty
     * intent to a caller that started this for a result.
     */
    @Override
    public void finish() {
        Intent result = new Intent();
        setResult(RESULT_OK, result);
        super.finish();
    }

    /**
     * Loads the fixed start page; the placeholder's click listener calls this again to retry.
     */
    public void getUrl() {
        String UrlPrefixes = "";
        mWebView.loadUrl(UrlPrefixes + "https://www.taobao.com/");
    }




    @Override
    protected void onPause() {
        super.onPause();
        // mWebView is null-checked before pausing, because onPause can run when the view was never
        // found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }


    }

    /**
     * Resumes WebView processing paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History and cache are cleared, then the WebView is destroyed.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }


    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean isNightTheme) {
        super.setNightTheme(isNightTheme);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_webview;
    }


    @Override
    protected ActionBar supportActionBar(Toolbar supportActionBar) {
        return super.supportActionBar(supportActionBar);
    }

    /**
     * Hides the home and up affordances, blanks the title and subtitle, and sets the status bar to
     * the primary colour.
     */
    @Override
    protected void setUpToolbar(Toolbar mToolbar) {
        super.setUpToolbar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
    }
}
