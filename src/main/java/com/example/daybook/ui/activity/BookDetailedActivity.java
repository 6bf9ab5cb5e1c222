/*
 * initData picks the shown book, and initWidget prepares the catalogue preview and fills the
 * header. processLogic then either searches the read sources or loads the catalogue directly.
 * mBook, mBooks and sourceIndex are the shared state: the source dialog and the search results
 * replace them and reload. Each background result is checked against the mBook it started with, so
 * a late result for a replaced book, or for a closed screen, is dropped.
 */
package com.example.daybook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.greendao.service.BookService;
import com.example.daybook.system.adapter.BookChapterAdapter;
import com.example.daybook.system.util.Search;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.dialog.SourceExchangeDialog;
import com.example.daybook.util.StringHelper;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.crawler.ReadCrawlerUtil;
import com.example.daybook.webapi.crawler.base.ReadCrawler;
import com.example.daybook.widget.CoverImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情：started with "book" (a Book), or with "SearchBookBean" (the search hits, one per source)
 * and "sourceIndex" (the hit shown). The catalogue is read through the book's source; a book of a
 * source that books are not read from is first searched in the read sources by name and author.
 */
public class BookDetailedActivity extends BaseActivity {

    private static final int DESC_LINES = 3;//简介收起时的行数
    private static final int PREVIEW_CHAPTERS = 5;//目录预览的章数

    LinearLayout llCainixihuan;
    CoverImageView mIvCover;
    TextView mTvName;
    TextView mTvAuthor;
    TextView mTvType;
    TextView mTvSource;
    TextView bookDetailTvAdd;
    TextView bookDetailTvOpen;
    Toolbar toolbar;
    TextView mTvDesc;
    NestedScrollView mNestedScrollView;
    TextView mTvDisclaimer;
    FrameLayout flAddBookcase;
    FrameLayout flOpenBook;
    RecyclerView bookDetailRvCatalog;
    ProgressBar pbLoading;
    EmptyLayout mEmptyLayout;

    private Book mBook;
    private ArrayList<Book> mBooks;//各书源的同一本书
    private int sourceIndex;
    private BookService mBookService;
    private BookChapterAdapter mCatalogAdapter;
    /**
     * Holds the full catalogue; the adapter gets either a prefix of it or all of it.
     */
    private List<Chapter> mChapters = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("书籍详情");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBookService = BookService.getInstance();
        Intent intent = getIntent();
        mBooks = (ArrayList<Book>) intent.getSerializableExtra("SearchBookBean");
        // An absent or empty search list falls back to the "book" extra.
        if (mBooks != null && mBooks.size() > 0) {
            // sourceIndex must be a valid index into the list, because get throws otherwise.
            sourceIndex = intent.getIntExtra("sourceIndex", 0);
            mBook = mBooks.get(sourceIndex);
        } else {
            // One of the two extras must be present, since the lookup below dereferences mBook.
            mBook = (Book) intent.getSerializableExtra("book");
            // 书架中的书用书架的副本，它带着书源和目录地址
            Book collected = mBookService.findBookByAuthorAndName(mBook.getName(), mBook.getAuthor());
            if (collected != null) {
                mBook = collected;
            }
            // Wraps the single book in a list so the source dialog always has a list to show.
            mBooks = new ArrayList<>();
            mBooks.add(mBook);
            sourceIndex = 0;
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCatalogAdapter = new BookChapterAdapter();
        bookDetailRvCatalog.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling so the list scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        bookDetailRvCatalog.setNestedScrollingEnabled(false);
        bookDetailRvCatalog.setAdapter(mCatalogAdapter);
        mTvDesc.setMaxLines(DESC_LINES);
        llCainixihuan.setVisibility(View.GONE);
        mTvDisclaimer.setText(R.string.book_detail_disclaimer);
        // The header is filled from the intent data before any network work starts.
        initBookInfo();
    }

