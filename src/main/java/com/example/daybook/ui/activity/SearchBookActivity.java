/*
 * Runs the book search screen. Typing, the editor action, the confirm button, pull-to-refresh and
 * a history tag all post message 1, and search() then either resets to the history tags for an
 * empty key or starts getData and records the key in history. getData searches on a worker thread
 * and groups the hits by name and author. Unless a stop or a newer search has bumped searchCount
 * by then, it posts message 3 with the groups and then message 2. The worker touches no views: it
 * uses a copy of the key taken before it starts and reaches the screen only through mHandler on
 * the main thread.
 */
package com.example.daybook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.entity.SearchBookBean;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.adapter.SearchBookAdapter;
import com.example.daybook.system.util.ListDataSave;
import com.example.daybook.system.util.Search;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.TagContainerLayout;
import com.example.daybook.system.view.TagView;
import com.example.daybook.util.StringHelper;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.widget.RefreshProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Book search screen, the shape of SearchVoiceActivity over Search: the history tags until a key
 * is searched, then one row per book (name and author) found in the read sources; a tap opens the
 * book's detail with all its sources. UI steps run through mHandler as message codes 1 (search),
 * 2 (stop the loading indicators) and 3 (show results).
 */
public class SearchBookActivity extends BaseActivity {

    EditText etSearchKey;
    ImageView mImageViewXx;
    TextView tvSearchConform;
    RecyclerView rvSearchBooksList;
    LinearLayout llSuggestBooksView;
    LinearLayout llAnimalin;
    /**
     * The auto-loading animation is on while a non-empty search is pending: search() turns it on,
     * and message 2, the stop button's message or an empty key turns it off.
     */
    RefreshProgressBar rpb;
    ListView lvHistoryList;
    ImageView llClearHistory;
    LinearLayout llHistoryView;
    TagContainerLayout tgSuggestBook;
    TagContainerLayout tghistory;
    ImageView renewByImage;
    /**
     * Pull-to-refresh is enabled only after a non-empty search, so a pull re-runs the current key;
     * an empty-key search turns it off again.
     */
    SmartRefreshLayout srlSearchBookList;
    /**
     * Shown while a search runs; a press bumps searchCount so the running worker's result is
     * dropped.
     */
    FloatingActionButton fabSearchStop;
    RadioGroup rbSearchFilter;
    AppCompatRadioButton rbAllSearch;
    AppCompatRadioButton rbFuzzySearch;
    AppCompatRadioButton rbPreciseSearch;

    /**
     * Trimmed text of the input field, updated by afterTextChanged and read on the main thread by
     * search() and getData.
     */
    private String searchKey;
    /**
     * Written on the main thread and read by the worker in getData; volatile makes the worker see
     * the latest increment. Example: getData takes ticket 5, a stop makes it 6, and the result of
     * ticket 5 is never posted.
     */
    private volatile int searchCount;//每次搜索加一，停止的搜索结果不再采用
    /**
     * Replaced with a fresh list from storage by every initHistoryList call, so search() and the
     * tag listeners edit whatever that call last loaded and then write it back under "history".
     */
    private List<String> mSearchHistories = new ArrayList<>();
    private ListDataSave mSearchHistorySave;//书籍搜索历史，新的在前（有声搜索另有其表）
    private SearchBookAdapter mSearchBookAdapter;
    /**
     * Index i matches adapter row i. Message 3 replaces this list and an empty-key search resets
     * it, and every inner list holds at least one book.
     */
    private List<ArrayList<Book>> mSourceLists = new ArrayList<>();//每行一本书的各书源

