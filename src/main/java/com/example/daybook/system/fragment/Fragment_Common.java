/*
 * Shows a book-store page of ranked books for each category the mobile rank crawler reports, plus
 * a looping banner and a rank grid built from AppData. onCreateViewLazy builds the views, then
 * getData requests every category through one single-thread executor. Each result is turned into
 * Book objects and posted to mHandler with a code that picks its place: the first category fills
 * the top block, the second fills the four-column grid, and each later one appends a list block. A
 * list block's arrival hides the loading layout, and any error shows the retry layout instead.
 * loadOrder, shared by getData, the crawler callbacks and view teardown, drops results of a
 * superseded load, while the same handler drives the banner's five-second auto-advance.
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
import com.example.daybook.system.adapter.PhbGrAdapter;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fragment_Common extends LazyFragment {

    /**
     * Banner position last selected; onPageSelected compares against it to tell swipe direction,
     * and it starts at size * 1000 like the pager.
     */
    private int oneLastPoint;
    /**
     * Gate for the banner tick: cleared while the user drags or the pager settles, on pause and on
     * view teardown.
     */
    private boolean isRun = true;
    // Moves on with each load and with the view's end; a result of an earlier one is dropped.
    private int loadOrder;
    /**
     * One crawler instance serves every load and page request, and is also handed to click
     * handling and to MoreBookAct.
     */
    private QiDianMobileRank mQidianRank;
    private List<BookType> mQidianTypes;
    /**
     * Next page to request per category, keyed "sort" + index; getData resets each to 1 and
     * getSortData advances it.
     */
    private Map<String, Integer> mPageMap;
    /**
     * Single worker thread, so category loads are submitted and run one after another in getData's
     * order.
     */
    ExecutorService es;
    SmartRefreshLayout srlBookList;
    EmptyLayout emptyLayout;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that creates the
     * fragment and does all view updates. Codes 1, 2 and 3 carry a book list in obj and the
     * category index in arg1, 5 carries only the index, and 6 is the banner tick.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;


                case 2:
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    // getData disabled refresh, so a list block re-enables it; showing lin and
                    // banner_lin undoes the hiding done by a pull or retry.
                    srlBookList.finishRefresh();
                    srlBookList.setEnableRefresh(true);
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    findViewById(R.id.lin).setVisibility(View.VISIBLE);
                    findViewById(R.id.banner_lin).setVisibility(View.VISIBLE);
                    break;
                case 5:
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    srlBookList.finishRefresh();
                    // With refresh off, the retry path is the empty layout's click listener, which
                    // calls getData again.
                    srlBookList.setEnableRefresh(false);
                    ToastUtils.show("页面common" + mQidianTypes.get(msg.arg1).getTypeName() + "加载失败");
                    break;
                case 6:
                    // auto-advance the banner while it is idle and visible
                    if (isRun && getUserVisibleHint()) {
                        MyViewPager vp_jingxuan = findViewById(R.id.jingxuan_vp);
                        int currentItem = vp_jingxuan.getCurrentItem();
                        vp_jingxuan.setCurrentItem(currentItem + 1);
                    }
                    // Reposts itself whether or not it advanced, so the tick keeps running while
                    // paused; only onDestroyViewLazy removes it.
                    sendEmptyMessageDelayed(6, 5000);
                    break;
            }
        }
    };


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initData must run first: getData needs es, mPageMap and mQidianTypes, and initView's
        // listeners call getData, which also needs srlBookList and emptyLayout from initView.
        setContentView(R.layout.fragment_common);

        initData();
        initView();
        initVp();
        initPhb();
        getData();
    }

    private void initData() {
        es = Executors.newSingleThreadExecutor();
        mQidianRank = new QiDianMobileRank(false, true);
        // This list is fixed for the fragment's life; its size sets how many loads getData starts
        // and its indices travel in arg1.
        mQidianTypes = mQidianRank.getBookTypes();
        mPageMap = new HashMap<>();
    }


    private void initPhb() {
        NoScrollGridView gr_phb = findViewById(R.id.phb_gr);
        // Filled from data already held in AppData, with no network load here.
        PhbGrAdapter adapter = new PhbGrAdapter(getActivity(), AppData.phbList2);
        gr_phb.setAdapter(adapter);
        gr_phb.setFocusable(false);
    }

    private void initVp() {
        final int size = AppData.List2.size();
        final MyViewPager vp_jingxuan = findViewById(R.id.jingxuan_vp);
        vp_jingxuan.setFocusable(false);
        final LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        vp_jingxuan.setPagingEnabled(true);
        // One image per banner entry, each with a placeholder until its URL loads.
        View[] imgs = new View[AppData.List2.size()];
        for (int i = 0; i < size; i++) {
            AppCompatImageView iv = new AppCompatImageView(getActivity());
            Util.FitLoadandZhanWei(getActivity(), iv, AppData.List2.get(i).getImgUrl(), R.mipmap.vpzhanwei);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imgs[i] = iv;
        }


        final LinearLayoutAddPoint points = new LinearLayoutAddPoint(getActivity());
        // Creates one indicator dot per entry in zhishiqilin; changePoint(0, ...) then marks the
        // first.
        points.addPoint(size, zhishiqilin);


        points.changePoint(0, size, zhishiqilin);


        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(vp_jingxuan);


        DaoHangAdapter adapter = new DaoHangAdapter(getActivity(), imgs);
        vp_jingxuan.setAdapter(adapter);
        // Starting deep inside the range lets the user swipe backward many times; with size 5 the
        // pager opens at 5000, and 5000 % 5 = 0 shows the first image.
        vp_jingxuan.setCurrentItem(size * 1000);
        oneLastPoint = size * 1000;
        adapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {
            @Override
            public void OnItemLongClick(View v, int pos) {

            }

            @Override
            public void OnItemClick(View v, int pos) {

                // The modulo maps the pager position back to its AppData.List2 entry, e.g. 5003
                // with size 5 is entry 3.
                BookClickUtil.OnClick(getActivity(), mQidianRank, AppData.List2.get(pos % size), true);
            }
        });


        vp_jingxuan.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With size 5 and last 5000, a back swipe to 4999 calls animalpoint(4, 0) and a
                // forward swipe to 5001 calls animalpoint(1, 0); the second argument is always the
                // dot being left.
                if (position < oneLastPoint) {

                    points.animalpoint(position % size, (position + 1) % size, zhishiqilin);
                }
                if (position > oneLastPoint) {


                    points.animalpoint(position % size, (position - 1) % size, zhishiqilin);
                }

                // After the animation the dot for the new entry is marked current, and the
                // position is stored for the next comparison.
                points.changePoint(position % size, size, zhishiqilin);

                oneLastPoint = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling both pause auto-advance, and idle resumes it. This keeps
                // the 5 s tick from fighting a user's swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isRun = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isRun = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isRun = true;
                }
            }
        });

        // First tick; each later one is posted by case 6 itself.
        mHandler.sendEmptyMessageDelayed(6, 5000);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Resuming lets the banner auto-advance again.
        isRun = true;
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pausing stops auto-advance without removing the self-posting tick.
        isRun = false;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        isRun = false;
        // The null token clears every pending message, including the self-posting code 6, and the
        // new load order drops the crawler results still to come.
        mHandler.removeCallbacksAndMessages(null);
        loadOrder++;
        // Tasks already queued still run, but their results fail the loadOrder check and are
        // dropped.
        es.shutdown();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        srlBookList = findViewById(R.id.srl_book_list);
        srlBookList.setEnableRefresh(true);
        emptyLayout = findViewById(R.id.empty);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh stays off until a list block or error arrives, so a pull cannot start a
                // second load over this one.
                srlBookList.setEnableRefresh(false);
                LinearLayout lin = findViewById(R.id.common_add_lin);
                // List blocks are appended by case 3 rather than replaced, so they are removed
                // before reloading; the top block and second grid are reused and refilled.
                lin.removeAllViews();
                findViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

        findViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads category 1 into the second grid with the next page from mPageMap,
                // leaving the other blocks as they are.
                int sortIndex = 1;
                getSortData(sortIndex, 2);
            }
        });
        srlBookList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srlBookList.setEnableRefresh(false);
                LinearLayout lin = findViewById(R.id.common_add_lin);
                lin.removeAllViews();
                findViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
    }

    /**
     * 添加一个列表区块，随机显示最多4本书
     *
     * @param list
     * @param sortIndex 全部作品题材索引
     */
    private void initLv(List<Book> list, final int sortIndex) {
        LinearLayout lin = findViewById(R.id.common_add_lin);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_lv, null);
        final NoScrollListView lv = v.findViewById(R.id.lv);
        TextView title = v.findViewById(R.id.title);
        title.setText("" + mQidianTypes.get(sortIndex).getTypeName());


        final ArrayList<Book> cntlist = new ArrayList<>();
        // Picks up to 4 books at random, removing each pick so none repeats; the list is changed
        // in place.
        int size = list.size() <= 4 ? list.size() : 4;

        Random r = new Random();
        for (int i = 0; i < size; i++) {
            // With 10 books the picks draw from 10, 9, 8 and 7 entries, leaving 6 in list.
            int j = r.nextInt(list.size());

            cntlist.add(list.get(j));
            list.remove(j);
        }
        final JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), cntlist);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // A positive cached height in Util.LVHEIGHT is applied directly; otherwise sizing is left
        // to Util.setLvHeight.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            lv.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(lv);
        }


        lv.setFocusable(false);
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());


        // Full width, wrapped height, appended at the end of common_add_lin, so list blocks appear
        // in the order their results arrive.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        v.setLayoutParams(layoutParams);
        lin.addView(v);


        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView im, int pos, ArrayList<Book> list) {
                // The adapter passes back its own list, so pos indexes the books shown.
                BookClickUtil.OnClick(getActivity(), mQidianRank, list.get(pos), false);
            }
        });


        LinearLayout morelin = v.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crawler and this block's category go to MoreBookAct under the "findCrawler"
                // and "booktype" keys.
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortIndex));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });


    }

    /**
     * 第二个分类网格，随机显示最多8本书
     *
     * @param list
     */
    private void initSecondGr(final List<Book> list, final int sortIndex) {

        TextView title = findViewById(R.id.sort2_title);
        title.setText("" + mQidianTypes.get(sortIndex).getTypeName());


        NoScrollGridView gr = findViewById(R.id.sort2_gr);
        final ArrayList<Book> cntlist = new ArrayList<>();
        // Up to 8 random books in 4 columns, so the grid has at most two rows.
        int size = list.size() <= 8 ? list.size() : 8;
        Random r = new Random();
        for (int i = 0; i < size; i++) {
            int j = r.nextInt(list.size());

            cntlist.add(list.get(j));
            list.remove(j);
        }
        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), cntlist);
        gr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gr.setFocusable(false);
        gr.setNumColumns(4);


        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = gr.getLayoutParams();
            layoutParams.height = Util.GRHEIGHT;
            gr.setLayoutParams(layoutParams);
        } else {
            Util.setGrHeight(gr);
        }


        gr.setLayoutAnimation(AnimalUtil.getAnimationController());

        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Uses cntlist, the shown subset, so the clicked position matches the grid.
                BookClickUtil.OnClick(getActivity(), mQidianRank, cntlist.get(position), false);

            }
        });


        LinearLayout morelin = findViewById(R.id.sort2_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortIndex));
                startActivity(intent);
                Util.lori(getActivity());

            }
        });
        // The ranking area becomes visible only once the second grid has been filled.
        findViewById(R.id.common_phb_lin).setVisibility(View.VISIBLE);

    }

    /**
     * 顶部分类区块：一本推荐书加一行横向网格
     *
     * @param list
     */
    private void initTopGr(List<Book> list, final int sortIndex) {
        CoverImageView iv = findViewById(R.id.sort1_im);
        TextView title = findViewById(R.id.sort1_title);
        TextView name = findViewById(R.id.sort1_name);
        TextView desc = findViewById(R.id.sort1_desc);
        NoScrollGridView gr = findViewById(R.id.sort1_gr);


        // Takes the featured book out of list so the row below does not repeat it. An empty list
        // leaves the block as it is, because nextInt(0) throws.
        if (list.isEmpty()) {
            return;
        }
        findViewById(R.id.top_lin).setVisibility(View.VISIBLE);
        Random r = new Random();
        // The featured book is removed from list, and the rest fill the grid row below it.
        final Book yueduBook = list.remove(r.nextInt(list.size()));


        iv.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        title.setText("" + mQidianTypes.get(sortIndex).getTypeName());
        name.setText("" + yueduBook.getName());
        desc.setText("" + yueduBook.getDesc());




        // The cast holds because getSortData builds each result as an ArrayList.
        gr.setAdapter(new SecondeGrAdapter(getActivity(), (ArrayList<Book>) list));
        gr.setFocusable(false);
        int size = list.size();
        // One column per remaining book puts them all in one row.
        gr.setNumColumns(size);


        // Each cell gets a quarter of the screen width; on a 1080 px screen, 9 books make the grid
        // 270 * 9 = 2430 px wide.
        gr.setLayoutParams(new LinearLayout.LayoutParams((Util.getScreenWidth(getActivity()) / 4) * size, LinearLayout.LayoutParams.WRAP_CONTENT));

        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // list has already lost the featured book, so grid positions index it directly.
                BookClickUtil.OnClick(getActivity(), mQidianRank, list.get(position), false);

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
                intent.putExtra("booktype", mQidianTypes.get(sortIndex));
                startActivity(intent);
                Util.lori(getActivity());

            }
        });

    }

    /**
     * 获取数据
     */
    private void getData() {
        srlBookList.setEnableRefresh(false);
        // Results of the last load, queued or still to come, belong to the blocks just cleared.
        loadOrder++;
        // Results already posted but not yet handled are removed so they cannot render into the
        // cleared layout.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(5);
        for (int sortIndex = 0; sortIndex < mQidianTypes.size(); sortIndex++) {
            // Index 0 maps to code 1 (top block), index 1 to code 2 (second grid), and index 2 and
            // above all to code 3 (appended list blocks).
            int what = sortIndex + 1 < 3 ? sortIndex + 1 : 3;
            String pageKey = "sort" + sortIndex;
            // Each full load starts every category again from page 1.
            mPageMap.put(pageKey, 1);
            getSortData(sortIndex, what);
        }
    }

    /**
     * The lazyLoad flag travels in the arguments Bundle under "intent_boolean_lazyLoad".
     */
    public static Fragment_Common newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        Fragment_Common fragment = new Fragment_Common();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getSortData(int sortIndex, final int what) {

        final String pageKey = "sort" + sortIndex;
        // The order is captured now and compared in the callback; the "huanyipi" reload captures
        // it too, so a later getData drops its result.
        final int order = loadOrder;
        // Unboxing requires that getData has already put this key, which onCreateViewLazy ensures
        // before any click can come.
        int page = mPageMap.get(pageKey);
        // When getTypePage returns true for the current page, page 1 is requested again and the
        // counter goes on to 2. Otherwise the stored page moves forward by one for the next call.
        if (mQidianRank.getTypePage(mQidianTypes.get(sortIndex), page)) {
            mPageMap.put(pageKey, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortIndex), 1);
        } else {
            mPageMap.put(pageKey, page + 1);
        }
        // The Thread is only used as a Runnable: the executor calls its run on the worker thread,
        // and no separate thread is started.
        Thread t = new Thread(() -> {
            mQidianRank.getRankBooks(mQidianTypes.get(sortIndex), new ResultCallback() {
                @Override
                public void onFinish(Object response, int code) {
                    // Drops the result once the activity or the view is gone or a newer load has
                    // started, so no views are touched after teardown and no block comes twice.
                    if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                        return;
                    }
                    List<QDBook> rankBooks = (List<QDBook>) response;
                    List<Book> booksCollection = new ArrayList<>();

                    // Book fields are filled from the crawler's rank data, with counts and states
                    // placed in the date and chapter fields.
                    for (QDBook qdBook : rankBooks) {
                        Book book = new Book();
                        book.setName(qdBook.getbName());
                        book.setAuthor(qdBook.getbAuth());
                        book.setImgUrl(qdBook.getImg());
                        String tempType = qdBook.getCat();
                        // A category without "小说" that is shorter than 4 characters gets it
                        // appended; a 3-character name gains it, a 4-character one does not.
                        if (!tempType.contains("小说") && tempType.length() < 4) {
                            tempType += "小说";
                        }
                        book.setType(tempType);

                        // The description fills both the newest chapter title and the description.
                        book.setNewestChapterTitle(qdBook.getDesc());
                        book.setDesc(qdBook.getDesc());
                        if (qdBook instanceof RankBook) {
                            RankBook rkBook = (RankBook) qdBook;
                            // Compared with the literal string "null", not a null reference.
                            boolean hasRankCnt = !rkBook.getRankCnt().equals("null");
                            // With a rank count, the date reads type + "-" + count and the chapter
                            // id holds the rank count; without one, the date is just the count and
                            // the chapter id holds the type.
                            book.setUpdateDate(hasRankCnt ? book.getType() + "-" + qdBook.getCnt() : qdBook.getCnt());
                            book.setNewestChapterId(hasRankCnt ? rkBook.getRankCnt() : book.getType());
                        } else if (qdBook instanceof SortBook) {
                            book.setUpdateDate(qdBook.getCnt());
                            SortBook sortBook = (SortBook) qdBook;
                            book.setNewestChapterId(sortBook.getState());
                        }
                        booksCollection.add(book);
                    }

                    android.os.Message msg = new Message();
                    msg.obj = booksCollection;
                    msg.what = what;
                    msg.arg1 = sortIndex;
                    // Posting hands the list to mHandler, so the views are only changed on the
                    // handler's thread.
                    mHandler.sendMessage(msg);

                }

                @Override
                public void onError(Exception e) {
                    // The same stale-load and teardown check as onFinish, so an old load's error
                    // cannot show the retry layout.
                    if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                        return;
                    }
                    android.os.Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = sortIndex;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            });
        });

        // Queued behind any earlier category load on the single worker thread.
        es.execute(t);

    }
}
