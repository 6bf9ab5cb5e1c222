package com.example.daybook.webapi.crawler.base;

import com.example.daybook.entity.SearchBookBean;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.model.mulvalmap.ConcurrentMultiValueMap;

import java.util.ArrayList;

/**
 * A source books are read from: its search page, chapter lists and chapter text.
 */
public interface ReadCrawler {

    String getCharset();

    Boolean isPost();

    String getNameSpace();

    /**
     * The charset the search key is encoded in, which may differ from the page charset.
     */
    String getSearchCharset();

    /** The search address with a {key} mark; for a POST search the body follows a comma. */
    String getSearchLink();

    String getContentFromHtml(String html);

    ArrayList<Chapter> getChaptersFromHtml(String html);

    /**
     * Results are grouped per SearchBookBean, each key holding its matching books.
     */
    ConcurrentMultiValueMap<SearchBookBean, Book> getBooksFromSearchHtml(String html);
}
