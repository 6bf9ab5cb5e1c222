package com.example.daybook.webapi.crawler;

import com.example.daybook.enums.BookSource;
import com.example.daybook.webapi.crawler.base.ReadCrawler;
import com.example.daybook.webapi.crawler.read.BibiCrawler;
import com.example.daybook.webapi.crawler.read.JIuMoCrawler;

/**
 * The sources books are read from, and the crawler of a book's source.
 */
public class ReadCrawlerUtil {

    public static final BookSource[] READ_SOURCES = {BookSource.bibi, BookSource.jiumo};

    /** The crawler of the source; null for a source books are not read from. */
    public static ReadCrawler getReadCrawler(String source) {
        if (BookSource.bibi.toString().equals(source)) {
            // A new crawler on each call; callers keep it if they need it again.
            return new BibiCrawler();
        }
        if (BookSource.jiumo.toString().equals(source)) {
            return new JIuMoCrawler();
        }
        return null;
    }
}
