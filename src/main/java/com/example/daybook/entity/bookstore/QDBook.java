package com.example.daybook.entity.bookstore;

import java.io.Serializable;

/**
 * A book as the QiDian mobile site lists it (its JSON field names).
 */
public class QDBook implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The field names follow the list's JSON keys, so renaming one stops that value being filled.
     */
    private String bid;
    private String bName;
    private String bAuth;
    private String desc;
    private String cat;
    private String cnt;

    public String getbName() {
        return bName;
    }

    public String getbAuth() {
        return bAuth;
    }

    public String getDesc() {
        return desc;
    }

    public String getCat() {
        return cat;
    }

    public String getCnt() {
        return cnt;
    }

    /** The cover's address, made from the book id. */
    public String getImg() {
        // A null bid goes into the address as the text "null".
        return "http://bookcover.yuewen.com/qdbimg/349573/" + bid + "/150";
    }
}
