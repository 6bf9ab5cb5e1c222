package com.example.daybook.entity;

import java.util.Objects;

/**
 * A search result's key: the same name and author from several sources stand under one key.
 */
public class SearchBookBean {

    private String name;
    private String author;

    public SearchBookBean(String name, String author) {
        this.name = name;
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchBookBean)) return false;
        SearchBookBean that = (SearchBookBean) o;
        // Objects.equals counts two null names, or two null authors, as equal.
        return Objects.equals(name, that.name) && Objects.equals(author, that.author);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, and with no setters it stays stable while
        // the bean is a map key.
        return Objects.hash(name, author);
    }
}
