/*
 * Application singleton that prepares shared services at start and gives the rest of the app
 * static helpers. onCreate stores the instance first, so getApplication, getContext and
 * getmContext work only after it has run. It then opens the database and sets global refresh
 * header and footer creators. Static fields hold login and playback state for the whole process.
 * The instance keeps a lazily built pool of four threads: newThread feeds it and
 * shutdownThreadPool releases it.
 */
package com.example.daybook.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.daybook.greendao.GreenDaoManager;
import com.example.daybook.system.entity.UserEntity;
import com.example.daybook.widget.TextRefreshFooter;
import com.example.daybook.widget.TextRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    private static MyApplication application;

    public static boolean isLogin;//是否登录
    public static String token;//登录返回的token，请求头 token
    public static UserEntity.DataBean userinfo;//用户信息
    public static boolean NOTIFICATIONISEXIT;//播放通知是否已创建
    public static final int XMLY_NOTIFICATION_ID = 1001;//播放通知的id
    public static String CurAlbumId;//当前播放的专辑id

    private ExecutorService mFixedThreadPool;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step so that code run from the later steps can already call
        // getContext.
        application = this;
        GreenDaoManager.init(this);
        // SmartRefreshLayout 2.x 内核不带头部和尾部，这里设置全局默认的
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new TextRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new TextRefreshFooter(context));
        // 音频SDK: 启动时创建播放器
        XmPlayerManager.getInstance(this);
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static Context getmContext() {
        return application.getApplicationContext();
    }

    /**
     * Activity为空、正在结束或已销毁时返回true
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 在主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // This always posts, even when already on the main thread, so the runnable runs on a later
        // turn of the main loop and not at once.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 应用被回收后重新从启动页（launcher）初始化
     */
    public static void reInitApp() {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK removes
        // the task's existing activities so the launcher screen starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 在线程池中执行
     */
    public void newThread(Runnable runnable) {
        // A pool that was never built, or that shutdownThreadPool closed, is replaced by a new
        // four-thread pool before the task is queued.
        if (mFixedThreadPool == null || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(4);
        }
        mFixedThreadPool.execute(runnable);
    }

    public void shutdownThreadPool() {
        if (mFixedThreadPool != null) {
            // shutdown lets tasks already queued finish but accepts no new ones; clearing the
            // field makes the next newThread build a fresh pool.
            mFixedThreadPool.shutdown();
            mFixedThreadPool = null;
        }
    }
}
