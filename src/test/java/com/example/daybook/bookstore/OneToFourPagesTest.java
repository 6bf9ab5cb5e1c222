/*
 * Robolectric tests for the Fragment_JingxuanX tabs, Fragment_One to Fragment_Four, FindFragment
 * and TestAct, with every load served by StandInServer. The server is started once for the class.
 * Each test starts from StoreTestSupport.splashData, and each ends back online with the list cap
 * lifted. Pages load asynchronously, so each check first waits with waitUntil on a view condition
 * such as an adapter being set or a text being filled, and only then asserts. The helpers read the
 * page's own views: blocks and waitFilled judge when a page is full, names and disjoint compare
 * batches, and nextStarted catches a screen started later.
 */
package com.example.daybook.bookstore;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.bookstore.StoreTestSupport.cell;
import static com.example.daybook.bookstore.StoreTestSupport.host;
import static com.example.daybook.bookstore.StoreTestSupport.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.fragment.Fragment_Four;
import com.example.daybook.system.fragment.Fragment_JingxuanX;
import com.example.daybook.system.fragment.Fragment_One;
import com.example.daybook.system.fragment.Fragment_Three;
import com.example.daybook.system.fragment.Fragment_Two;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.ui.TestAct;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.TabLayout;
import com.example.daybook.ui.activity.BookDetailedActivity;
import com.example.daybook.ui.activity.ReadActivity;
import com.example.daybook.ui.fragment.FindFragment;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/** Fragment_JingxuanX (and TestAct) with Fragment_One..Four and FindFragment, fed through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneToFourPagesTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; every page load in every test below is answered by it.
        StandInServer.start();
    }

    @Before
    public void splash() {
        // Prepares, for each test, the start-up data the pages read, so no test depends on what an
        // earlier one changed.
        StoreTestSupport.splashData();
    }

    @After
    public void online() throws Exception {
        // Undone after every test, even a failed one, so offline(true) in
        // aFailedLoadShowsTheErrorAndItsRetryLoads cannot leave later tests offline.
        offline(false);
        // Lifts any cap set by findListsAtMost, for example the 0 used in
        // emptyListsLeaveTheTypeBlocksEmpty.
        StandInServer.findListsAtMost(Integer.MAX_VALUE);
    }

    /** The type blocks appended to the page (each holds a list). */
    private static int blocks(View root) {
        LinearLayout lin = root.findViewById(R.id.lin);
        int n = 0;
        for (int i = 0; i < lin.getChildCount(); i++) {
            // Only children of R.id.lin that contain an R.id.lv list count as blocks; any other
            // child of the same layout is skipped.
            n += lin.getChildAt(i).findViewById(R.id.lv) != null ? 1 : 0;
        }
        return n;
    }

    private static void waitFilled(View root, int types) {
        GridView second = root.findViewById(R.id.sort2_gr);
        // Two fewer blocks than types are expected because the first two types fill the fixed
        // sort1 and sort2 sections above the blocks. The test asserts this through sort1_title and
        // sort2_title. For example, 10 types give 8 blocks. The second grid's adapter and the
        // first section's book name must also be set.
        waitUntil("the type blocks", () -> blocks(root) == types - 2 && second.getAdapter() != null
                && ((TextView) root.findViewById(R.id.sort1_name)).length() > 0);
    }

    private static Set<String> names(android.widget.AdapterView<?> list) {
        // A set, so repeated names within one batch collapse into one entry; every adapter item
        // must be a Book or the cast fails.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Book) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static boolean disjoint(Set<String> a, Set<String> b) {
        // retainAll works on a copy, so the caller's set a is left unchanged.
        Set<String> both = new HashSet<>(a);
        both.retainAll(b);
        return both.isEmpty();
    }

    /**
     * Taps the page's 换一批 four times: the grid goes through its type's pages, then starts over
     * at page 1 and goes on, each batch sharing no book with the one before.
     */
    private static void fourBatches(View root, GridView grid) {
        for (int tap = 1; tap <= 4; tap++) {
            // Each new batch installs a new adapter, so a changed adapter identity marks that the
            // batch has arrived.
            Object before = grid.getAdapter();
            Set<String> previous = names(grid);
            root.findViewById(R.id.huanyipi).performClick();
            waitUntil("batch " + tap, () -> grid.getAdapter() != before);
            // A batch that repeated even one book of the previous batch fails here; this also
            // catches the grid showing the same page twice.
            assertTrue("batch " + tap, disjoint(previous, names(grid)));
        }
    }

    /** The type block with this title. */
    private static View block(View root, String title) {
        LinearLayout lin = root.findViewById(R.id.lin);
        for (int i = 0; i < lin.getChildCount(); i++) {
            TextView shown = lin.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares against any CharSequence, so a styled getText still matches a
            // plain title.
            if (shown != null && title.contentEquals(shown.getText())) {
                return lin.getChildAt(i);
            }
        }
        // Failing with the title, rather than returning null, names the missing block in the test
        // report.
        throw new AssertionError("no block " + title);
    }

    /** The page the banner pager shows now. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager places its pages side by side; the page whose left edge equals the
            // current scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static Intent nextStarted(FragmentActivity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the one-element array; the array also lets the lambda assign it.
        waitUntil("a started screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void pagesFillFromTheSourcesAndLeadToMoreBooksAndTheDetail() {
        Fragment_JingxuanX jingxuan = Fragment_JingxuanX.newInstance(false);
        FragmentActivity activity = host(jingxuan);
        TabLayout tabs = jingxuan.getView().findViewById(R.id.tab);
        String[] titles = {"名著小说", "排行榜", "男生", "女生", "测试"};
        // Five tabs: the four pages and the 测试 tab.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv)).getText());
        }
        Class<?>[] pages = {Fragment_One.class, Fragment_Two.class, Fragment_Three.class, Fragment_Four.class};
        // Expected types per page in tab order: Ben100ReadCrawler for Fragment_One and three
        // QiDianMobileRank variants for Two to Four. These drive the block counts and the section
        // titles below.
        List<List<BookType>> types = List.of(new Ben100ReadCrawler().getBookTypes(), new QiDianMobileRank(false).getBookTypes(),
                new QiDianMobileRank(false, true).getBookTypes(), new QiDianMobileRank(true, true).getBookTypes());
        // Fragment_Four is expected to show AppData.List3, the same banner list as Fragment_Three.
        List<List<Book>> banners = List.of(AppData.List1, AppData.List2, AppData.List3, AppData.List3);
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            View root = StoreTestSupport.page(jingxuan, pages[i]).getView();
            waitFilled(root, types.get(i).size());
            assertEquals(EmptyLayout.HIDE_LAYOUT, ((EmptyLayout) root.findViewById(R.id.empty)).getErrorState());
            // The indicator row holds one child per banner book.
            assertEquals(banners.get(i).size(), ((ViewGroup) root.findViewById(R.id.jingxuan_zhishiqi)).getChildCount());
            assertEquals(types.get(i).get(0).getTypeName(), ((TextView) root.findViewById(R.id.sort1_title)).getText().toString());
            assertEquals(types.get(i).get(1).getTypeName(), ((TextView) root.findViewById(R.id.sort2_title)).getText().toString());
            // The second section's grid shows a batch of 8 books.
            assertEquals(8, ((GridView) root.findViewById(R.id.sort2_gr)).getAdapter().getCount());
        }
        tabs.getTabAt(4).select();
        // The fifth tab's page is FindFragment, whose root view is the ListView itself.
        ListView find = (ListView) StoreTestSupport.page(jingxuan, FindFragment.class).getView();
        assertEquals(12, find.getAdapter().getCount());

        // 排行榜 (a rank): 换一批 goes through its pages, then starts over at page 1 and goes on
        tabs.getTabAt(1).select();
        View rankRoot = StoreTestSupport.page(jingxuan, Fragment_Two.class).getView();
        waitFilled(rankRoot, types.get(1).size());
        fourBatches(rankRoot, rankRoot.findViewById(R.id.sort2_gr));

        // 名著小说 (Ben100): a grid book, of a source that books are not read from, is found in the
        // read sources by its detail, which lists its chapters and opens it
        tabs.getTabAt(0).select();
        View root = StoreTestSupport.page(jingxuan, Fragment_One.class).getView();
        waitFilled(root, types.get(0).size());
        GridView second = root.findViewById(R.id.sort2_gr);
        int onBibi = 0;
        // Index of the first grid book whose name is in StoreTestSupport.ON_BIBI.
        while (!StoreTestSupport.ON_BIBI.contains(((Book) second.getAdapter().getItem(onBibi)).getName())) {
            onBibi++;
        }
        second.performItemClick(cell(second, onBibi), onBibi, 0);
        // The started intent is built into a real activity, so the detail screen runs its own
        // catalogue load.
        BookDetailedActivity detailed = Robolectric.buildActivity(BookDetailedActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView catalogue = detailed.findViewById(R.id.book_detail_rv_catalog);
        waitUntil("the catalogue", () -> catalogue.getAdapter().getItemCount() > 0);
        detailed.findViewById(R.id.fl_open_book).performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(detailed).getNextStartedActivity()).setup().get();
        TextView text = reader.findViewById(R.id.read_pv_content);
        // The reader is ready only once it shows text and its loading indicator is gone.
        waitUntil("the chapter text", () -> text.length() > 0 && reader.findViewById(R.id.pb_loading).getVisibility() == View.GONE);

        // 换一批 of the grid and of a block bring the next page of their type
        fourBatches(root, second);
        View block = block(root, "言情小说");
        ListView lv = block.findViewById(R.id.lv);
        // The block's list, like the grid, gets a new adapter per batch.
        Object list = lv.getAdapter();
        Set<String> listBefore = names(lv);
        block.findViewById(R.id.huanyipi).performClick();
        waitUntil("another batch in the block", () -> lv.getAdapter() != list);
        assertTrue(disjoint(listBefore, names(lv)));

        // its more-link opens the type's list; its books open their detail at once
        block.findViewById(R.id.morelin).performClick();
        // Read without waiting, because the more-link starts MoreBookAct within the click itself.
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreBookAct.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getSerializableExtra("findCrawler") instanceof Ben100ReadCrawler);
        assertEquals(((TextView) block.findViewById(R.id.title)).getText().toString(),
                ((BookType) more.getSerializableExtra("booktype")).getTypeName());
        // The book is taken before the click, so its name can be compared with the one carried by
        // the detail intent.
        Book book = (Book) lv.getAdapter().getItem(0);
        cell(lv, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(book.getName(), ((Book) detail.getSerializableExtra("book")).getName());

        // a banner book is searched in the read sources first
        shownPage(root.findViewById(R.id.jingxuan_vp)).performClick();
        // nextStarted waits here, because a banner book is first searched in the read sources and
        // the detail opens only after that search.
        detail = nextStarted(activity);
        List<Book> found = (List<Book>) detail.getSerializableExtra("SearchBookBean");
        // sourceIndex picks the matching result inside the SearchBookBean list; that entry must be
        // the first banner book.
        assertEquals(AppData.List1.get(0).getName(), found.get(detail.getIntExtra("sourceIndex", -1)).getName());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetryLoads() throws Exception {
        // Offline before hosting, so the very first load fails.
        offline(true);
        Fragment_One one = Fragment_One.newInstance(false);
        host(one);
        EmptyLayout empty = one.getView().findViewById(R.id.empty);
        waitUntil("the error state", empty::isLoadError);

        offline(false);
        // Tapping the EmptyLayout's image retries the load.
        empty.img.performClick();
        int types = new Ben100ReadCrawler().getBookTypes().size();
        waitFilled(one.getView(), types);
        assertEquals(EmptyLayout.HIDE_LAYOUT, empty.getErrorState());

        // a failed 换一批 shows the error too; its retry builds each type block once
        offline(true);
        one.getView().findViewById(R.id.huanyipi).performClick();
        waitUntil("the error state again", empty::isLoadError);
        LinearLayout lin = one.getView().findViewById(R.id.lin);
        // The blocks present before the retry are recorded, so that only blocks the retry adds are
        // counted.
        Set<View> earlier = new HashSet<>();
        for (int i = 0; i < lin.getChildCount(); i++) {
            earlier.add(lin.getChildAt(i));
        }
        offline(false);
        empty.img.performClick();
        waitUntil("the new blocks", () -> {
            int added = 0;
            for (int i = 0; i < lin.getChildCount(); i++) {
                added += earlier.contains(lin.getChildAt(i)) ? 0 : 1;
            }
            // Exactly types - 2 new children must appear: more would mean some block was built
            // twice.
            return added == types - 2 && empty.getErrorState() == EmptyLayout.HIDE_LAYOUT;
        });
        // The total is also types - 2, so the earlier blocks are no longer counted.
        assertEquals(types - 2, blocks(one.getView()));
    }

    @Test
    public void answersAfterThePageViewIsGoneAreDropped() {
        // the page's view goes (as a pager does with a page it leaves) before any answer is in
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_Four four = Fragment_Four.newInstance(false);
        // Added and then detached: the fragment's view is destroyed while the fragment stays with
        // its manager.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, four).commitNow();
        activity.getSupportFragmentManager().beginTransaction().detach(four).commitNow();
        // a second page asks after it: once its answers are in, so are the first page's
        Fragment_Four other = Fragment_Four.newInstance(false);
        host(other);
        // (an answer that reached the first page's handler would throw in these waits)
        waitFilled(other.getView(), new QiDianMobileRank(true, true).getBookTypes().size());
    }

    @Test
    public void emptyListsLeaveTheTypeBlocksEmpty() {
        // Every list is capped at zero books, so each type answers empty.
        StandInServer.findListsAtMost(0);
        Fragment_Three three = Fragment_Three.newInstance(false);
        host(three);
        View root = three.getView();
        List<BookType> types = new QiDianMobileRank(false, true).getBookTypes();
        TextView top = root.findViewById(R.id.sort1_title);
        waitUntil("the empty blocks", () -> blocks(root) == types.size() - 2 && top.length() > 0
                && ((EmptyLayout) root.findViewById(R.id.empty)).getErrorState() == EmptyLayout.HIDE_LAYOUT);
        assertEquals(types.get(0).getTypeName(), top.getText().toString());
        // With no books, the first section keeps its type title but shows no book name.
        assertEquals(0, ((TextView) root.findViewById(R.id.sort1_name)).length());
        assertEquals(0, ((GridView) root.findViewById(R.id.sort2_gr)).getAdapter().getCount());

        Fragment_Two two = Fragment_Two.newInstance(false);
        host(two);
        TextView twoTop = two.getView().findViewById(R.id.sort1_title);
        // Fragment_Two must also fill its top title when its lists are empty.
        waitUntil("Fragment_Two's empty top block", () -> twoTop.length() > 0);
    }

    @Test
    public void testActHostsTheFourPagesAlsoWithoutBanners() {
        // The banner lists are emptied before TestAct is built, so its pages start with no banner
        // books.
        AppData.List1.clear();
        AppData.List2.clear();
        AppData.List3.clear();
        TestAct activity = Robolectric.buildActivity(TestAct.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab);
        // TestAct has four tabs, without the 测试 tab.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select();
        // Selecting a tab moves the pager to the same index and marks that tab's text as selected.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(tabs.getTabAt(3).getCustomView().findViewById(R.id.tab_tv).isSelected());
    }
}
