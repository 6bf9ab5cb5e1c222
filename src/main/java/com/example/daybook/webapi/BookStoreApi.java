/*
 * Loads one page of a book type's list: the given FindCrawler's page is fetched and parsed on a
 * worker thread, and the callback runs on the main thread with either the books or the exception.
 */
package com.example.daybook.webapi;

import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.base.FindCrawler;

import java.util.List;

public class BookStoreApi {

    /**
     * Fetches the type's current page off the main thread and hands its books to the callback on
     * the main thread.
     */
    public static void getBookRankList(BookType type, FindCrawler findCrawler, ResultCallback callback) {
        // Read before the thread starts, so the page set on the type at call time is the one
        // fetched.
        String url = type.getPageUrl();
        MyApplication.getApplication().newThread(() -> {
            try {
                List<Book> books = findCrawler.getFindBooks(OkHttpUtils.getHtml(url, findCrawler.getCharset()), type);
                MyApplication.runOnUiThread(() -> callback.onFinish(books, books.size()));
            } catch (Exception e) {
                MyApplication.runOnUiThread(() -> callback.onError(e));
            }
        });
    }
}