    @Override
    protected void initClick() {
        super.initClick();
        flAddBookcase.setOnClickListener(v -> {
            // The check prevents adding the same book twice; initBookInfo then refreshes the
            // button label either way.
            if (!mBookService.isBookCollected(mBook)) {
                mBookService.addBook(mBook);
                ToastUtils.show("成功加入书架");
            }
            initBookInfo();
        });
        flOpenBook.setOnClickListener(v -> {
            Intent intent = new Intent(this, ReadActivity.class);
            intent.putExtra("book", mBook);
            startActivity(intent);
            Util.lori(this);
        });
        // 点来源换书源
        mTvSource.setOnClickListener(v -> {
            SourceExchangeDialog dialog = new SourceExchangeDialog(this, mBooks);
            // The chosen book replaces mBook and the catalogue is reloaded; results still in
            // flight for the old book fail the book != mBook check.
            dialog.setOnSourceChangeListener((book, pos) -> {
                sourceIndex = pos;
                mBook = book;
                initBookInfo();
                processLogic();
            });
            dialog.show();
        });
        // Tapping the empty or error view retries the whole load.
        mEmptyLayout.setOnLayoutClickListener(v -> processLogic());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // A null crawler means books of this source are not read from it, so the book must first
        // be found in a read source.
        if (ReadCrawlerUtil.getReadCrawler(mBook.getSource()) == null) {
            searchReadSources();
        } else {
            getChapters();
        }
    }

    /**
     * The hits of the read sources take the book's place, the first one shown; without a hit the
     * catalogue shows no data.
     */
    private void searchReadSources() {
        mEmptyLayout.dismiss();
        pbLoading.setVisibility(View.VISIBLE);
        // A snapshot that the callback compares with mBook to see whether the user switched books
        // meanwhile.
        Book book = mBook;
        MyApplication.getApplication().newThread(() -> {
            List<Book> found = null;
            try {
                // An interrupt leaves found null, which is handled like no hits.
                found = new Search().searchSync(book.getName(), book.getAuthor());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            List<Book> result = found;
            runOnUiThread(() -> {
                if (MyApplication.isDestroy(this) || book != mBook) {
                    return;
                }
                if (result != null && result.size() > 0) {
                    mBooks.clear();
                    mBooks.addAll(result);
                    sourceIndex = 0;
                    mBook = mBooks.get(0);
                    initBookInfo();
                }
                // Runs even without hits: mBook then still has a source with no crawler, so
                // getChapters shows NODATA.
                getChapters();
            });
        });
    }

    private void initBookInfo() {
        mTvName.setText(mBook.getName());
        mTvAuthor.setText(mBook.getAuthor());
        mTvType.setText(mBook.getType());
        mTvSource.setText("来源：" + mBook.getSource());
        mTvDesc.setText(mBook.getDesc());
        mIvCover.load(mBook.getImgUrl(), mBook.getName(), mBook.getAuthor());
        // The label reflects whether the shelf already holds this book.
        bookDetailTvAdd.setText(mBookService.isBookCollected(mBook) ? R.string.book_detail_added : R.string.book_detail_add);
    }

    /**
     * Reads the catalogue page through the source's crawler off the main thread; the preview
     * shows its first chapters.
     */
    private void getChapters() {
        ReadCrawler crawler = ReadCrawlerUtil.getReadCrawler(mBook.getSource());
        // Clears the preview first so the previous catalogue is not shown while loading or after
        // an error.
        mChapters.clear();
        mCatalogAdapter.refreshItems(mChapters);
        // No crawler or an empty catalogue address shows NODATA without a request.
        if (crawler == null || StringHelper.isEmpty(mBook.getChapterUrl())) {
            pbLoading.setVisibility(View.GONE);
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        mEmptyLayout.dismiss();
        pbLoading.setVisibility(View.VISIBLE);
        Book book = mBook;
        MyApplication.getApplication().newThread(() -> {
            ArrayList<Chapter> chapters = null;
            try {
                chapters = crawler.getChaptersFromHtml(OkHttpUtils.getHtml(book.getChapterUrl(), crawler.getCharset()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<Chapter> result = chapters;
            runOnUiThread(() -> {
                // 已换源或已关闭的页面不再更新
                if (MyApplication.isDestroy(this) || book != mBook) {
                    return;
                }
                pbLoading.setVisibility(View.GONE);
                if (result == null) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    return;
                }
                mChapters.addAll(result);
                // Shows at most PREVIEW_CHAPTERS: with 3 chapters all 3 appear, with 120 only the
                // first 5.
                mCatalogAdapter.refreshItems(mChapters.subList(0, Math.min(PREVIEW_CHAPTERS, mChapters.size())));
            });
        });
    }

    /**
     * 展开/收起简介
     */
    void showMoreDesc() {
        // Toggles between DESC_LINES and unlimited lines: 3 becomes Integer.MAX_VALUE, and any
        // other value returns to 3.
        mTvDesc.setMaxLines(mTvDesc.getMaxLines() == DESC_LINES ? Integer.MAX_VALUE : DESC_LINES);
    }

    /**
     * 目录展开为全部章节
     */
    void goToMoreChapter() {
        mCatalogAdapter.refreshItems(mChapters);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
