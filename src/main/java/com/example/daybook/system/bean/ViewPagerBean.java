/*
 * Plain carousel item: a book name, an author and an image address, each set through a setter and
 * stored without checks.
 */
package com.example.daybook.system.bean;

/**
 * 轮播图的一项：书名、作者和图片地址
 */
public class ViewPagerBean {
    private String bookname;
    private String author;
    private String imageUrl;

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
