/*
 * Calls the book source crawlers directly, not through any screen: search by name and author, the
 * bibi read crawler's chapter list and chapter text, rank names and order from QiDianMobileRank,
 * and category paging for the find crawlers. Results delivered through callbacks are collected in
 * an Answer and awaited with waitUntil. The paging loops call getTypePage with page numbers from 1
 * and stop when it returns true, which the last check shows happens first at pageSize + 1, so
 * every declared page is fetched once.
 */
package com.example.daybook.webapi;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.entity.bookstore.RankBook;
import com.example.daybook.entity.bookstore.SortBook;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.system.util.Search;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.ReadCrawlerUtil;
import com.example.daybook.webapi.crawler.base.FindCrawler;
import com.example.daybook.webapi.crawler.base.ReadCrawler;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;
import com.example.daybook.webapi.crawler.read.MiaoBiReadCrawler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** The book sources against the stand-in book sites: search, chapters, text, ranks and paging. */
@RunWith(RobolectricTestRunner.class)
public class BookSourcesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void searchFindsABibiBookAndItsChapterTextAcrossPages() throws Exception {
        // Name and author must both match: the same name with another author gives an empty list,
        // and so does an unknown name with a null author.
        List<Book> found = new Search().searchSync("山海行记", "青石");
        assertEquals(1, found.size());
        Book book = found.get(0);
        assertEquals("bibi", book.getSource());
        assertEquals("玄幻", book.getType());
        assertEquals("第三章 渡口", book.getNewestChapterTitle());
        assertTrue(new Search().searchSync("山海行记", "南风").isEmpty());
        assertTrue(new Search().searchSync("无此书", null).isEmpty());

        ReadCrawler crawler = ReadCrawlerUtil.getReadCrawler(book.getSource());
        // The read crawler is picked by the hit's source string, and every page is fetched with
        // that crawler's charset before it is parsed.
        ArrayList<Chapter> chapters = crawler.getChaptersFromHtml(OkHttpUtils.getHtml(book.getChapterUrl(), crawler.getCharset()));
        assertEquals(3, chapters.size());
        assertEquals("第一章 残图", chapters.get(0).getTitle());
        String text = crawler.getContentFromHtml(OkHttpUtils.getHtml(chapters.get(0).getUrl(), crawler.getCharset()));
        // the chapter's second half is on its "_2" page
        assertTrue(text, text.contains("清晨的雾还没有散") && text.contains("离开村子的念头"));
        // The first page's text must come before the continuation page's text, and the pager link
        // "下一页" must not appear in the result.
        assertTrue(text.indexOf("清晨") < text.indexOf("走到山腰"));
        assertFalse(text.contains("下一页"));
        // A bare contentbox div, with no other blocks around it, still yields its text.
        assertEquals("a page without source and pager blocks", "独页正文", crawler.getContentFromHtml("<div class=\"contentbox\">独页正文</div>").trim());
    }

    @Test
    public void ranksGoByTheirFigureAndEachCategoryHoldsItsOwnBooks() {
        // With false, twelve rank types are expected, named and ordered as in this array.
        List<BookType> ranks = new QiDianMobileRank(false).getBookTypes();
        String[] names = {"风云榜", "畅销榜", "阅读榜", "粉丝榜", "推荐榜", "龙虎榜", "更新榜", "大神榜", "新书榜", "新人榜", "收藏榜", "免费榜"};
        assertEquals(names.length, ranks.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ranks.get(i).getTypeName());
        }
        // a rank, page by page: highest figure first
        QiDianMobileRank rank = new QiDianMobileRank(false);
        BookType fengyun = ranks.get(0);
        List<Integer> figures = new ArrayList<>();
        // Fetches pages from 1 until getTypePage returns true. All 30 figures gathered across the
        // pages must already be in descending order, which the reverse-sorted copy checks.
        for (int page = 1; !rank.getTypePage(fengyun, page); page++) {
            for (Object book : qiDianBooks(rank, fengyun)) {
                // getRankCnt returns a string, and parsing it makes any figure that is not a
                // number fail the test here.
                figures.add(Integer.parseInt(((RankBook) book).getRankCnt()));
            }
        }
        assertEquals(30, figures.size());
        List<Integer> ordered = new ArrayList<>(figures);
        ordered.sort(Collections.reverseOrder());
        assertEquals(ordered, figures);

        // every category of every find source: each page it declares holds enough books for a
        // grid or block, all of that category
        for (boolean female : new boolean[]{false, true}) {
            // The two-argument constructor is used once with false and once with true. Every
            // declared page of every type must hold at least eight SortBooks, and each book's
            // category must equal the type's name.
            QiDianMobileRank sorts = new QiDianMobileRank(female, true);
            for (BookType type : sorts.getBookTypes()) {
                for (int page = 1; !sorts.getTypePage(type, page); page++) {
                    List<?> books = qiDianBooks(sorts, type);
                    assertTrue(type.getTypeName() + page, books.size() >= 8);
                    for (Object book : books) {
                        assertEquals(type.getTypeName(), ((SortBook) book).getCat());
                    }
                }
            }
        }
        for (FindCrawler crawler : new FindCrawler[]{new Ben100ReadCrawler(), new MiaoBiReadCrawler()}) {
            for (BookType type : crawler.getBookTypes()) {
                for (int number = 1; !crawler.getTypePage(type, number); number++) {
                    Answer page = new Answer();
                    // For these two crawlers, books come through BookStoreApi.getBookRankList, and
                    // each Book's type must equal the type's name.
                    BookStoreApi.getBookRankList(type, crawler, page);
                    waitUntil(type.getTypeName(), () -> page.done);
                    List<?> books = (List<?>) page.result;
                    assertTrue(type.getTypeName() + number, books.size() >= 8);
                    for (Object book : books) {
                        assertEquals(type.getTypeName(), ((Book) book).getType());
                    }
                }
            }
        }
        Ben100ReadCrawler ben100 = new Ben100ReadCrawler();
        BookType type = ben100.getBookTypes().get(1);
        // Checks the boundary for type index 1: its last declared page is still in range, and the
        // page after it is not.
        assertFalse(ben100.getTypePage(type, type.getPageSize()));
        assertTrue(ben100.getTypePage(type, type.getPageSize() + 1));
    }

    /**
     * Starts the asynchronous rank fetch for the type and blocks until the callback has set done.
     */
    private static List<?> qiDianBooks(QiDianMobileRank crawler, BookType type) {
        Answer answer = new Answer();
        crawler.getRankBooks(type, answer);
        waitUntil(type.getTypeName(), () -> answer.done);
        return (List<?>) answer.result;
    }

    /**
     * Holds one callback's result. done is volatile and is written after result, so once the
     * waiting thread reads done as true it also sees result.
     */
    private static class Answer implements ResultCallback {
        volatile boolean done;
        Object result;

        @Override
        public void onFinish(Object o, int code) {
            result = o;
            done = true;
        }

        @Override
        public void onError(Exception e) {
            // An error becomes an AssertionError thrown from inside the callback.
            throw new AssertionError(e);
        }
    }
}
