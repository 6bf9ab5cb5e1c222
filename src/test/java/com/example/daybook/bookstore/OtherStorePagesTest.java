/*
 * Robolectric tests for the store fragments Fragment_OO, TT, TTT, Two_Test, Common and Common4,
 * each hosted alone through StoreTestSupport.host and loaded from StandInServer. They check
 * section titles and adapters, the screens their taps start (DetailAct, BookDetailedActivity,
 * MoreBookAct), and the toasts a banner search shows. Other tests cover answers that arrive after
 * a view or page is gone, and lists capped at zero or one book. Some cases are forced by
 * StoreTestSupport.emptyTypes on a named field of the fragment, or by pulling its refresh layout.
 * Setup and teardown match the other store tests, except that no test here goes offline.
 */
package com.example.daybook.bookstore;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.bookstore.StoreTestSupport.cell;
import static com.example.daybook.bookstore.StoreTestSupport.emptyTypes;
import static com.example.daybook.bookstore.StoreTestSupport.host;
import static com.example.daybook.bookstore.StoreTestSupport.pull;
import static com.example.daybook.bookstore.StoreTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.fragment.Fragment_Common;
import com.example.daybook.system.fragment.Fragment_Common4;
import com.example.daybook.system.fragment.Fragment_OO;
import com.example.daybook.system.fragment.Fragment_TT;
import com.example.daybook.system.fragment.Fragment_TTT;
import com.example.daybook.system.fragment.Fragment_Two_Test;
import com.example.daybook.system.ui.DetailAct;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.activity.BookDetailedActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import standin.StandInServer;