    @Override
    protected int getContentId() {
        return R.layout.activity_search_book;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Every read and write of the history in this class uses the key "history" inside this
        // store.
        mSearchHistorySave = new ListDataSave(this, "searchbook");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getmToolbar().setVisibility(View.GONE);
        etSearchKey.requestFocus();
        // Any editor action posts message 1, not only the search action; returning true marks the
        // action as handled.
        etSearchKey.setOnEditorActionListener((v, i, event) -> {
            mHandler.sendMessage(mHandler.obtainMessage(1));
            return true;
        });
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed before the check, so a key of only spaces counts as empty.
                searchKey = editable.toString().trim();
                // Clearing the field resets the screen at once through a search with the empty
                // key. Non-empty text only shows the clear icon and waits for an explicit search.
                if (StringHelper.isEmpty(searchKey)) {
                    mImageViewXx.setVisibility(View.GONE);
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                } else {
                    mImageViewXx.setVisibility(View.VISIBLE);
                }
            }
        });
        // Setting empty text passes through afterTextChanged above, which triggers the reset to
        // history.
        mImageViewXx.setOnClickListener(view -> etSearchKey.setText(""));

        mSearchBookAdapter = new SearchBookAdapter(this);
        rvSearchBooksList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchBooksList.setAdapter(mSearchBookAdapter);
        // pos indexes mSourceLists directly because message 3 builds the rows in the same order as
        // that list.
        mSearchBookAdapter.setOnItemClickListener((view, pos) -> goToBookDetail(mSourceLists.get(pos)));
        srlSearchBookList.setOnRefreshListener(refreshLayout -> mHandler.sendMessage(mHandler.obtainMessage(1)));
        // Refresh stays off until search() runs with a non-empty key.
        srlSearchBookList.setEnableRefresh(false);
        fabSearchStop.setVisibility(View.GONE);
        initHistoryList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Back first closes the keyboard when Util.isSoftShowing returns true. Only a press with
        // the keyboard gone finishes the activity.
        findViewById(R.id.search_im_back).setOnClickListener(view -> {
            if (Util.isSoftShowing(SearchBookActivity.this)) {
                hideSoftInput();
            } else {
                finish();
            }
        });
        tvSearchConform.setOnClickListener(view -> mHandler.sendMessage(mHandler.obtainMessage(1)));
        // Bumping searchCount makes the running worker fail its ticket check, and message 2 ends
        // the loading state at once.
        fabSearchStop.setOnClickListener(view -> {
            searchCount++;
            mHandler.sendMessage(mHandler.obtainMessage(2));
        });
        // Clears the history in memory, saves the empty list and reloads the tags from storage.
        llClearHistory.setOnClickListener(view -> {
            mSearchHistories.clear();
            mSearchHistorySave.setDataList("history", mSearchHistories);
            initHistoryList();
        });
    }

    /**
     * 搜索历史记录
     */
    private void initHistoryList() {
        // Reloads the list from storage on every call, so the tags show what storage returns; the
        // history block is hidden when that list is empty.
        mSearchHistories = mSearchHistorySave.getDataList("history");
        if (mSearchHistories.size() == 0) {
            llHistoryView.setVisibility(View.GONE);
        } else {
            llHistoryView.setVisibility(View.VISIBLE);
            // Tags follow list order, newest first, since search() inserts each key at index 0.
            tghistory.setTags(mSearchHistories.toArray(new String[0]));
            // The listener is set again on each reload, and its position indexes mSearchHistories,
            // the list the tags were just built from.
            tghistory.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    // setText fires afterTextChanged synchronously, so searchKey already holds the
                    // tag before message 1 is handled.
                    etSearchKey.setText(text);
                    etSearchKey.setSelection(text.length());
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                }

                @Override
                public void onTagLongClick(int position, String text) {
                    // A long press removes that entry by position, saves the list and rebuilds the
                    // tags.
                    mSearchHistories.remove(position);
                    mSearchHistorySave.setDataList("history", mSearchHistories);
                    initHistoryList();
                }

                @Override
                public void onSelectedTagDrag(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });
        }
    }

    /**
     * Searches the read sources for the key as a book name off the main thread; the hits of one
     * name and author make one row.
     */
    private void getData() {
        // The pre-incremented value is this search's ticket. A later increment from a new search,
        // a stop, an empty key or onDestroy makes it stale.
        int count = ++searchCount;
        // The key is copied here so that later typing cannot change what the worker searches.
        String key = searchKey;
        MyApplication.getApplication().newThread(() -> {
            List<Book> result = new ArrayList<>();
            // If the search is interrupted, result stays empty; with a current ticket that ends as
            // zero rows and the not-found toast.
            try {
                // The key is passed alone, with null where SourceExchangeDialog passes the author.
                result = new Search().searchSync(key, null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // LinkedHashMap keeps the rows in the order each name and author first appears, and
            // lookups use SearchBookBean's equals and hashCode. Example: hits A/x from source 1,
            // B/y from source 1 and A/x from source 2 give the rows [A/x: 1, 2] and [B/y: 1],
            // provided beans with the same name and author compare equal.
            Map<SearchBookBean, ArrayList<Book>> books = new LinkedHashMap<>();
            for (Book book : result) {
                SearchBookBean bean = new SearchBookBean(book.getName(), book.getAuthor());
                if (!books.containsKey(bean)) {
                    books.put(bean, new ArrayList<>());
                }
                books.get(bean).add(book);
            }
            // The ticket check runs on the worker; a stale search posts neither message.
            if (count == searchCount) {
                // The groups are copied into an ArrayList so message 3 receives a list it can
                // index by row.
                mHandler.sendMessage(mHandler.obtainMessage(3, new ArrayList<>(books.values())));
                // Posted after message 3, so the queue shows the rows before the loading
                // indicators stop.
                mHandler.sendMessage(mHandler.obtainMessage(2));
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it uses the main Looper and handles messages in the order they were posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    search();
                    break;
                case 2:
                    // Message 2 arrives both when a search completes and when the stop button is
                    // pressed: it ends pull-to-refresh, the spinner and the stop button.
                    srlSearchBookList.finishRefresh();
                    rpb.setIsAutoLoading(false);
                    fabSearchStop.setVisibility(View.GONE);
                    break;
                case 3:
                    // Unchecked cast; getData is the only sender of code 3, and it always sends a
                    // list of ArrayList<Book>.
                    mSourceLists = (List<ArrayList<Book>>) msg.obj;
                    List<Book> books = new ArrayList<>();
                    for (ArrayList<Book> sources : mSourceLists) {
                        // getData creates a group only when it adds a book to it, so get(0) cannot
                        // fail. The row shows the first source found.
                        books.add(sources.get(0));
                    }
                    mSearchBookAdapter.refreshItems(books);
                    if (books.size() == 0) {
                        ToastUtils.show("未搜索到该书");
                    }
                    break;
            }
        }
    };

    /**
     * Handles message 1. An empty key returns the screen to the history state; a non-empty key
     * starts a search and records the key.
     */
    private void search() {
        if (StringHelper.isEmpty(searchKey)) {
            // Bumping searchCount drops any search still running, so its result cannot refill the
            // cleared list.
            searchCount++;
            rpb.setIsAutoLoading(false);
            fabSearchStop.setVisibility(View.GONE);
            rvSearchBooksList.setVisibility(View.GONE);
            llAnimalin.setVisibility(View.VISIBLE);
            initHistoryList();
            // Keeps mSourceLists matching the adapter, which is emptied on the next line.
            mSourceLists = new ArrayList<>();
            mSearchBookAdapter.refreshItems(new ArrayList<>());
            srlSearchBookList.setEnableRefresh(false);
        } else {
            rpb.setIsAutoLoading(true);
            fabSearchStop.setVisibility(View.VISIBLE);
            srlSearchBookList.setEnableRefresh(true);
            rvSearchBooksList.setVisibility(View.VISIBLE);
            llAnimalin.setVisibility(View.GONE);
            // getData copies the key and takes its ticket before the history changes.
            getData();
            // Remove-then-insert moves a repeated key to the front instead of adding it twice:
            // history [b, a] and a search for a give [a, b].
            mSearchHistories.remove(searchKey);
            mSearchHistories.add(0, searchKey);
            // Saved at once; the tags are redrawn only when initHistoryList runs again.
            mSearchHistorySave.setDataList("history", mSearchHistories);
            hideSoftInput();
        }
    }

    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless the user forced it open.
        manager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 书籍详情：该书的全部书源，先显示第一个
     */
    private void goToBookDetail(ArrayList<Book> sources) {
        Intent intent = new Intent(this, BookDetailedActivity.class);
        // The whole group goes under the extra "SearchBookBean" with "sourceIndex" 0, which
        // matches the book the row showed.
        intent.putExtra("SearchBookBean", sources);
        intent.putExtra("sourceIndex", 0);
        startActivity(intent);
        Util.lori(this);
    }

    @Override
    protected void onDestroy() {
        // Bumping searchCount first makes a still-running worker skip posting. Removing all
        // callbacks and messages then drops anything already queued, so no handler step reaches
        // the views after destroy.
        searchCount++;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
