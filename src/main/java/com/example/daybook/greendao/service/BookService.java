package com.example.daybook.greendao.service;

import android.database.Cursor;

import com.example.daybook.greendao.GreenDaoManager;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.gen.BookDao;
import com.example.daybook.util.StringHelper;

/**
 * @Description 书架书籍 增查
 */
public class BookService extends BaseService {

    private static volatile BookService sInstance;

    /**
     * This is double-checked locking on a volatile field, so only one instance is ever created.
     */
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
        // The id is 25 random characters. It is not checked against existing ids.
        book.setId(StringHelper.getStringRandom(25));
        addEntity(book);
    }

    /**
     * A book is in the bookcase when a row has its name and author.
     */
    public boolean isBookCollected(Book book) {
        return findBookByAuthorAndName(book.getName(), book.getAuthor()) != null;
    }

    /**
     * The bookcase's copy of the book of that name and author (with its read source), or null.
     */
    public Book findBookByAuthorAndName(String name, String author) {
        Cursor cursor = selectBySql("select * from book where name = ? and author = ?",
                new String[]{"" + name, "" + author});
        if (cursor == null)
            return null;
        try {
            // Only the first matching row is read. select * returns the table's columns in order,
            // which is what readEntity expects from offset 0.
            return cursor.moveToNext() ? ((BookDao) GreenDaoManager.getInstance().getSession().getDao(Book.class)).readEntity(cursor, 0) : null;
        } finally {
            // The cursor is closed on every path, including when readEntity throws.
            cursor.close();
        }
    }
}
