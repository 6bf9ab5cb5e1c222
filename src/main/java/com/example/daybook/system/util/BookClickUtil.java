package com.example.daybook.system.util;

import android.app.Activity;
import android.content.Intent;

import com.example.daybook.application.MyApplication;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.service.BookService;
import com.example.daybook.ui.activity.BookDetailedActivity;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.crawler.base.FindCrawler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A tap on a book of the book store.
 */
public class BookClickUtil {

    /**
     * Opens the book's detail directly when the crawler's books need no search or the book is in
     * the bookcase; else searches the read sources off the main thread and opens a random source of
     * the hits.
     */
    public static void OnClick(Activity activity, FindCrawler findCrawler, Book book, boolean isBanner) {
        // No search runs in either case; the tapped book itself goes to the detail page.
        if (!findCrawler.needSearch() || BookService.getInstance().isBookCollected(book)) {
            Intent intent = new Intent(activity, BookDetailedActivity.class);
            intent.putExtra("book", book);
            activity.startActivity(intent);
            Util.lori(activity);
            return;
        }
        // searchSync blocks, so it runs off the main thread and only the result goes back to the
        // UI thread.
        MyApplication.getApplication().newThread(() -> {
            try {
                List<Book> result = new Search().searchSync(book.getName(), book.getAuthor());
                activity.runOnUiThread(() -> randomClick(activity, book, result, isBanner));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A banner book keeps the source's cover and description; a listed book brings its own.
     */
    private static void randomClick(Activity activity, Book book, List<Book> result, boolean isBanner) {
        // The search can outlast the activity, and no page is started from a destroyed one.
        if (MyApplication.isDestroy(activity)) {
            return;
        }
        if (result.size() > 0) {
            // Seeded with the clock, so repeated taps may land on different sources.
            int index = new Random(System.currentTimeMillis()).nextInt(result.size());
            Book chosen = result.get(index);
            chosen.setAuthor(book.getAuthor());
            if (!isBanner) {
                chosen.setImgUrl(book.getImgUrl());
                chosen.setDesc(book.getDesc());
            }
            Intent intent = new Intent(activity, BookDetailedActivity.class);
            // The cast needs searchSync to return an ArrayList; chosen was changed in place, so
            // the list carries the new author.
            intent.putExtra("SearchBookBean", (ArrayList<Book>) result);
            intent.putExtra("sourceIndex", index);
            activity.startActivity(intent);
            Util.lori(activity);
        } else {
            ToastUtils.show("未找到该书籍,请去搜索页搜索");
        }
    }
}
