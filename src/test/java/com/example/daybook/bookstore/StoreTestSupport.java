package com.example.daybook.bookstore;

import static com.example.daybook.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.daybook.system.bean.AppData;
import com.example.daybook.util.utils.OkHttpUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Set;

import okhttp3.OkHttpClient;

/** What the book store tests share: a plain host for the pages, the banner data, a way offline. */
final class StoreTestSupport {

    /** The books of the find lists that the Bibi site (the read source searched) also has. */
    static final Set<String> ON_BIBI = Set.of("山海行记", "星夜咖啡馆", "青石剑歌");

    private StoreTestSupport() {
    }

    /** Hosts the fragment the way a host screen would, in a plain FragmentActivity. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page of the given type among the host fragment's pages. */
    static Fragment page(Fragment host, Class<?> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * The data SplashActivity loads at its start (AudioSplashTest follows that start): the rank
     * tiles, and the banner lists from the backend.
     */
    static void splashData() {
        AppData.initData();
        AppData.getBannerData();
        waitUntil("the banner lists", () -> AppData.List3.size() > 0);
    }

    /**
     * Points the HTTP proxy (the stand-in) at a closed port, or back; idle connections to the
     * stand-in are dropped so that no request slips through them.
     */
    static void offline(boolean off) throws Exception {
        System.setProperty("http.proxyPort", off ? "1" : "18080");
        Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
    }

    /** A cell of a grid or list as its adapter makes it (the real getView, listeners included). */
    static View cell(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }
}
