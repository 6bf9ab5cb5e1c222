/*
 * Builds one process-wide OkHttpClient with fixed timeouts, a 256 MiB disk cache under the app
 * cache dir, an in-memory cookie jar and TokenInterceptor, and turns string maps into multipart
 * form bodies. The client is created on the first getOkHttpClient call, and later calls return it
 * and ignore their context. The cookie store lives inside that single client, so all requests
 * through it share cookies, which vanish with the process.
 */
package com.example.daybook.system.retrofit;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class OkHttp3Utils {

    /**
     * Volatile so a thread that sees it non-null without locking also sees the fully built client.
     */
    private static volatile OkHttpClient sClient;

    private final String TAG = OkHttp3Utils.class.getSimpleName();

    /** 获取OkHttpClient对象 **/
    public static OkHttpClient getOkHttpClient(Context context) {
        if (sClient == null) {
            synchronized (OkHttpClient.class) {
                // Checked again under the lock because another thread may have built the client
                // while this one waited.
                if (sClient == null) {

                    //缓存
                    File cacheFile = new File(context.getCacheDir(),"responses");
                    // 256 * 1024 * 1024 = 268,435,456 bytes, which still fits in an int.
                    int cacheSize = 256 * 1024 * 1024;
                    Cache cache = new Cache(cacheFile,cacheSize);
                    //创建OKHttpClient对象
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)  //设置连接超时时间
                            .readTimeout(20, TimeUnit.SECONDS) //设置读取超时时间
                            .cookieJar(provideCookieJar())//cookie
                            .addInterceptor(new TokenInterceptor())//拦截器
                            .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                            .cache(cache)
                            .build();
                }
            }
        }
        return sClient;
    }

    private static CookieJar provideCookieJar() {
        final Map<String, List<Cookie>> cookieStore = new HashMap<>();
        return new CookieJar() {
            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // a response's cookies replace those of the same name; the host's others stay
                Map<String, Cookie> byName = new LinkedHashMap<>();
                // Existing cookies go in first, so a new cookie with the same name overwrites its
                // entry and keeps its original position.
                for (Cookie cookie : loadForRequest(url)) {
                    byName.put(cookie.name(), cookie);
                }
                for (Cookie cookie : cookies) {
                    byName.put(cookie.name(), cookie);
                }
                cookieStore.put(url.host(), new ArrayList<>(byName.values()));
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                String host = url.host();
                List<Cookie> cookies = cookieStore.get(host);
                // An unknown host yields a fresh empty list rather than null.
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }
        };
    }

    public static Map<String, RequestBody> generateRequestBody(Map<String, String> sourceBody) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        String key;
        for (Iterator keys = sourceBody.keySet().iterator(); keys.hasNext();
             requestBodyMap.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), sourceBody.get(key) == null ? "" : sourceBody.get(key)))) {
            key = (String) keys.next();
        }

        return requestBodyMap;
    }
}
