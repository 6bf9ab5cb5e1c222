/*
 * Builds a book-store page from a banner carousel plus one block per book category, filled from
 * the QiDianMobileRank crawler. getData walks every category and keeps a page counter for each.
 * getSortData fetches each category off the main thread, turns the QDBook results into Book
 * objects and posts them to mHandler with a code chosen by the category's position. The handler
 * sends code 1 to the featured top block, 2 to the eight-book grid, 3 to appending a new list
 * section and 4 to refilling one; code 5 shows a failure toast and code 6 drives the banner's
 * five-second auto-advance. The isRun flag is set from lifecycle callbacks and from the pager's
 * scroll state, and it pauses that auto-advance. onDestroyViewLazy clears every pending message,
 * which ends the loop.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.entity.bookstore.QDBook;
import com.example.daybook.entity.bookstore.RankBook;
import com.example.daybook.entity.bookstore.SortBook;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.adapter.DaoHangAdapter;
import com.example.daybook.system.adapter.JingXuanAdapter;
import com.example.daybook.system.adapter.SecondeGrAdapter;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.util.AnimalUtil;
import com.example.daybook.system.util.BookClickUtil;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.LinearLayoutAddPoint;
import com.example.daybook.system.view.MyViewPager;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.system.view.NoScrollListView;
import com.example.daybook.system.view.ViewPagerScroller;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.widget.CoverImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fragment_Two extends LazyFragment {

    /**
     * Gates the banner tick: case 6 advances the pager only while this is true. It is cleared on
     * pause, while the user drags or the pager settles, and when the view is destroyed.
     */
    private boolean isRun = true;
    /**
     * Holds the next page to request for each category, keyed "sort" plus the category index.
     * getData seeds every key with 1 before any fetch. getSortData and changeSortData unbox the
     * value, so they need that seed to exist.
     */
    private Map<String, Integer> mPageMap;
    /**
     * Holds the list views of the appended sections, keyed by the category index as a string.
     * initLv adds entries and changeLv looks them up.
     */
    private Map<String, NoScrollListView> mLvMap;
    private QiDianMobileRank mQidianRank;
    private List<BookType> mQidianTypes;
    ExecutorService es;
    /**
     * Holds the last selected pager position, which onPageSelected compares against to tell a
     * forward move from a backward one.
     */
    private int oneLastPoint;
    SmartRefreshLayout srlBookList;
    EmptyLayout emptyLayout;

    public Fragment_Two() {

    }

    public static Fragment_Two newInstance(boolean lazyLoad) {

        Bundle args = new Bundle();
        Fragment_Two fragment = new Fragment_Two();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);


        setContentView(R.layout.fragment_com);

        // initView runs before getData so that emptyLayout and the second block's button are bound
        // before any fetch result can reach the handler.
        initView();

        initVp();

        getData();


    }


    /**
     * Builds the banner from AppData.List2, with one FIT_XY image per entry and a row of indicator
     * points in jingxuan_zhishiqi. It sets a one-second page scroll and posts the first delayed
     * tick of message 6.
     */
    private void initVp() {
        int size = AppData.List2.size();

        final MyViewPager viewPager = findViewById(R.id.jingxuan_vp);
        viewPager.setFocusable(false);
        final LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        viewPager.setPagingEnabled(true);

        final View[] views = new View[AppData.List2.size()];
        for(int i=0;i<size;i++){
            AppCompatImageView tuijianBean  = new AppCompatImageView(getActivity());
            Util.FitLoadandZhanWei(getActivity(),tuijianBean, AppData.List2.get(i).getImgUrl(),R.mipmap.vpzhanwei);
            tuijianBean.setScaleType(ImageView.ScaleType.FIT_XY);
            views[i] = tuijianBean;
        }

        final LinearLayoutAddPoint pointlin = new LinearLayoutAddPoint(getActivity());

        pointlin.addPoint(size, zhishiqilin);
        pointlin.changePoint(0, size, zhishiqilin);


        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(viewPager);

        DaoHangAdapter DHAdapter = new DaoHangAdapter(getActivity(), views);
        viewPager.setAdapter(DHAdapter);

        // Starts at size * 1000 so the pager has room to move both ways, and every index derived
        // from a page is taken modulo size. With 5 images the start page is 5000, and 5000 % 5 = 0
        // is the first image.
        viewPager.setCurrentItem(size * 1000);
        oneLastPoint = size * 1000;


        DHAdapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {

            @Override
            public void OnItemLongClick(View view, int position) {

            }

            @Override
            public void OnItemClick(View view, int position) {
                // Maps the pager position back to a List2 entry; with 5 images, page 5003 opens
                // entry 3.
                BookClickUtil.OnClick(getActivity(), mQidianRank, AppData.List2.get(position % size), true);
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                // A lower page than the last one means a backward move, so the next index is
                // passed as the neighbour; a higher page passes the previous index. With 5 images,
                // moving from 5000 to 5001 calls animalpoint(1, 0) and then changePoint(1).
                if (arg0 < oneLastPoint) {
                    pointlin.animalpoint(arg0 % size, (arg0 + 1) % size, zhishiqilin);

                }
                if (arg0 > oneLastPoint) {

                    pointlin.animalpoint(arg0 % size, (arg0 - 1) % size, zhishiqilin);
                }
                pointlin.changePoint(arg0 % size, size, zhishiqilin);
                // Stored for the next comparison; an equal page skips both animalpoint branches
                // and only runs changePoint.
                oneLastPoint = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Stops the auto-advance while the user drags or the pager settles, and lets it
                // resume once the pager is idle again.
                if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                    isRun = false;
                } else if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                    isRun = false;

                } else if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    isRun = true;

                }
            }
        });

        // Posts the first banner tick; case 6 then reposts itself every five seconds until the
        // messages are removed.
        mHandler.sendEmptyMessageDelayed(6, 5000);

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Allows the banner to advance again. The tick loop keeps running during a pause and
        // simply skips the advance.
        isRun = true;
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();

        isRun = false;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        isRun = false;
        // Drops every pending message, including the self-posting tick 6 and any queued result, so
        // nothing reaches the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the refresh layout and the empty layout, and wires the huanyipi button found in the
     * fragment's own layout.
     */
    private void initView() {

        srlBookList = findViewById(R.id.srl_book_list);
        emptyLayout = findViewById(R.id.empty);
        // The shown code uses the loading state while loading and hides the layout once the second
        // section arrives in handler case 2.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the next page of category index 1 under code 2, which rebuilds the
                // eight-book grid; getData also sends category 1 under code 2.
                getSortData(1, 2);
            }
        });
    }

    /**
     * Sends results to the view code by msg.what. For codes 1 to 4, msg.arg1 holds the category
     * index and msg.obj the converted book list. Views are touched only here, on the thread that
     * owns this handler's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    initTopGr((List<Book>) msg.obj, msg.arg1);

                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    // Loading ends when the second block arrives, not the first, and the container
                    // lin that later sections join is shown at the same time.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    findViewById(R.id.lin).setVisibility(View.VISIBLE);


                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 4:
                    changeLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 5:
                    // A failure for any requested code names the category through arg1, and no
                    // retry is scheduled.
                    ToastUtils.show("页面2" + mQidianTypes.get(msg.arg1).getTypeName() + "加载失败");
                    break;
                case 6:
                    // auto-advance the banner every 5 seconds
                    if (isRun && getUserVisibleHint()) {
                        MyViewPager viewPager = findViewById(R.id.jingxuan_vp);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                    // Reposted every time, so the tick keeps running while paused or hidden; only
                    // removeCallbacksAndMessages stops it.
                    mHandler.sendEmptyMessageDelayed(6, 5000);
                    break;
            }
        }
    };

    /**
     * Refills an existing section with up to four new random books. If no section exists for the
     * type yet, it asks for one through code 3 and returns.
     */
    private void changeLv(List<Book> bookList4, int type) {

        NoScrollListView mListView = mLvMap.get("" + type);
        if (mListView == null) {
            getSortData(type, 3);
            return;
        }

        // Draws up to four distinct books at random and removes each pick from the input, so no
        // book is drawn twice and the caller's list is changed. With 10 books it keeps 4 and
        // leaves 6; with 3 books it takes all 3 in random order; an empty list gives an empty
        // section.
        List<Book> mylist = new ArrayList<>();
        int size = 4;
        if (bookList4.size() <= size) {
            size = bookList4.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(bookList4.size());
            mylist.add(bookList4.get(index));
            bookList4.remove(index);
        }

        // A new adapter replaces the old one instead of updating it, so the click listener below
        // is bound again on every refill.
        JingXuanAdapter mLvad = new JingXuanAdapter(getActivity(), (ArrayList<Book>) mylist);
        mListView.setAdapter(mLvad);
        mLvad.notifyDataSetChanged();
        mListView.setFocusable(false);

        if (Util.LVHEIGHT > 0) { // reuse the cached list height
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            mListView.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(mListView);

        }

        mListView.setLayoutAnimation(AnimalUtil.getAnimationController());

        mLvad.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView holder, int position, ArrayList<Book> mList) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, mList.get(position), false);
            }
        });
    }


    /**
     * Inflates one category section, fills it with up to four random books as changeLv does, and
     * appends it to the lin container. Sections therefore appear in the order their fetch results
     * arrive, not in category order.
     */
    private void initLv(List<Book> bookList3, final int type) {
        LinearLayout all = findViewById(R.id.lin);
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sort_lv, null);
        final NoScrollListView mListView = mView.findViewById(R.id.lv);
        TextView title = mView.findViewById(R.id.title);
        title.setText("" + mQidianTypes.get(type).getTypeName());

        LinearLayout huanyipi = mView.findViewById(R.id.huanyipi);

        List<Book> mylist = new ArrayList<>();
        int size = 4;
        if (bookList3.size() <= size) {
            size = bookList3.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(bookList3.size());
            mylist.add(bookList3.get(index));
            bookList3.remove(index);
        }

        JingXuanAdapter mLvad = new JingXuanAdapter(getActivity(), (ArrayList<Book>) mylist);
        mListView.setAdapter(mLvad);
        mLvad.notifyDataSetChanged();

        if (Util.LVHEIGHT > 0) { // reuse the cached list height
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            mListView.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(mListView);

        }

        mListView.setFocusable(false);

        mListView.setLayoutAnimation(AnimalUtil.getAnimationController());


        huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills this section through code 4 with the next page of the same category.
                changeSortData(type, 4);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mView.setLayoutParams(params);
        all.addView(mView);

        // Registers the list so that a later code 4 for this type finds it; another code 3 for the
        // same type would append a new section and replace this entry.
        mLvMap.put("" + type, mListView);

        mLvad.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView holder, int position, ArrayList<Book> mList) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, mList.get(position), false);
            }
        });


        LinearLayout morelin = mView.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full listing for this category, passing the crawler and its BookType
                // as extras.
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(type));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Fills the fixed second block with up to eight random books in four columns, drawn the same
     * way as the list sections. The item click reads the picked list, so positions match what the
     * grid shows.
     */
    private void initSecondGr(List<Book> bookList2, final int type) {

        TextView sort2_title = findViewById(R.id.sort2_title);
        sort2_title.setText("" + mQidianTypes.get(type).getTypeName());
        NoScrollGridView mGridView = findViewById(R.id.sort2_gr);

        final List<Book> mylist = new ArrayList<>();
        int size = 8;
        if (bookList2.size() <= size) {
            size = bookList2.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(bookList2.size());
            mylist.add(bookList2.get(index));
            bookList2.remove(index);
        }

        SecondeGrAdapter mGrad = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) mylist);
        mGridView.setAdapter(mGrad);
        mGrad.notifyDataSetChanged();
        mGridView.setFocusable(false);

        mGridView.setNumColumns(4);
        if (Util.GRHEIGHT > 0) { // reuse the cached grid height
            ViewGroup.LayoutParams layoutParams = mGridView.getLayoutParams();
            layoutParams.height = Util.GRHEIGHT;
            mGridView.setLayoutParams(layoutParams);
        } else {
            Util.setGrHeight(mGridView);

        }

        mGridView.setLayoutAnimation(AnimalUtil.getAnimationController());


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, mylist.get(position), false);
            }
        });

        LinearLayout morelin = findViewById(R.id.sort2_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(type));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }


    /**
     * Features the element at index 1, not index 0 (index 0 when the list holds one book), and
     * shows the remaining books in one horizontal row.
     */
    private void initTopGr(List<Book> bookList1, final int type) {


        CoverImageView sort1_im = findViewById(R.id.sort1_im);
        TextView sort1_title = findViewById(R.id.sort1_title);
        TextView sort1_name = findViewById(R.id.sort1_name);
        TextView sort1_desc = findViewById(R.id.sort1_desc);
        NoScrollGridView sort1_gr = findViewById(R.id.sort1_gr);
        // An empty list leaves the block with its title only.
        if (bookList1.isEmpty()) {
            sort1_title.setText("" + mQidianTypes.get(type).getTypeName());
            return;
        }
        // With 5 books, featured is min(1, 4) = 1; with one book it is min(1, 0) = 0, and the grid
        // below ends up empty.
        final int featured = Math.min(1, bookList1.size() - 1);
        final Book yueduBook = bookList1.get(featured);

        sort1_im.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        sort1_title.setText("" + mQidianTypes.get(type).getTypeName());
        sort1_name.setText("" + yueduBook.getName());
        sort1_desc.setText("" + yueduBook.getDesc());

        bookList1.remove(featured);
        // The list now holds only the books that are not featured, so the click handler below can
        // index it directly by grid position.
        SecondeGrAdapter mGrad = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) bookList1);
        sort1_gr.setAdapter(mGrad);

        sort1_gr.setFocusable(false);
        int count = bookList1.size();
        sort1_gr.setNumColumns(count);
        // Each cell gets a quarter of the screen width, so four books fill one screen and more
        // books make the row wider. On a 1080-pixel screen, 4 books give 270 * 4 = 1080 and 6
        // books give 1620.
        int width = (Util.getScreenWidth(getActivity()) / 4) * count;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        sort1_gr.setLayoutParams(params);

        sort1_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, bookList1.get(position), false);
            }
        });


        TextView yuedu = findViewById(R.id.sort1_yuedu);
        yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, yueduBook, false);
            }
        });

        LinearLayout morelin = findViewById(R.id.sort1_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(type));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Builds a fragment whose arguments carry only the given id under "id", without the lazy-load
     * flag that the other factory sets.
     */
    public static Fragment_Two newInstance(final String id) {
        Fragment_Two f = new Fragment_Two();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Creates the crawler and its category list, seeds every page counter with 1, and starts one
     * fetch per category. The counters and the list-view map are created before the first fetch
     * because getSortData reads mPageMap.
     */
    private void getData() {

        es = Executors.newSingleThreadExecutor();
        mQidianRank = new QiDianMobileRank(false);
        mQidianTypes = mQidianRank.getBookTypes();
        mPageMap = new HashMap<>();
        mLvMap = new HashMap<>();
        for (int i = 0; i < mQidianTypes.size(); i++) {
            // first type -> handler code 1, second -> 2, all others -> 3
            int id = i + 1;
            if (id > 3) {
                // With five categories the codes are 1, 2, 3, 3, 3, so indices 2 to 4 each become
                // an appended list section.
                id = 3;
            }
            String key = "sort" + i;
            mPageMap.put(key, 1);
            getSortData(i, id);
        }


    }


    /**
     * Moves the page counter forward and fetches the type on a new thread. When getTypePage
     * returns true page 1 is requested and the counter goes on to 2, so "another batch" wraps
     * around to the start.
     */
    private void getSortData(int type, int handlercode) {
        String key = "sort" + type;
        // Unboxes the counter, so the key must already have been seeded by getData.
        int mCurrentPage = mPageMap.get(key);
        if (mQidianRank.getTypePage(mQidianTypes.get(type), mCurrentPage)) {
            mPageMap.put(key, 2);
            mQidianRank.getTypePage(mQidianTypes.get(type), 1);
        } else {
            mPageMap.put(key, mCurrentPage + 1);
        }
        // The fetch runs on a new thread at maximum priority, and its results reach the views only
        // through mHandler messages.
        Thread mThread = new Thread(() -> {
            mQidianRank.getRankBooks(mQidianTypes.get(type), new ResultCallback() {
                @Override
                public void onFinish(Object response, int total) {

                    // Stops if the activity or this page's view is gone, so no message is sent for a
                    // dead screen.
                    if (MyApplication.isDestroy(getActivity()) || getView() == null) {
                        return;
                    }
                    QDBook bookInfo;
                    List<QDBook> list = (List<QDBook>) response;
                    List<Book> mylist = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        bookInfo = list.get(i);
                        Book book = new Book();

                        book.setName(bookInfo.getbName());
                        book.setAuthor(bookInfo.getbAuth());
                        book.setImgUrl(bookInfo.getImg());
                        String tempType = bookInfo.getCat();
                        // Appends the suffix to short categories that lack it. A two-character
                        // category gains it; a category of four or more characters, or one that
                        // already contains the suffix, is kept as is.
                        if (!tempType.contains("小说") && tempType.length() < 4) {
                            tempType += "小说";
                        }
                        book.setType(tempType);
                        book.setNewestChapterTitle(bookInfo.getDesc());
                        book.setDesc(bookInfo.getDesc());

                        if (bookInfo instanceof RankBook) {
                            RankBook jingpinBook = (RankBook) list.get(i);

                            // A RankBook whose rank count is the literal text "null" has no rank
                            // count. With a count, the update date is type, dash and count, and
                            // the chapter id carries the rank count; for type T and count 100 that
                            // date is "T-100". Without one, the date is the plain count and the
                            // chapter id carries the type.
                            boolean hasRankCnt = !jingpinBook.getRankCnt().equals("null");
                            book.setUpdateDate(hasRankCnt ? book.getType() + "-" + bookInfo.getCnt() : bookInfo.getCnt());
                            book.setNewestChapterId( hasRankCnt ? jingpinBook.getRankCnt() :  book.getType());

                        } else if (bookInfo instanceof SortBook) {
                            // Sort results keep the count as the date and put the state in the
                            // chapter id. Any other QDBook subtype leaves both fields unset.
                            book.setUpdateDate(bookInfo.getCnt());
                            SortBook sortBook = (SortBook) list.get(i);
                            book.setNewestChapterId(sortBook.getState());
                        }


                        mylist.add(book);
                    }

                    // what selects the handler case, and arg1 carries the category index used for
                    // titles and map keys.
                    Message message = new Message();
                    message.obj = mylist;
                    message.what = handlercode;
                    message.arg1 = type;
                    mHandler.sendMessage(message);


                }

                @Override
                public void onError(Exception e) {
                    // A failure posts code 5 with the category index, whatever code was requested.
                    if (MyApplication.isDestroy(getActivity()) || getView() == null) {
                        return;
                    }
                    Message message = new Message();
                    message.what = 5;
                    message.arg1 = type;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            });
        });

        mThread.setPriority(Thread.MAX_PRIORITY);
        mThread.start();


    }

    /**
     * Uses the same page step and conversion as getSortData, but calls getRankBooks directly on
     * the calling thread, here the section's click handler, instead of on a new thread. Results
     * still come back through mHandler.
     */
    private void changeSortData(int type, final int handlercode) {
        String key = "sort" + type;
        int mCurrentPage = mPageMap.get(key);
        if (mQidianRank.getTypePage(mQidianTypes.get(type), mCurrentPage)) {
            mPageMap.put(key, 2);
            mQidianRank.getTypePage(mQidianTypes.get(type), 1);
        } else {
            mPageMap.put(key, mCurrentPage + 1);
        }
        mQidianRank.getRankBooks(mQidianTypes.get(type), new ResultCallback() {
            @Override
            public void onFinish(Object response, int total) {

                if (MyApplication.isDestroy(getActivity()) || getView() == null) {
                    return;
                }
                QDBook bookInfo;
                List<QDBook> list = (List<QDBook>) response;
                List<Book> mylist = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    bookInfo = list.get(i);
                    Book book = new Book();

                    book.setName(bookInfo.getbName());
                    book.setAuthor(bookInfo.getbAuth());
                    book.setImgUrl(bookInfo.getImg());
                    String tempType = bookInfo.getCat();
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(bookInfo.getDesc());
                    book.setDesc(bookInfo.getDesc());

                    if (bookInfo instanceof RankBook) {
                        RankBook jingpinBook = (RankBook) list.get(i);

                        boolean hasRankCnt = !jingpinBook.getRankCnt().equals("null");
                        book.setUpdateDate(hasRankCnt ? book.getType() + "-" + bookInfo.getCnt() : bookInfo.getCnt());
                        book.setNewestChapterId( hasRankCnt ? jingpinBook.getRankCnt() :  book.getType());

                    } else if (bookInfo instanceof SortBook) {
                        book.setUpdateDate(bookInfo.getCnt());
                        SortBook sortBook = (SortBook) list.get(i);
                        book.setNewestChapterId(sortBook.getState());
                    }


                    mylist.add(book);
                }

                Message message = new Message();
                message.obj = mylist;
                message.what = handlercode;
                message.arg1 = type;
                mHandler.sendMessage(message);


            }

            @Override
            public void onError(Exception e) {
                // Skips the failure toast once the activity or this page's view is gone.
                if (MyApplication.isDestroy(getActivity()) || getView() == null) {
                    return;
                }
                Message message = new Message();
                message.what = 5;
                message.arg1 = type;
                mHandler.sendMessage(message);
                e.printStackTrace();
            }
        });
    }


}
