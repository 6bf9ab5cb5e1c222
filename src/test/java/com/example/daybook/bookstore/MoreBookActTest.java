/*
 * Opens MoreBookAct with a find crawler and one of its types in the intent, then follows its
 * paging, its failure state and the taps on its books. waitCount waits for the adapter count and
 * then idles so the rows are laid out. loadMore idles around SmartRefreshLayout.autoLoadMore,
 * whose result the test reads as whether another page could still be requested. A tapped book
 * either opens BookDetailedActivity after a search of the read sources, or shows a toast when no
 * source has it, or opens straight away once a bookcase Book with that name and author exists.
 */
package com.example.daybook.bookstore;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.bookstore.StoreTestSupport.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.service.BookService;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.activity.BookDetailedActivity;
import com.example.daybook.ui.activity.SearchBookActivity;
import com.example.daybook.webapi.crawler.base.FindCrawler;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** MoreBookAct: one type of a find source, page by page, and its books' taps. */
@RunWith(RobolectricTestRunner.class)
public class MoreBookActTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void online() throws Exception {
        offline(false);
    }

    private static MoreBookAct open(FindCrawler crawler, BookType type) {
        Intent intent = new Intent().putExtra("findCrawler", crawler).putExtra("booktype", type);
        return Robolectric.buildActivity(MoreBookAct.class, intent.setClassName("com.example.daybook",
                MoreBookAct.class.getName())).setup().get();
    }

    private static void waitCount(RecyclerView list, int count) {
        waitUntil(count + " books", () -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void loadMore(SmartRefreshLayout srl) {
        // The first idle lets the previous page settle, and the assertion fails the test if no
        // further load could start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(srl.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row of the list at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only creates holders for positions on screen, so scrolling and idling first
        // keeps findViewHolderForAdapterPosition from returning null for rows further down.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTypePagesWithLoadMoreAndStopsAfterItsLastPage() {
        // Type index 3 is titled 仙侠 and arrives in pages of 10. After three pages, 30 books, a
        // fourth load-more cannot start and the count stays at 30.
        BookType type = new QiDianMobileRank(false, true).getBookTypes().get(3);
        MoreBookAct activity = open(new QiDianMobileRank(false, true), type);
        RecyclerView list = activity.findViewById(R.id.rv_book_list);
        SmartRefreshLayout srl = activity.findViewById(R.id.srl_book_list);
        assertEquals("仙侠", ((TextView) activity.findViewById(R.id.more_book_title)).getText().toString());
        waitCount(list, 10);
        assertEquals(EmptyLayout.HIDE_LAYOUT, ((EmptyLayout) activity.findViewById(R.id.more_book_empty)).getErrorState());
        loadMore(srl);
        waitCount(list, 20);
        loadMore(srl);
        waitCount(list, 30);
        loadMore(srl);
        assertFalse(srl.autoLoadMore());
        assertEquals(30, list.getAdapter().getItemCount());

        // a book the read sources have: searched, one source opened with the list's text
        int found = -1;
        int missing = -1;
        // Over the 30 rows, found keeps the first row whose name is in ON_BIBI and missing the
        // first whose name is not; later matches never overwrite them.
        for (int i = 0; i < 30; i++) {
            boolean onBibi = StoreTestSupport.ON_BIBI.contains(text(row(list, i), R.id.name));
            found = found < 0 && onBibi ? i : found;
            missing = missing < 0 && !onBibi ? i : missing;
        }
        View row = row(list, found);
        row.performClick();
        Intent[] detail = new Intent[1];
        waitUntil("the detail", () -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BookDetailedActivity.class.getName(), detail[0].getComponent().getClassName());
        // The chosen source's entry must match the row's name and description, and its cover must
        // come from bookcover.yuewen.com.
        Book chosen = ((List<Book>) detail[0].getSerializableExtra("SearchBookBean")).get(detail[0].getIntExtra("sourceIndex", -1));
        assertEquals(text(row, R.id.name), chosen.getName());
        assertEquals(text(row, R.id.desc), chosen.getDesc());
        assertTrue(chosen.getImgUrl().startsWith("http://bookcover.yuewen.com/"));

        // one they don't have: a toast; once in the bookcase, it opens at once
        row = row(list, missing);
        row.performClick();
        waitUntil("the not-found toast", () -> "未找到该书籍,请去搜索页搜索".equals(ShadowToast.getTextOfLatestToast()));
        // Name and author, copied from the row, are all the bookcase entry gets. After addBook,
        // tapping the same row starts the next screen at once with that Book as "book", with no
        // search.
        Book collected = new Book();
        collected.setName(text(row, R.id.name));
        collected.setAuthor(text(row, R.id.author));
        BookService.getInstance().addBook(collected);
        row(list, missing).performClick();
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(collected.getName(), ((Book) direct.getSerializableExtra("book")).getName());

        // The search button opens SearchBookActivity, and back finishes the screen.
        activity.findViewById(R.id.more_book_search).performClick();
        assertEquals(SearchBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.more_book_im_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedFirstPageLoadsAgainOnATap() throws Exception {
        // Offline, the first page fails, leaving zero books and the error state. Back online, a
        // tap on the empty layout itself reloads, and the first 10 books come in.
        offline(true);
        BookType type = new Ben100ReadCrawler().getBookTypes().get(1);
        MoreBookAct activity = open(new Ben100ReadCrawler(), type);
        RecyclerView list = activity.findViewById(R.id.rv_book_list);
        EmptyLayout empty = activity.findViewById(R.id.more_book_empty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(empty.isLoadError());

        offline(false);
        empty.performClick();
        waitCount(list, 10);
        assertEquals(EmptyLayout.HIDE_LAYOUT, empty.getErrorState());
    }
}
