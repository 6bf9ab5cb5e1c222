/*
 * Shows a paged list of books for one category or ranking and opens a book's detail page when an
 * item is tapped. initData reads the crawler and category from the intent. initWidget then calls
 * initEvent, which wires the views, builds the adapter and requests page 1. getBooksData fetches a
 * page in the background, and its callbacks post a success or failure message to mHandler, which
 * updates the list, the empty layout and the load-more footer on the UI thread. page and bookList
 * are shared by the loading and click paths. initClick uses mMoreBookAdapter, so it relies on
 * initWidget having run first.
 */
package com.example.daybook.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.entity.bookstore.QDBook;
import com.example.daybook.entity.bookstore.RankBook;
import com.example.daybook.entity.bookstore.SortBook;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.service.BookService;
import com.example.daybook.system.adapter.MoreBookAdapter;
import com.example.daybook.system.util.Search;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.activity.BookDetailedActivity;
import com.example.daybook.ui.activity.SearchBookActivity;
import com.example.daybook.ui.dialog.SourceExchangeDialog;
import com.example.daybook.util.StringHelper;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.BookStoreApi;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.base.FindCrawler;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MoreBookAct extends BaseActivity {
    /**
     * Crawler taken from the intent; it decides how pages are fetched, whether covers are shown
     * and whether a tap needs an online search.
     */
    private FindCrawler findCrawler;
    /**
     * Category or ranking being listed, passed to every fetch and used as the fallback title.
     */
    private BookType curType;
    @BindView(R.id.rv_book_list)
    RecyclerView rvBookList;
    @BindView(R.id.srl_book_list)
    SmartRefreshLayout srlBookList;
    @BindView(R.id.more_book_empty)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.more_book_title)
    TextView mTvTitle;
    @BindView(R.id.more_book_im_back)
    ImageView mImBack;
    @BindView(R.id.more_book_search)
    ImageView mImSearch;//搜索
    private MoreBookAdapter mMoreBookAdapter;
    /**
     * Items in the order the adapter shows them, so a clicked position indexes straight into this
     * list.
     */
    private List<Book> bookList = new ArrayList<>();
    /**
     * 1-based page number of the most recent request; initBookList and the failure branch read it
     * to tell the first page from later ones.
     */
    private int page = 1;
    private String title = "";
    private SourceExchangeDialog mSourceDia;//换源窗口
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    protected void setNightTheme(boolean isNightTheme) {
        super.setNightTheme(isNightTheme);
    }

    protected ActionBar supportActionBar(Toolbar toolbar) {
        return super.supportActionBar(toolbar);
    }

    /**
     * 去除标题栏
     *
     * @param toolbar
     */
    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);

        // Hides both the back arrow and the home icon when an action bar exists; the title and
        // subtitle are then blanked.
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);//设置导航栏取消返回箭头
            actionBar.setDisplayShowHomeEnabled(false);//设置导航栏图标隐藏
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
    }

    protected int getContentId() {
        return R.layout.activity_morebook;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        findCrawler = (FindCrawler) getIntent().getSerializableExtra("findCrawler");
        curType = (BookType) getIntent().getSerializableExtra("booktype");
    }

    protected void initWidget() {
        super.initWidget();
        // The layout supplies its own back button, title and search icon, so the shared toolbar is
        // hidden.
        getmToolbar().setVisibility(View.GONE);
        initEvent();
    }

    private void initEvent() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreBookAct.this, SearchBookActivity.class);
                startActivity(intent);
                Util.lori(MoreBookAct.this);
            }
        });
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBooksData();
            }
        });
        // The empty layout starts in its loading state; HIDE_LAYOUT is set after the first
        // successful load, NETWORK_ERROR after a failed first page.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        // A non-empty "shuhuang" extra takes priority as the title; otherwise curType supplies it,
        // so curType must be set in that case.
        String shuhuang = getIntent().getStringExtra("shuhuang");
        if (!StringHelper.isEmpty(shuhuang)) {
            mTvTitle.setText(""+shuhuang);
        } else {
            mTvTitle.setText(""+curType.getTypeName());
        }
        // Pull-to-refresh stays off and load-more starts off; the handler turns load-more on only
        // after a page arrives, so a failed first load cannot trigger paging.
        srlBookList.setEnableRefresh(false);
        srlBookList.setEnableLoadMore(false);
        srlBookList.setOnLoadMoreListener(refreshLayout -> {
            // The page is bumped before fetching; a failed load puts it back, so the next attempt
            // asks for the same page.
            page++;
            getBooksData();
        });
        // hasImg() tells the adapter whether rows carry cover images.
        mMoreBookAdapter = new MoreBookAdapter(findCrawler.hasImg(), this);
        rvBookList.setLayoutManager(new LinearLayoutManager(this));
        rvBookList.setAdapter(mMoreBookAdapter);
        getBooksData();
    }

    private void getBooksData() {//这里获取书籍分类数据
        // When getTypePage returns true for the current page, no request is sent and the footer
        // switches to its no-more-data state.
        if (findCrawler.getTypePage(curType, page)) {
            srlBookList.finishLoadMoreWithNoMoreData();
            return;
        }
        // The QiDianMobileRank crawler returns its own book types, which are converted to Book
        // here; every other crawler goes through BookStoreApi and already yields Book objects.
        if (findCrawler instanceof QiDianMobileRank) {
            ((QiDianMobileRank) findCrawler).getRankBooks(curType, new ResultCallback() {
                @Override
                public void onFinish(Object o, int sourceIndex) {
                    // Callbacks that arrive after the activity is destroyed post nothing, so the
                    // handler never touches released views.
                    if (MyApplication.isDestroy(MoreBookAct.this))
                        return;
                    List<QDBook> QDbooks = (List<QDBook>) o;
                    List<Book> books = new ArrayList<>();
                    for (QDBook qd : QDbooks) {
                        Book b = new Book();
                        b.setName(qd.getbName());
                        b.setAuthor(qd.getbAuth());
                        b.setImgUrl(qd.getImg());
                        String category=qd.getCat();
                        // Short categories get the suffix appended, e.g. "玄幻" (length 2) becomes
                        // "玄幻小说"; a category already containing "小说", or four characters or
                        // longer, is kept as is.
                        if(!category.contains("小说")&&category.length()<4){
                            category+="小说";
                        }
                        b.setType(category);
                        b.setNewestChapterTitle(qd.getDesc());
                        b.setDesc(qd.getDesc());
                        if (qd instanceof RankBook) {
                            RankBook rankBook = (RankBook) qd;
                            // A rank count equal to the literal text "null" means no rank. With a
                            // rank, updateDate becomes "type-cnt" and the rank fills
                            // newestChapterId; without one, updateDate is just cnt and the type
                            // fills newestChapterId.
                            boolean showRank = !rankBook.getRankCnt().equals("null");
                            b.setUpdateDate(showRank ? b.getType() + "-" + qd.getCnt() : qd.getCnt());
                            b.setNewestChapterId(showRank ? rankBook.getRankCnt() : b.getType());
                        } else if (qd instanceof SortBook) {
                            // Sort results store their count as the update date and their state as
                            // the chapter-id field.
                            b.setUpdateDate(qd.getCnt());
                            b.setNewestChapterId(((SortBook) qd).getState());
                        }
                        books.add(b);
                    }
                    // Posting through mHandler moves the list update onto the thread that owns the
                    // handler.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_ALL_BOOK, books));
                }

                @Override
                public void onError(Exception e) {
                    if (MyApplication.isDestroy(MoreBookAct.this))
                        return;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_ALL_BOOK_FAILED));
                    e.printStackTrace();
                }
            });
        } else {
            BookStoreApi.getBookRankList(curType, findCrawler, new ResultCallback() {
                @Override
                public void onFinish(Object o, int sourceIndex) {
                    if (MyApplication.isDestroy(MoreBookAct.this))
                        return;
                    // The result is forwarded without conversion; the handler casts it to
                    // List<Book>.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_ALL_BOOK, o));
                }

                @Override
                public void onError(Exception e) {
                    if (MyApplication.isDestroy(MoreBookAct.this))
                        return;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_ALL_BOOK_FAILED));
                    e.printStackTrace();
                }
            });
        }
    }

    private final int MSG_GET_ALL_BOOK = 2;
    private final int MSG_GET_ALL_BOOK_FAILED = 4;
    /**
     * Built during field initialisation with the no-argument constructor, so it uses the looper of
     * the thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_ALL_BOOK:
                    initBookList((List<Book>) msg.obj);
                    // Paging is enabled only after the first successful page.
                    srlBookList.setEnableLoadMore(true);
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    break;
                case MSG_GET_ALL_BOOK_FAILED:
                    // A failed first page shows the empty layout's error state (a tap loads again);
                    // a failed later page stops the load-more spinner and is asked for again next.
                    srlBookList.finishLoadMore(false);
                    if (page == 1) mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    else page--;
                    break;
            }
        }
    };
    private void initBookList(List<Book> o) {
        // Page 1 replaces the list and scrolls to the top. A later page is appended: 20 rows plus
        // 20 new gives the adapter 40. Both indicators are stopped either way.
        if (page == 1) {
            mMoreBookAdapter.refreshItems(o);
            bookList.clear();
            bookList.addAll(o);
            rvBookList.scrollToPosition(0);
        } else {
            bookList.addAll(o);
            mMoreBookAdapter.refreshItems(bookList);
        }
        srlBookList.finishRefresh();
        srlBookList.finishLoadMore();
    }
    @Override
    protected void initClick() {
        super.initClick();
        // Lookup by position depends on bookList matching the adapter's order.
        mMoreBookAdapter.setOnItemClickListener((view, position) -> {
            final Book book = bookList.get(position);
            // Crawlers that need no search give a Book that can be opened directly.
            if (!findCrawler.needSearch()) goToBookDetail(book);
            else {//需要在线搜索显示多个相同图书，在显示详细情况
                // A book already in the local collection opens without an online search.
                if (BookService.getInstance().isBookCollected(book)) goToBookDetail(book);//本地书籍
                else {
                    // searchSync blocks, so it runs on a worker thread and only the result is
                    // passed back to the UI thread. An interrupted search is only printed, and the
                    // tap then does nothing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Search search = new Search();
                            try {
                                // This local list of search results hides the field of the same
                                // name inside the thread.
                                List<Book> bookList = search.searchSync(book.getName(), book.getAuthor());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        randomClick(book, bookList);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    //从搜索结果中随机选一个书源打开详情
    final void randomClick(Book book, List<Book> bookList) {
        // Chooses one of the search results at random, e.g. nextInt(3) yields 0, 1 or 2. The
        // chosen result takes the cover, author and description from the tapped listing. The whole
        // result list and the chosen index go to the detail page. No results shows a toast.
        if (bookList.size() > 0) {
            int index = new Random(System.currentTimeMillis()).nextInt(bookList.size());
            Intent intent = new Intent(MoreBookAct.this, BookDetailedActivity.class);
            bookList.get(index).setImgUrl(book.getImgUrl());
            bookList.get(index).setAuthor(book.getAuthor());
            bookList.get(index).setDesc(book.getDesc());
            intent.putExtra("SearchBookBean", (ArrayList) bookList);
            intent.putExtra("sourceIndex", index);
            startActivity(intent);
            Util.lori(this);
        } else {
            ToastUtils.show("未找到该书籍,请去搜索页搜索");
        }
    }

    /**
     * Opens the detail page with the Book under the "book" key.
     */
    public void goToBookDetail(Book book) {
        Intent intent = new Intent(this, BookDetailedActivity.class);
        intent.putExtra("book", book);
        startActivity(intent);
        Util.lori(this);
    }
}
