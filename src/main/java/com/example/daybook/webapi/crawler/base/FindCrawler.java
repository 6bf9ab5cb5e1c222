package com.example.daybook.webapi.crawler.base;

import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;

import java.io.Serializable;
import java.util.List;

/**
 * A source books are found in: its types (ranks or categories), each a paged list of books.
 */
public abstract class FindCrawler implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized crawlers readable after field changes.
     */
    private static final long serialVersionUID = 1L;

    public abstract List<BookType> getBookTypes();

    /**
     * Sets the page of the type to fetch next; true when the type has no such page.
     */
    public boolean getTypePage(BookType type, int page) {
        // Only past the last page ends: with page size 3, page 3 is set, page 4 returns true and
        // leaves type unchanged.
        if (page > type.getPageSize()) {
            return true;
        }
        type.setPage(page);
        return false;
    }

    /** The charset of the list pages. */
    public String getCharset() {
        // Subclasses override this for sites in another charset, such as gbk.
        return "utf-8";
    }

    /** The books of one page of a type's list. */
    public abstract List<Book> getFindBooks(String html, BookType type);

    public abstract boolean hasImg();

    /** True when a book must be searched in the read sources before it can be opened. */
    public abstract boolean needSearch();
}
