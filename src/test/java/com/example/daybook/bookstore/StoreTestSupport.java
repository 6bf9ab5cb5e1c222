package com.example.daybook.bookstore;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.util.utils.OkHttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

/** What the book store tests share: a plain host for the pages, the banner data, a way offline. */
final class StoreTestSupport {

    /** The books of the find lists that the Bibi site (the read source searched) also has. */
    static final Set<String> ON_BIBI = Set.of("山海行记", "星夜咖啡馆", "青石剑歌");

    /**
     * Holds only static helpers, so it is never built.
     */
    private StoreTestSupport() {
    }

    /** Hosts the fragment the way a host screen would, in a plain FragmentActivity. */
    static FragmentActivity host(Fragment fragment) {
        // setup() drives the activity through create, start and resume, so commitNow brings the
        // fragment straight up to the resumed state as well.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Work posted while the fragment starts waits on the paused main looper until it is idled,
        // so without this the returned host would not have run it yet.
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
        // Failing here makes a missing page a test failure, not a null that surfaces somewhere
        // later.
        throw new AssertionError("no page " + type);
    }

    /**
     * The data SplashActivity loads at its start (AudioSplashTest follows that start): the rank
     * tiles, and the banner lists from the backend.
     */
    static void splashData() {
        AppData.initData();
        AppData.getBannerData();
        // The banner lists fill after getBannerData returns, so the wait is on List3 having
        // entries.
        waitUntil("the banner lists", () -> AppData.List3.size() > 0);
    }

    /**
     * Points the HTTP proxy (the stand-in) at a closed port, or back; idle connections to the
     * stand-in are dropped so that no request slips through them.
     */
    static void offline(boolean off) throws Exception {
        // Port 1 is the closed port. Only the port changes, so every other proxy setting stays as
        // it was.
        System.setProperty("http.proxyPort", off ? "1" : "18080");
        // CLIENT is a private static field, so it is read with a null receiver.
        Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
    }

    /** A field of the object or of one of its classes' supers. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // The loop has no condition. It ends either by returning the first field found, where a
        // subclass field hides a same-named super field, or by rethrowing once the class with no
        // superclass also lacks it.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked, so a wrong T fails with ClassCastException at the caller.
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** The page's types from..to-1 ask for a page past the end of their lists, which has no books. */
    static void emptyTypes(Object page, String types, int from, int to) throws Exception {
        // from is inclusive and to exclusive. A to past the list's size throws
        // IndexOutOfBoundsException part way through.
        List<BookType> list = field(page, types);
        for (int i = from; i < to; i++) {
            BookType t = list.get(i);
            t.setPage(t.getPageSize() + 1);
            list.set(i, new BookType(t.getTypeName(), t.getPageUrl(), t.getPageSize()));
        }
    }

    /** A pull to refresh: only while the page has refresh on, through the page's listener. */
    static void pull(SmartRefreshLayout srl) throws Exception {
        // Calling the listener directly skips the layout's own drag handling, so the enabled check
        // a real pull needs is asserted here.
        assertTrue("refresh is on", (Boolean) field(srl, "mEnableRefresh"));
        ((OnRefreshListener) field(srl, "mRefreshListener")).onRefresh(srl);
    }

    /**
     * Lets the page's start (500 ms after it shows) run, then the main looper one task at a time
     * until the first list section is in, while the other types are still to come.
     */
    static void untilTheFirstSection(LinearLayout blocks) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Moves the clock so the start delayed by 500 ms becomes due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        while (blocks.getChildCount() == 0) {
            if (main.isIdle()) {
                // An idle looper means the answers are still on other threads. A short sleep lets
                // them post back, rather than spinning.
                Thread.sleep(5);
            } else {
                // Running one task at a time stops as soon as the first section is added, so the
                // other types' answers stay queued.
                main.runOneTask();
            }
        }
    }

    /** Runs the main looper until every book list asked for so far has answered and been handled. */
    static void settle() throws Exception {
        // the pool is made by the first request, which a page's own executor may not have sent yet
        waitUntil("the first request", () -> {
            // field throws checked exceptions, which the condition lambda cannot, so they are
            // rethrown as an AssertionError.
            try {
                return field(MyApplication.getApplication(), "mFixedThreadPool") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ThreadPoolExecutor pool = field(MyApplication.getApplication(), "mFixedThreadPool");
        // Equal counts mean every task submitted so far has finished. Tasks submitted after this
        // check are not waited for.
        waitUntil("the requests in flight", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
        // The finished requests post their results to the main looper, and this runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A cell of a grid or list as its adapter makes it (the real getView, listeners included). */
    static View cell(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh cell rather than recycle one.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }
}
