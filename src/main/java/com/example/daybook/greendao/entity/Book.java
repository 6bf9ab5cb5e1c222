/*
 * One book of the bookcase, mapped by BookDao to the table book, with id as its text primary key.
 * Every field is a String, and each one matches a column in the column order that BookDao uses.
 * Being Serializable, it can be handed between screens in an Intent or Bundle.
 */
package com.example.daybook.greendao.entity;

import java.io.Serializable;

public class Book implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primary key of the table book; BookDao.getKey returns it, and the column is NOT NULL, so it
     * must be set before a row is written.
     */
    private String id;
    private String name;
    private String chapterUrl;
    private String imgUrl;
    private String desc;
    private String author;
    private String type;
    /**
     * Kept as text; no date format is checked here.
     */
    private String updateDate;
    private String newestChapterId;
    private String newestChapterTitle;
    /**
     * Holds a BookSource constant's name.
     */
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getNewestChapterId() {
        return newestChapterId;
    }

    public void setNewestChapterId(String newestChapterId) {
        this.newestChapterId = newestChapterId;
    }

    public String getNewestChapterTitle() {
        return newestChapterTitle;
    }

    public void setNewestChapterTitle(String newestChapterTitle) {
        this.newestChapterTitle = newestChapterTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
