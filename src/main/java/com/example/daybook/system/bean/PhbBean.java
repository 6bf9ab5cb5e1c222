/*
 * One ranking entry as built by AppData.initData: a day and a night drawable ID, a BookType, and
 * the QiDianMobileRank it came from.
 */
package com.example.daybook.system.bean;

import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;

public class PhbBean {
    /**
     * Drawable resource IDs; an entry whose image was never set holds 0.
     */
    int mDayimg;
    int mNightimg;
    BookType mBookType;
    /**
     * In initData every entry gets the same instance.
     */
    QiDianMobileRank mQiDianMobileRank;

    public QiDianMobileRank getQiDianMobileRank() {
        return mQiDianMobileRank;
    }

    public void setQiDianMobileRank(QiDianMobileRank qiDianMobileRank) {
        mQiDianMobileRank = qiDianMobileRank;
    }

    public BookType getBookType() {
        return mBookType;
    }

    public void setBookType(BookType bookType) {
        mBookType = bookType;
    }

    public int getDayimg() {
        return mDayimg;
    }

    public void setDayimg(int dayimg) {
        mDayimg = dayimg;
    }

    public int getNightimg() {
        return mNightimg;
    }

    public void setNightimg(int nightimg) {
        mNightimg = nightimg;
    }

}
