/*
 * One chapter row, mapped by ChapterDao to the table chapter. bookId holds the owning book's id,
 * but the table declares no foreign key, so nothing links the two tables in the database.
 */
package com.example.daybook.greendao.entity;

import java.io.Serializable;

public class Chapter implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String bookId;
    /**
     * A primitive int in a NOT NULL column, so an unset chapter is stored as 0.
     */
    private int number;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
