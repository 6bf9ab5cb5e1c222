/*
 * Shows a book's sources in a full-width dialog and lets the user pick one or search again. The
 * passed list is kept by reference: the adapter shows it, a tap reports the book at that position
 * to the listener and closes the dialog, and a finished search clears and refills that same list.
 * search() runs Search.searchSync with the first book's name and author on a worker thread. It
 * applies the result on the UI thread only if no stop or newer search has bumped searchCount and
 * the dialog is still showing.
 */
package com.example.daybook.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.adapter.SearchBookAdapter;
import com.example.daybook.system.util.Search;
import com.example.daybook.widget.RefreshProgressBar;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 换源：lists the book's sources from the search hits; a tap hands the picked source to the
 * listener. Refresh searches the read sources again, stop drops that search.
 */
public class SourceExchangeDialog extends Dialog {

    Toolbar toolbar;
    AppCompatImageView ivRefreshSearch;
    AppCompatImageView ivStopSearch;
    RefreshProgressBar rpb;
    RecyclerView dialogRvContent;

    private Activity mActivity;
    private List<Book> mBooks;
    private SearchBookAdapter mAdapter;
    private OnSourceChangeListener onSourceChangeListener;
    /**
     * A search keeps the value it incremented to, and stopSearch and each new search bump the
     * counter, so an older result fails the check in search().
     */
    private int searchCount;//每次搜索加一，停止的搜索结果不再采用

    public interface OnSourceChangeListener {
        void onSourceChanged(Book book, int pos);
    }

    /**
     * books must hold at least one entry: onCreate titles the dialog with the first book, and
     * search() uses that book as the key.
     */
    public SourceExchangeDialog(Activity activity, List<Book> books) {
        super(activity);
        mActivity = activity;
        mBooks = books;
    }

    public void setOnSourceChangeListener(OnSourceChangeListener listener) {
        onSourceChangeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_book_source);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbar.setTitle("换源");
        toolbar.setSubtitle(mBooks.get(0).getName());
        mAdapter = new SearchBookAdapter(mActivity);
        dialogRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogRvContent.setAdapter(mAdapter);
        mAdapter.refreshItems(mBooks);
        // The listener is optional; the dialog closes whether or not one is set.
        mAdapter.setOnItemClickListener((view, pos) -> {
            if (onSourceChangeListener != null) {
                onSourceChangeListener.onSourceChanged(mBooks.get(pos), pos);
            }
            dismiss();
        });
        ivRefreshSearch.setOnClickListener(v -> search());
        ivStopSearch.setOnClickListener(v -> stopSearch());
        // Opens idle, with the refresh icon shown and the stop icon hidden; no search runs until
        // refresh is tapped.
        stopSearch();
    }

    private void search() {
        int count = ++searchCount;
        // The first book is read when the search starts, and a refill can change it, so a later
        // refresh may search with the first new hit.
        Book book = mBooks.get(0);
        rpb.setIsAutoLoading(true);
        ivRefreshSearch.setVisibility(View.GONE);
        ivStopSearch.setVisibility(View.VISIBLE);
        MyApplication.getApplication().newThread(() -> {
            List<Book> result = null;
            try {
                result = new Search().searchSync(book.getName(), book.getAuthor());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            List<Book> found = result;
            MyApplication.runOnUiThread(() -> {
                // Drops the result if a stop or newer search has intervened, or if the dialog has
                // been closed.
                if (count != searchCount || !isShowing()) {
                    return;
                }
                // A null result (after an interrupt) or an empty one keeps the current list
                // instead of blanking it.
                if (found != null && found.size() > 0) {
                    mBooks.clear();
                    mBooks.addAll(found);
                    mAdapter.refreshItems(mBooks);
                }
                // Ends the loading state the same way a stop does, which also bumps searchCount.
                stopSearch();
            });
        });
    }

    private void stopSearch() {
        searchCount++;
        rpb.setIsAutoLoading(false);
        ivStopSearch.setVisibility(View.GONE);
        ivRefreshSearch.setVisibility(View.VISIBLE);
    }
}
