package com.example.daybook.webapi;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.entity.bookstore.QDBook;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.system.util.Search;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.ReadCrawlerUtil;
import com.example.daybook.webapi.crawler.base.ReadCrawler;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
        List<Book> found = new Search().searchSync("山海行记", "青石");
        assertEquals(1, found.size());
        Book book = found.get(0);
        assertEquals("bibi", book.getSource());
        assertEquals("玄幻", book.getType());
        assertEquals("第三章 渡口", book.getNewestChapterTitle());
        assertTrue(new Search().searchSync("山海行记", "南风").isEmpty());
        assertTrue(new Search().searchSync("无此书", null).isEmpty());

        ReadCrawler crawler = ReadCrawlerUtil.getReadCrawler(book.getSource());
        ArrayList<Chapter> chapters = crawler.getChaptersFromHtml(OkHttpUtils.getHtml(book.getChapterUrl(), crawler.getCharset()));
        assertEquals(3, chapters.size());
        assertEquals("第一章 残图", chapters.get(0).getTitle());
        String text = crawler.getContentFormHtml(OkHttpUtils.getHtml(chapters.get(0).getUrl(), crawler.getCharset()));
        // the chapter's second half is on its "_2" page
        assertTrue(text, text.contains("清晨的雾还没有散") && text.contains("离开村子的念头"));
        assertTrue(text.indexOf("清晨") < text.indexOf("走到山腰"));
        assertFalse(text.contains("下一页"));
    }

    @Test
    public void qiDianRanksAndBen100PagesGiveBooks() {
        List<BookType> ranks = new QiDianMobileRank(false).getBookTypes();
        String[] names = {"风云榜", "畅销榜", "阅读榜", "粉丝榜", "推荐榜", "龙虎榜", "更新榜", "大神榜", "新书榜", "新人榜", "收藏榜", "免费榜"};
        assertEquals(names.length, ranks.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ranks.get(i).getTypeName());
        }
        Answer qd = new Answer();
        new QiDianMobileRank(false).getRankBooks(ranks.get(0), qd);
        waitUntil("qidian rank", () -> qd.done);
        assertTrue(((List<?>) qd.result).size() > 0);
        assertTrue(((List<?>) qd.result).get(0) instanceof QDBook);

        Ben100ReadCrawler ben100 = new Ben100ReadCrawler();
        BookType type = ben100.getBookTypes().get(1);
        assertFalse(ben100.getTypePage(type, type.getPageSize()));
        assertTrue(ben100.getTypePage(type, type.getPageSize() + 1));
        Answer page = new Answer();
        BookStoreApi.getBookRankList(type, ben100, page);
        waitUntil("ben100 page", () -> page.done);
        List<?> books = (List<?>) page.result;
        assertEquals(10, books.size());
        assertFalse(((Book) books.get(0)).getName().isEmpty());
    }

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
            throw new AssertionError(e);
        }
    }
}