/** The store pages nothing in the app hosts: Fragment_OO, TT, TTT, Two_Test, Common, Common4. */
@RunWith(RobolectricTestRunner.class)
public class OtherStorePagesTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void splash() {
        StoreTestSupport.splashData();
    }

    @After
    public void wholeLists() {
        // Lifts the caps set by findListsAtMost(0) and findListsAtMost(1) in
        // emptyAndOneBookListsLeaveTheSectionsEmpty.
        StandInServer.findListsAtMost(Integer.MAX_VALUE);
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the featured row's first book and the first row of a list; both open DetailAct with it. */
    private static void opensDetailAct(FragmentActivity activity, View root) {
        GridView row = root.findViewById(R.id.siren_gr);
        Book book = (Book) row.getAdapter().getItem(0);
        // performItemClick calls the grid's item listener as a tap would, with the first cell view
        // and position 0.
        row.performItemClick(cell(row, 0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(book.getName(), ((Book) detail.getSerializableExtra("book")).getName());
        // Building the started intent shows that DetailAct accepts it: the screen has its R.id.im
        // view and does not finish at once.
        DetailAct shown = Robolectric.buildActivity(DetailAct.class, detail).setup().get();
        assertNotNull(shown.findViewById(R.id.im));
        assertFalse(shown.isFinishing());
    }

    @Test
    public void ooAndTtFillTheirSectionsAndOpenDetailAct() {
        Fragment_OO oo = Fragment_OO.newInstance("oo");
        FragmentActivity activity = host(oo);
        View root = oo.getView();
        ListView wuxia = root.findViewById(R.id.wuxialv);
        GridView mingzhu = root.findViewById(R.id.mingzhu_gr);
        // All four OO sections must have an adapter before anything is tapped.
        waitUntil("the OO sections", () -> wuxia.getAdapter() != null && mingzhu.getAdapter() != null
                && ((GridView) root.findViewById(R.id.siren_gr)).getAdapter() != null
                && ((ListView) root.findViewById(R.id.zhuanjilv)).getAdapter() != null);
        assertEquals("盗墓悬疑", text(root, R.id.siren_title));
        assertEquals("世界名著", text(root, R.id.mingzhu_title));
        assertEquals(4, wuxia.getAdapter().getCount());
        Object before = mingzhu.getAdapter();
        // The 换一批 of 世界名著 is taken as done when mingzhu_gr gets a new adapter.
        root.findViewById(R.id.huanyipi_lin).performClick();
        waitUntil("another batch of 世界名著", () -> mingzhu.getAdapter() != before);
        opensDetailAct(activity, root);
        ListView zhuanji = root.findViewById(R.id.zhuanjilv);
        cell(zhuanji, 0).performClick();
        // The first row of the zhuanji list also opens DetailAct.
        assertEquals(DetailAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Fragment_TT tt = Fragment_TT.newInstance("tt");
        activity = host(tt);
        View ttRoot = tt.getView();
        // TT is full only once its loading indicator is gone and its featured row has an adapter.
        waitUntil("the TT sections", () -> ttRoot.findViewById(R.id.pb_loading).getVisibility() == View.GONE
                && ((GridView) ttRoot.findViewById(R.id.siren_gr)).getAdapter() != null);
        assertEquals("风云榜", text(ttRoot, R.id.siren_title));
        assertEquals("新人榜", text(ttRoot, R.id.mingzhu_title));
        opensDetailAct(activity, ttRoot);
    }

    @Test
    public void twoTestAndTttFillAndSearchTheirBannerBooks() {
        Fragment[] pages = {Fragment_Two_Test.newInstance(false), Fragment_TTT.newInstance(false)};
        for (Fragment page : pages) {
            // Each page gets its own host activity, so intents and views from the first page do
            // not mix with the second.
            FragmentActivity activity = host(page);
            View root = page.getView();
            LinearLayout lin = root.findViewById(R.id.lin);
            waitUntil("the rank blocks", () -> ((GridView) root.findViewById(R.id.sort2_gr)).getAdapter() != null
                    && lin.getChildCount() > 6 + 8);
            assertEquals("风云榜", text(root, R.id.sort1_title));
            assertEquals("畅销榜", text(root, R.id.sort2_title));

            // The last child of lin holds a list; its first row opens BookDetailedActivity with
            // that row's book.
            ListView lv = lin.getChildAt(lin.getChildCount() - 1).findViewById(R.id.lv);
            cell(lv, 0).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(BookDetailedActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(((Book) lv.getAdapter().getItem(0)).getName(), ((Book) detail.getSerializableExtra("book")).getName());

            // the first banner's book is none of the read sources' books
            ViewPager banner = root.findViewById(R.id.jingxuan_vp);
            shownPage(banner).performClick();
            // The search result arrives as the latest toast; showedToast then checks the earlier
            // toast from the banner tap at index 0.
            waitUntil("the search", () -> "未搜索到该书,请连续管理员".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowToast.showedToast("点中:0"));
        }
    }

    private static View shownPage(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The banner page whose left edge equals the pager's scroll offset is the one on
            // screen.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void aBannerSearchEndingAfterThePageIsLeftOpensNothing() throws Exception {
        Fragment_Two_Test page = Fragment_Two_Test.newInstance(false);
        FragmentActivity activity = host(page);
        ViewPager banner = page.getView().findViewById(R.id.jingxuan_vp);
        // Jumps without animation; idling lets the pager lay out the new page before shownPage
        // looks for it.
        banner.setCurrentItem(13001, false);
        shadowOf(Looper.getMainLooper()).idle();
        // the second banner's book is on the Bibi site; its search ends after the page is removed
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        shownPage(banner).performClick();
        // The page is removed right after the tap, before the search can finish.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        for (Thread search : Thread.getAllStackTraces().keySet()) {
            // Each new thread named Thread-… is joined for up to 10 seconds, so the search has
            // ended before the check.
            if (!before.contains(search) && search.getName().startsWith("Thread-")) {
                search.join(10000);
            }
        }
        // Runs whatever the search posted to the main thread; no screen may be started by it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyAndOneBookListsLeaveTheSectionsEmpty() {
        StandInServer.findListsAtMost(0);
        Fragment_OO oo = Fragment_OO.newInstance("oo");
        host(oo);
        View root = oo.getView();
        waitUntil("the empty OO sections", () -> text(root, R.id.siren_title).length() > 0
                && ((GridView) root.findViewById(R.id.mingzhu_gr)).getAdapter() != null
                && ((ListView) root.findViewById(R.id.wuxialv)).getAdapter() != null);
        assertEquals("盗墓悬疑", text(root, R.id.siren_title));
        // With empty lists, the featured section keeps its title but shows no book name.
        assertEquals("", text(root, R.id.siren_name));

        // a rank of one book: it is the featured book, the row beside it is empty
        StandInServer.findListsAtMost(1);
        Fragment[] pages = {Fragment_TTT.newInstance(false), Fragment_Two_Test.newInstance(false)};
        for (Fragment page : pages) {
            host(page);
            View pageRoot = page.getView();
            GridView row = pageRoot.findViewById(R.id.sort1_gr);
            waitUntil("the featured book", () -> row.getAdapter() != null
                    && ((GridView) pageRoot.findViewById(R.id.sort2_gr)).getAdapter() != null);
            // With one book, that book fills the featured name, and the sort1_gr row beside it
            // stays empty.
            assertTrue(text(pageRoot, R.id.sort1_name).length() > 0);
            assertEquals(0, row.getAdapter().getCount());
        }
    }

    @Test
    public void commonAndCommon4FillTheirBlocks() {
        Fragment_Common common = new Fragment_Common();
        FragmentActivity activity = host(common);
        View root = common.getView();
        LinearLayout blocks = root.findViewById(R.id.common_add_lin);
        // The six category blocks and the second grid's adapter mark a full Common page.
        waitUntil("the category blocks", () -> blocks.getChildCount() == 8 - 2
                && ((GridView) root.findViewById(R.id.sort2_gr)).getAdapter() != null);
        // One indicator child per book in AppData.List2.
        assertEquals(AppData.List2.size(), ((LinearLayout) root.findViewById(R.id.jingxuan_zhishiqi)).getChildCount());
        assertEquals(4, ((GridView) root.findViewById(R.id.phb_gr)).getAdapter().getCount());
        assertEquals("玄幻", text(root, R.id.sort1_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.common_phb_lin).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.top_lin).getVisibility());

        Fragment_Common4 common4 = new Fragment_Common4();
        activity = host(common4);
        // Advances the paused main looper by 600 ms, so work Common4 posts with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LinearLayout blocks4 = common4.getView().findViewById(R.id.common_add_lin);
        // Child 0 is the 书荒推荐 block, which comes before the category blocks.
        waitUntil("the 书荒推荐 block", () -> blocks4.getChildCount() == 6 - 2 + 1);
        View shuhuang = blocks4.getChildAt(0);
        assertEquals("书荒推荐", text(shuhuang, R.id.title));
        shuhuang.findViewById(R.id.morelin).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreBookAct.class.getName(), more.getComponent().getClassName());
        // The more-link passes the block's title in the shuhuang extra.
        assertEquals("书荒推荐", more.getStringExtra("shuhuang"));
        assertTrue(((ListView) shuhuang.findViewById(R.id.lv)).getAdapter().getCount() > 0);
    }

    @Test
    public void commonTakesAnswersAfterItsViewAndAnEmptyFirstType() throws Exception {
        Fragment_Common common = new Fragment_Common();
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, common).commitNow();
        // the view goes while its types load, the activity stays: the answers find no view
        fm.beginTransaction().detach(common).commitNow();
        settle();
        fm.beginTransaction().attach(common).commitNow();
        // The view is taken after attach, because detaching destroyed the earlier one.
        View root = common.getView();
        LinearLayout blocks = root.findViewById(R.id.common_add_lin);
        waitUntil("the category blocks", () -> blocks.getChildCount() == 8 - 2);

        // the first type answers with no books
        emptyTypes(common, "mQidianTypes", 0, 1);
        // Pulling the refresh layout reloads the page with its first type answering empty.
        pull(root.findViewById(R.id.srl_book_list));
        waitUntil("the category blocks again", () -> blocks.getChildCount() == 8 - 2);
        // Settling lets any late answers run; the count must still be six, so no block is added
        // twice.
        settle();
        assertEquals(8 - 2, blocks.getChildCount());
    }

    @Test
    public void common4EndsItsLoadOnListSectionsOfFewerThanFiveBooks() throws Exception {
        Fragment_Common4 common4 = new Fragment_Common4();
        host(common4);
        // every type of a list section answers with no books
        emptyTypes(common4, "mfindCrawler100Types", 2, 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        EmptyLayout empty = common4.getView().findViewById(R.id.empty);
        // The load must still end with the error layout hidden.
        waitUntil("the end of the load", () -> empty.getErrorState() == EmptyLayout.HIDE_LAYOUT);
        // A further pull after that ended load must run without failing.
        pull(common4.getView().findViewById(R.id.srl_book_list));
    }
}
