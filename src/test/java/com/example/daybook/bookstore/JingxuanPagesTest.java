/*
 * Hosts Fragment_Jingxuan through StoreTestSupport and checks its three pages against the types
 * the find sources report themselves. The first page is checked against MiaoBiReadCrawler, and the
 * second and third against the two QiDianMobileRank variants. Each page starts loading after a 500
 * ms delay, so waitFilled idles 600 ms and then waits until the type blocks, the second type's
 * grid and the first type's name are in. Every test first runs StoreTestSupport.splashData. @After
 * turns offline mode off, so a test that fails midway does not leave the next one offline.
 */
package com.example.daybook.bookstore;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.bookstore.StoreTestSupport.cell;
import static com.example.daybook.bookstore.StoreTestSupport.emptyTypes;
import static com.example.daybook.bookstore.StoreTestSupport.host;
import static com.example.daybook.bookstore.StoreTestSupport.offline;
import static com.example.daybook.bookstore.StoreTestSupport.pull;
import static com.example.daybook.bookstore.StoreTestSupport.settle;
import static com.example.daybook.bookstore.StoreTestSupport.untilTheFirstSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.fragment.Fragment_Common1;
import com.example.daybook.system.fragment.Fragment_Common2;
import com.example.daybook.system.fragment.Fragment_Common3;
import com.example.daybook.system.fragment.Fragment_Jingxuan;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.activity.BookDetailedActivity;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.MiaoBiReadCrawler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/** Fragment_Jingxuan and its pages Fragment_Common1/2/3, fed by the find sources through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JingxuanPagesTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void splash() {
        StoreTestSupport.splashData();
    }

    @After
    public void online() throws Exception {
        offline(false);
    }

    /** Waits past the page's 500 ms start delay until every type block has come in. */
    private static void waitFilled(View root, int types) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LinearLayout blocks = root.findViewById(R.id.common_add_lin);
        GridView second = root.findViewById(R.id.sort2_gr);
        // The first two types fill the fixed sort1 and sort2 sections, and each remaining type
        // gets a block in common_add_lin. So 10 types give 8 blocks.
        waitUntil("the type blocks", () -> blocks.getChildCount() == types - 2 && second.getAdapter() != null
                && ((TextView) root.findViewById(R.id.sort1_name)).length() > 0);
    }

    /**
     * Collects book names as a set, so two batches can be compared regardless of their order.
     */
    private static Set<String> names(GridView grid) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Book) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void pagesFillFromTheSourcesAndLeadToMoreBooksAndTheDetail() {
        Fragment_Jingxuan jingxuan = new Fragment_Jingxuan();
        FragmentActivity activity = host(jingxuan);
        ViewPager pager = jingxuan.getView().findViewById(R.id.viewpager);
        Class<?>[] pages = {Fragment_Common1.class, Fragment_Common2.class, Fragment_Common3.class};
        List<List<BookType>> types = new ArrayList<>();
        types.add(new MiaoBiReadCrawler().getBookTypes());
        types.add(new QiDianMobileRank(false, true).getBookTypes());
        types.add(new QiDianMobileRank(true, true).getBookTypes());
        // Page i is expected to show one dot per entry of the matching banner list, List1 to List3
        // in order.
        List<List<Book>> banners = List.of(AppData.List1, AppData.List2, AppData.List3);
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            View root = StoreTestSupport.page(jingxuan, pages[i]).getView();
            waitFilled(root, types.get(i).size());
            // Each filled page has a hidden empty layout, 4 rank tiles, the first two type names
            // as section titles, and 8 books in the second section's grid.
            assertEquals(EmptyLayout.HIDE_LAYOUT, ((EmptyLayout) root.findViewById(R.id.empty)).getErrorState());
            assertEquals(banners.get(i).size(), ((LinearLayout) root.findViewById(R.id.ll_dot)).getChildCount());
            assertEquals(4, ((GridView) root.findViewById(R.id.phb_gr)).getAdapter().getCount());
            assertEquals(types.get(i).get(0).getTypeName(), ((TextView) root.findViewById(R.id.sort1_title)).getText().toString());
            assertEquals(types.get(i).get(1).getTypeName(), ((TextView) root.findViewById(R.id.sort2_title)).getText().toString());
            assertEquals(8, ((GridView) root.findViewById(R.id.sort2_gr)).getAdapter().getCount());
        }

        // 换一批 on the 男生 page: the grid of its second type refills from the next page
        pager.setCurrentItem(1);
        View root = StoreTestSupport.page(jingxuan, Fragment_Common2.class).getView();
        GridView second = root.findViewById(R.id.sort2_gr);
        // 换一批 installs a new adapter instead of changing the old one, so the wait compares
        // references. An empty intersection then shows that no book of the first batch came back.
        Object before = second.getAdapter();
        Set<String> firstPage = names(second);
        root.findViewById(R.id.huanyipi).performClick();
        waitUntil("another batch", () -> second.getAdapter() != before);
        Set<String> nextPage = names(second);
        nextPage.retainAll(firstPage);
        assertTrue(nextPage.isEmpty());

        // the more-link opens the type's list, a rank tile the rank's
        root.findViewById(R.id.sort2_morelin).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreBookAct.class.getName(), more.getComponent().getClassName());
        assertEquals(types.get(1).get(1).getTypeName(), ((BookType) more.getSerializableExtra("booktype")).getTypeName());
        assertTrue(more.getSerializableExtra("findCrawler") instanceof QiDianMobileRank);
        cell(root.findViewById(R.id.phb_gr), 0).findViewById(R.id.phb_im).performClick();
        more = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppData.phbList2.get(0).getBookType().getTypeName(), ((BookType) more.getSerializableExtra("booktype")).getTypeName());

        // a book of a type block (one the Bibi site also has): the find sources need a search of
        // the read sources first
        LinearLayout blocks = root.findViewById(R.id.common_add_lin);
        ListView block = null;
        int position = -1;
        for (int b = 0; b < blocks.getChildCount() && position < 0; b++) {
            block = blocks.getChildAt(b).findViewById(R.id.lv);
            for (int i = 0; i < block.getAdapter().getCount() && position < 0; i++) {
                if (StoreTestSupport.ON_BIBI.contains(((Book) block.getAdapter().getItem(i)).getName())) {
                    position = i;
                }
            }
        }
        assertTrue(position >= 0);
        Book book = (Book) block.getAdapter().getItem(position);
        cell(block, position).performClick();
        Intent[] detail = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals.
        waitUntil("the detail", () -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BookDetailedActivity.class.getName(), detail[0].getComponent().getClassName());
        // The detail screen receives the whole search result list plus the index of the chosen
        // entry. That entry must carry the tapped name and come from the "bibi" source.
        List<Book> found = (List<Book>) detail[0].getSerializableExtra("SearchBookBean");
        Book chosen = found.get(detail[0].getIntExtra("sourceIndex", -1));
        assertEquals(book.getName(), chosen.getName());
        assertEquals("bibi", chosen.getSource());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetryLoads() throws Exception {
        // Offline, the page's load fails into the error state. Back online, tapping the error
        // image must switch to loading at once and then fill the page normally.
        offline(true);
        Fragment_Jingxuan jingxuan = new Fragment_Jingxuan();
        host(jingxuan);
        View root = StoreTestSupport.page(jingxuan, Fragment_Common1.class).getView();
        EmptyLayout empty = root.findViewById(R.id.empty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil("the error state", empty::isLoadError);

        offline(false);
        empty.img.performClick();
        assertTrue(empty.isLoading());
        waitFilled(root, new MiaoBiReadCrawler().getBookTypes().size());
        assertFalse(empty.isLoadError());
    }

    @Test
    public void listSectionsOfFewerThanFiveBooksStillEndTheLoad() throws Exception {
        Fragment_Jingxuan jingxuan = new Fragment_Jingxuan();
        host(jingxuan);
        Fragment page = StoreTestSupport.page(jingxuan, Fragment_Common1.class);
        View root = page.getView();
        // every type of a list section answers with no books
        emptyTypes(page, "mMiaoBiTypes", 2, new MiaoBiReadCrawler().getBookTypes().size());
        EmptyLayout empty = root.findViewById(R.id.empty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil("the end of the load", () -> empty.getErrorState() == EmptyLayout.HIDE_LAYOUT);
        assertEquals(8, ((GridView) root.findViewById(R.id.sort2_gr)).getAdapter().getCount());
        // A pull after the load has ended must not throw.
        pull(root.findViewById(R.id.srl_book_list));
    }

    @Test
    public void aPullWhileTheTypesLoadBringsEachBlockOnce() throws Exception {
        Fragment_Jingxuan jingxuan = new Fragment_Jingxuan();
        host(jingxuan);
        ((ViewPager) jingxuan.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        View root = StoreTestSupport.page(jingxuan, Fragment_Common2.class).getView();
        LinearLayout blocks = root.findViewById(R.id.common_add_lin);
        // Waits until loading is under way, then pulls in the middle of it. After settling, the
        // block count must still be types − 2, so no block was added twice.
        untilTheFirstSection(blocks);
        pull(root.findViewById(R.id.srl_book_list));
        int types = new QiDianMobileRank(false, true).getBookTypes().size();
        waitFilled(root, types);
        settle();
        assertEquals(types - 2, blocks.getChildCount());
    }
}
