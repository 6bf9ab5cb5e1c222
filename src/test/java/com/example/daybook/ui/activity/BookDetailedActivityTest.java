/*
 * Drives the book detail screen with books found by Search.searchSync. It checks the name, author
 * and catalogue preview, expanding and collapsing the description, adding the book to the
 * bookcase, opening the reader, and switching to another source. The screen is started either with
 * a list of hits plus the index of the one to show, or with a single book under "book". Catalogue
 * rows are read from RecyclerView view holders, so each wait checks both the adapter's count and
 * that a holder has been laid out.
 */
package com.example.daybook.ui.activity;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.service.BookService;
import com.example.daybook.system.util.Search;
import com.example.daybook.ui.dialog.SourceExchangeDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.StandInServer;

/** The book detail screen started with search hits, against the stand-in book sites. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailedActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Passes the hits as the serializable "SearchBookBean" extra; "sourceIndex" chooses which hit
     * the screen shows first.
     */
    private static BookDetailedActivity start(ArrayList<Book> sources, int sourceIndex) {
        Intent intent = new Intent()
                .putExtra("SearchBookBean", sources)
                .putExtra("sourceIndex", sourceIndex);
        return Robolectric.buildActivity(BookDetailedActivity.class, intent).setup().get();
    }

    /**
     * Reads a row's title from android.R.id.text1. The row must already have a view holder, or
     * this throws a NullPointerException, which is why callers wait for one.
     */
    private static String chapterTitle(RecyclerView rv, int pos) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void showsTheSearchedBookItsChaptersAndAddsItToTheBookcase() throws Exception {
        ArrayList<Book> hits = new ArrayList<>(new Search().searchSync("山海行记", "青石"));
        BookDetailedActivity activity = start(hits, 0);
        assertEquals("山海行记", activity.mTvName.getText().toString());
        assertEquals("青石", activity.mTvAuthor.getText().toString());
        RecyclerView rv = activity.bookDetailRvCatalog;
        // Three chapters are expected, and the holder check keeps chapterTitle from reading a row
        // that is not laid out yet.
        waitUntil("catalogue", () -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("第一章 残图", chapterTitle(rv, 0));

        activity.mTvDesc.performClick();
        // The first tap lifts the line limit to Integer.MAX_VALUE; the second brings it back to 3.
        assertEquals(Integer.MAX_VALUE, activity.mTvDesc.getMaxLines());
        shadowOf(Looper.getMainLooper()).idle();
        activity.mTvDesc.performClick();
        assertEquals(3, activity.mTvDesc.getMaxLines());
        // the bound views drop a tap until the main looper has run once
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BookService.getInstance().isBookCollected(hits.get(0)));
        // isBookCollected is false before the tap and true after it, so the tap itself stores the
        // book; the button label then changes to "已在书架".
        activity.flAddBookcase.performClick();
        assertTrue(BookService.getInstance().isBookCollected(hits.get(0)));
        assertEquals("已在书架", activity.bookDetailTvAdd.getText().toString());

        activity.flOpenBook.performClick();
        // The reader is started with the book being shown as the serializable "book" extra.
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("山海行记", ((Book) read.getSerializableExtra("book")).getName());

        // the book store's copy of a book in the bookcase (no source) opens the bookcase's copy
        Book storeCopy = new Book();
        storeCopy.setName("山海行记");
        storeCopy.setAuthor("青石");
        // This book has only a name and an author; the screen must still load the three-chapter
        // catalogue of the copy stored in the bookcase above.
        BookDetailedActivity collected = Robolectric.buildActivity(BookDetailedActivity.class,
                new Intent().putExtra("book", storeCopy)).setup().get();
        waitUntil("the bookcase copy's catalogue", () -> collected.bookDetailRvCatalog.getAdapter().getItemCount() == 3);
    }

    @Test
    public void moreChaptersShowsTheWholeCatalogueAndAnotherSourceCanBePicked() throws Exception {
        ArrayList<Book> hits = new ArrayList<>(new Search().searchSync("山海行记", "青石"));
        Book jiumo = new Book();
        jiumo.setName("山海行记");
        jiumo.setAuthor("青石");
        jiumo.setSource("jiumo");
        jiumo.setChapterUrl("http://st.kanxshuo.com/book-71925-1.html");
        hits.add(jiumo);
        // Index 1 shows the jiumo book added by hand, which the search did not return. Its
        // catalogue preview holds five rows until the "more" view lists all 48.
        BookDetailedActivity activity = start(hits, 1);
        RecyclerView rv = activity.bookDetailRvCatalog;
        waitUntil("catalogue preview", () -> rv.getAdapter().getItemCount() == 5);
        activity.findViewById(R.id.book_detail_tv_catalog_more).performClick();
        assertEquals(48, rv.getAdapter().getItemCount());

        activity.mTvSource.performClick();
        // Tapping the source label opens a SourceExchangeDialog that lists both hits.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SourceExchangeDialog);
        RecyclerView sources = dialog.findViewById(R.id.dialog_rv_content);
        waitUntil("sources", () -> sources.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, sources.getAdapter().getItemCount());
        // Tapping row 0 closes the dialog, changes the source label to bibi and reloads the
        // three-chapter bibi catalogue.
        sources.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("来源：bibi", activity.mTvSource.getText().toString());
        waitUntil("bibi catalogue", () -> rv.getAdapter().getItemCount() == 3);
    }
}
