package com.example.daybook.entity.bookstore;

/**
 * A book of a rank list, with its rank figure.
 */
public class RankBook extends QDBook {

    private String rankCnt;

    /** The rank figure; the text "null" when the list gives none. */
    public String getRankCnt() {
        // Never returns null, so the result can be shown as text directly.
        return String.valueOf(rankCnt);
    }
}
