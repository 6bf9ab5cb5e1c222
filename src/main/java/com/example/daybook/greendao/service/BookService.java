package com.example.daybook.greendao.service;

import android.database.Cursor;

import com.example.daybook.greendao.entity.Book;
import com.example.daybook.util.StringHelper;

/**
 * @Description 书架书籍 增查
 */
public class BookService extends BaseService {

    private static volatile BookService sInstance;

    public static BookService getInstance() {
        if (sInstance == null) {
            synchronized (BookService.class) {
                if (sInstance == null) {
                    sInstance = new BookService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds the book to the bookcase under a new random id, unless a book of that name and author
     * is there already.
     */
    public void addBook(Book book) {
        if (isBookCollected(book)) {
            return;
        }
        book.setId(StringHelper.getStringRandom(25));
        addEntity(book);
    }

    /**
     * A book is in the bookcase when a row has its name and author.
     */
    public boolean isBookCollected(Book book) {
        Cursor cursor = selectBySql("select * from book where name = ? and author = ?",
                new String[]{"" + book.getName(), "" + book.getAuthor()});
        if (cursor == null)
            return false;
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }
}
