/*
 * One saved search entry, with id, typed text and creation date all as strings. The no-argument
 * constructor allows an empty instance that is filled through the setters.
 */
package com.example.daybook.greendao.entity;

import java.io.Serializable;

public class SearchVoiceHistory implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String content;
    /**
     * Plain text; no date format is checked here.
     */
    private String createDate;

    public SearchVoiceHistory(String id, String content, String createDate) {
        this.id = id;
        this.content = content;
        this.createDate = createDate;
    }

    public SearchVoiceHistory() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
