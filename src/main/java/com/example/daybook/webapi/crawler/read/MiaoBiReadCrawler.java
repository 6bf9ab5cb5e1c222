/*
 * Finds books on a GBK-encoded category site: six types, each built with 3 as its page size, whose
 * HTML is scraped with Jsoup into Book entries carrying a cover URL, newest chapter title and the
 * miaobi source.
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

//妙笔阁: 分类书单 (GBK)

public class MiaoBiReadCrawler extends FindCrawler {

    public static final String NAME_SPACE = "http://www.miaobige.com";
    private static final String[] TYPES = {"玄幻奇幻", "武侠仙侠", "都市言情", "历史军事", "科幻灵异", "网游竞技"};

    @Override
    public List<BookType> getBookTypes() {
        List<BookType> types = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // The first type requests NAME_SPACE followed by /sort/1_{page}/; the page mark
            // follows an underscore inside the folder name.
            types.add(new BookType(TYPES[i], NAME_SPACE + "/sort/" + (i + 1) + "_{page}/", 3));
        }
        return types;
    }

    @Override
    public String getCharset() {
        // BookStoreApi hands this to OkHttpUtils.getHtml, which decodes the response bytes with it
        // in place of the default utf-8.
        return "gbk";
    }

    /**
     * Each book is a div.item: h3 a (name), img@src (cover), span.author, span.sort, span.last
     * (newest chapter), div.intro (description).
     */
    @Override
    public List<Book> getFindBooks(String html, BookType type) {
        List<Book> books = new ArrayList<>();
        for (Element item : Jsoup.parse(html).select("div.item")) {
            Book book = new Book();
            book.setName(item.select("h3 a").text());
            // The src attribute is taken as a site-relative path and prefixed with NAME_SPACE.
            book.setImgUrl(NAME_SPACE + item.select("img").attr("src"));
            book.setAuthor(item.select("span.author").text());
            book.setType(item.select("span.sort").text());
            book.setNewestChapterTitle(item.select("span.last").text());
            book.setDesc(item.select("div.intro").text());
            book.setSource(BookSource.miaobi.toString());
            books.add(book);
        }
        return books;
    }

    @Override
    public boolean hasImg() {
        return true;
    }

    @Override
    public boolean needSearch() {
        return true;
    }
}
