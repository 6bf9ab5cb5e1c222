package com.example.daybook.entity.bookstore;

import java.io.Serializable;

/**
 * One type (a rank or a category) of a find source: its name, the address of its list with a
 * {page} mark, how many pages it has and the page to fetch next.
 */
public class BookType implements Serializable {

    private static final long serialVersionUID = 1L;
    private String typeName;
    private String url;
    private int pageSize;
    /**
     * Starts at 1, and setPage changes it.
     */
    private int page = 1;

    public BookType(String typeName, String url, int pageSize) {
        this.typeName = typeName;
        this.url = url;
        this.pageSize = pageSize;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** The address of the current page. */
    public String getPageUrl() {
        // Every {page} mark is replaced. For example, "list_{page}" with page 3 gives "list_3". A
        // url without the mark is returned unchanged.
        return url.replace("{page}", String.valueOf(page));
    }
}
