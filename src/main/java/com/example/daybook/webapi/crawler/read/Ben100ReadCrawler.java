/*
 * Finds books on a category site: six types, each built with 3 as its page size, whose HTML is
 * scraped with Jsoup into Book entries tagged with the ben100 source. It keeps the default utf-8
 * charset and reports no cover pictures.
 */
package com.example.daybook.webapi.crawler.read;

import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.enums.BookSource;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.webapi.crawler.base.FindCrawler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

//笨100名著: 分类书单

public class Ben100ReadCrawler extends FindCrawler {

    public static final String NAME_SPACE = "http://www.ben100.com";
    private static final String[] TYPES = {"盗墓悬疑", "世界名著", "人物传记", "言情小说", "科幻小说", "武侠小说"};

    @Override
    public List<BookType> getBookTypes() {
        List<BookType> types = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // Category number is index plus one: the first type requests NAME_SPACE followed by
            // /sort/1/{page}.html.
            types.add(new BookType(TYPES[i], NAME_SPACE + "/sort/" + (i + 1) + "/{page}.html", 3));
        }
        return types;
    }

    /**
     * Each book is an li of ul.booklist: a.name, span.author, span.type, p.desc.
     */
    @Override
    public List<Book> getFindBooks(String html, BookType type) {
        List<Book> books = new ArrayList<>();
        for (Element li : Jsoup.parse(html).select("ul.booklist li")) {
            Book book = new Book();
            // Jsoup's text() on an empty selection gives an empty string, so a missing field
            // leaves that property empty instead of failing.
            book.setName(li.select("a.name").text());
            book.setAuthor(li.select("span.author").text());
            book.setType(li.select("span.type").text());
            book.setDesc(li.select("p.desc").text());
            book.setSource(BookSource.ben100.toString());
            books.add(book);
        }
        return books;
    }

    @Override
    public boolean hasImg() {
        return false;
    }

    @Override
    public boolean needSearch() {
        return true;
    }
}
