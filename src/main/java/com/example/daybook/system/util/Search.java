package com.example.daybook.system.util;

import com.example.daybook.entity.SearchBookBean;
import com.example.daybook.enums.BookSource;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.model.mulvalmap.ConcurrentMultiValueMap;
import com.example.daybook.util.StringHelper;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.crawler.ReadCrawlerUtil;
import com.example.daybook.webapi.crawler.base.ReadCrawler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Searches every read source for a book at once and keeps the hits with the same name and author;
 * without an author (a key search) every hit whose name holds the key.
 */
public class Search {

    /**
     * Blocks until every source has answered; a source that fails adds nothing.
     */
    public List<Book> searchSync(String name, String author) throws InterruptedException {
        List<Callable<List<Book>>> tasks = new ArrayList<>();
        for (BookSource source : ReadCrawlerUtil.READ_SOURCES) {
            // One crawler per source, taken here so each task uses its own.
            ReadCrawler crawler = ReadCrawlerUtil.getReadCrawler(source.toString());
            tasks.add(() -> search(crawler, name));
        }
        // One thread per source, so all sources are asked at once. With no sources the size is 0,
        // and newFixedThreadPool throws IllegalArgumentException.
        ExecutorService executor = Executors.newFixedThreadPool(tasks.size());
        List<Book> result = new ArrayList<>();
        try {
            // invokeAll returns only when every task is done. Futures come in source order, so the
            // result keeps that order.
            for (Future<List<Book>> future : executor.invokeAll(tasks)) {
                try {
                    for (Book book : future.get()) {
                        // With an empty author any name containing the key matches. Otherwise the
                        // name and the author must both be equal.
                        if (StringHelper.isEmpty(author) ? book.getName().contains(name)
                                : name.equals(book.getName()) && author.equals(book.getAuthor())) {
                            result.add(book);
                        }
                    }
                } catch (ExecutionException e) {
                    // A failing source is only logged; the other sources still count.
                    e.printStackTrace();
                }
            }
        } finally {
            // In finally, so the pool threads end even when the wait is interrupted.
            executor.shutdown();
        }
        return result;
    }

    /**
     * The search link holds {key}; for a POST search the form body follows the link's comma.
     */
    private List<Book> search(ReadCrawler crawler, String key) throws Exception {
        // The key is URL-encoded in the source's own search charset; for example, a space becomes
        // "+".
        String link = crawler.getSearchLink().replace("{key}", URLEncoder.encode(key, crawler.getSearchCharset()));
        String html;
        if (crawler.isPost()) {
            // A POST link must hold a comma. Without one substring throws, and this source adds
            // nothing.
            int comma = link.indexOf(',');
            html = OkHttpUtils.getHtml(link.substring(0, comma), link.substring(comma + 1), crawler.getCharset());
        } else {
            html = OkHttpUtils.getHtml(link, crawler.getCharset());
        }
        List<Book> books = new ArrayList<>();
        ConcurrentMultiValueMap<SearchBookBean, Book> found = crawler.getBooksFromSearchHtml(html);
        // A null parse result gives an empty list.
        if (found != null) {
            for (SearchBookBean bean : found.keySet()) {
                books.addAll(found.getValues(bean));
            }
        }
        return books;
    }
}
