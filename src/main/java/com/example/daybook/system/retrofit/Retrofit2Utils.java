/*
 * Lazily builds one Retrofit for the whole app with double-checked locking. Only the first call's
 * context supplies the base URL and client, and every later call returns that same instance
 * whatever context it passes.
 */
package com.example.daybook.system.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.daybook.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建全局唯一的Retrofit：接口地址取自字符串资源 base_url，Gson 解析，
 * OkHttpClient 来自 OkHttp3Utils，回调在主线程执行
 */
public class Retrofit2Utils {

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock.
     */
    private static volatile Retrofit sRetrofit;

    private Retrofit2Utils() {
    }

    public static Retrofit getInstance(Context context) {
        if (sRetrofit == null) {
            synchronized (Retrofit2Utils.class) {
                // Checked again inside the lock, so two threads that both saw null build only one
                // instance.
                if (sRetrofit == null) {
                    // The executor posts each Callback through this main-looper Handler, so
                    // callbacks can touch views directly.
                    Handler handler = new Handler(Looper.getMainLooper());
                    sRetrofit = new Retrofit.Builder()
                            .baseUrl(context.getString(R.string.base_url))
                            .client(OkHttp3Utils.getOkHttpClient(context))
                            .addConverterFactory(GsonConverterFactory.create())
                            .callbackExecutor(handler::post)
                            .build();
                }
            }
        }
        return sRetrofit;
    }
}
