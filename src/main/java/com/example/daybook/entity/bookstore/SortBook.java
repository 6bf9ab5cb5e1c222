package com.example.daybook.entity.bookstore;

/**
 * A book of a category list, with its state (连载/完本).
 */
public class SortBook extends QDBook {

    /**
     * Unlike RankBook's getter, getState passes a null value through.
     */
    private String state;

    public String getState() {
        return state;
    }
}
