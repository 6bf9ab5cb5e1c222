/*
 * Builds a book-store home page: an auto-advancing banner of AppData.List1 images with dot
 * indicators, followed by one block per category taken from a Ben100ReadCrawler. getData asks the
 * crawler for its categories and queues one fetch per category on a single-thread executor. Each
 * result comes back to mHandler as a message: its what picks the block (1 featured top block, 2
 * four-column grid, 3 new list, 4 refill an existing list, 5 error) and its arg1 carries the
 * category index. mPageMap holds the next page for each category and mLvMap holds the list blocks
 * built so far; the initial fetch and the refresh paths both use these maps. The banner advances
 * through the same handler with message 6 every five seconds, gated by isRun, which the page
 * listener and the lifecycle callbacks switch on and off.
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
import com.example.daybook.ui.activity.BookDetailedActivity;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.BookStoreApi;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;
import com.example.daybook.widget.CoverImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fragment_One extends LazyFragment {
    SmartRefreshLayout srlBookList;
    EmptyLayout emptyLayout;
    /**
     * Last banner position seen by onPageSelected, compared with the new one to tell a forward
     * move from a backward move.
     */
    private int oneLastPoint;

    /**
     * Replaced on each getData call and shut down in onDestroyViewLazy; getSortData queues every
     * category fetch on it.
     */
    ExecutorService executorService;
    private Ben100ReadCrawler findCrawler100;
    /**
     * Category list from the crawler; an index into it is the sort value carried in arg1 of every
     * result message.
     */
    private List<BookType> mfindCrawler100Types;
    /**
     * Keyed "sort" + category index, holding the page number the next fetch for that category asks
     * for; getData starts each entry at 1.
     */
    private Map<String, Integer> mPageMap;
    /**
     * Keyed by the category index as a string, holding each list view initLv built, so changeLv
     * can refill it and a retry in getData can remove its block.
     */
    private Map<String, NoScrollListView> mLvMap;
    private QiDianMobileRank mQidianRank;

    /**
     * Stores the lazy-load flag in the arguments under the key intent_boolean_lazyLoad.
     */
    public static Fragment_One newInstance(boolean isLazyLoad) {
        Bundle arg = new Bundle();
        arg.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        Fragment_One fragment = new Fragment_One();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The content view must be in place before initView and initVp look up their views.
        // initView also sets the empty layout to loading before any getData result can hide it.
        setContentView(R.layout.fragment_com);
        initView();
        initVp();
        getData();
    }

    private void initVp() {
        final int size = AppData.List1.size();
        mQidianRank = new QiDianMobileRank(false);
        MyViewPager vp = findViewById(R.id.jingxuan_vp);
        vp.setFocusable(false);
        final LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        vp.setPagingEnabled(true);
        View[] views = new View[AppData.List1.size()];
        for (int i = 0; i < size; i++) {
            AppCompatImageView cardHolderView = new AppCompatImageView(getActivity());
            // Each banner entry gets its own image view, with a placeholder image shown until its
            // URL loads.
            Util.FitLoadandZhanWei(getActivity(), cardHolderView, AppData.List1.get(i).getImgUrl(), R.mipmap.vpzhanwei);
            cardHolderView.setScaleType(ImageView.ScaleType.FIT_XY);
            views[i] = cardHolderView;
        }
        LinearLayoutAddPoint addPoint = new LinearLayoutAddPoint(getActivity());
        // Adds one dot per banner entry and marks dot 0 as current, matching the start position
        // below.
        addPoint.addPoint(size, zhishiqilin);
        addPoint.changePoint(0, size, zhishiqilin);
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        // Page transitions take 1000 ms, so an automatic advance glides to the next page instead
        // of snapping.
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(vp);
        final DaoHangAdapter adapter = new DaoHangAdapter(getActivity(), views);
        vp.setAdapter(adapter);
        // Starting far from zero leaves room to swipe backward, and this class maps every position
        // back to an entry with % size. With size 5 the pager opens at 5000, which is entry 0.
        vp.setCurrentItem(1000 * size);
        oneLastPoint = 1000 * size;
        adapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {
            @Override
            public void OnItemClick(View view, int position) {
                // position % size turns the pager position into its banner entry; for example,
                // 5003 with size 5 opens entry 3.
                BookClickUtil.OnClick(getActivity(), mQidianRank,AppData.List1.get(position%size),true);
            }

            @Override
            public void OnItemLongClick(View view, int position) {

            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // oneLastPoint is compared with the new position to tell whether the user moved
                // forward or backward. It starts at the pager's first position, 1000 * size.
                if (position < oneLastPoint)
                    addPoint.animalpoint(position % size, (position + 1) % size, zhishiqilin);
                if (position > oneLastPoint)
                    addPoint.animalpoint(position % size, (position - 1) % size, zhishiqilin);
                // Whatever the direction of the move, the dot for position % size is marked
                // current afterwards.
                addPoint.changePoint(position % size, size, zhishiqilin);
                oneLastPoint = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling both pause the auto-advance. Idle lets it run again, so a
                // page never jumps while the user's finger is on it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isRun = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isRun = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isRun = true;
                }
            }
        });
        // Starts the auto-advance loop, in which message 6 reposts itself every 5000 ms from the
        // handler.
        mHandler.sendEmptyMessageDelayed(6, 5000);
    }

    private void initView() {
        srlBookList = findViewById(R.id.srl_book_list);
        emptyLayout = findViewById(R.id.empty);
        // Shows loading until message 2 hides it or message 5 turns it into an error view; tapping
        // it runs getData again.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        findViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the next page of the second category (index 1) through message 2, which
                // rebuilds the four-column grid with a fresh random pick of up to eight books.
                getSortData(1, 2);
            }
        });
    }
    /**
     * Created with the no-argument constructor, so it handles messages on the Looper of the thread
     * that builds the fragment. Each case then updates views there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.arg1;
            switch (msg.what) {
                case 6:
                    // The banner only advances while isRun is set and this fragment is the visible
                    // page. The message is reposted either way, so the loop keeps ticking until
                    // onDestroyViewLazy clears the queue.
                    if (isRun&&getUserVisibleHint()) {
                        MyViewPager viewpager = findViewById(R.id.jingxuan_vp);
                        viewpager.setCurrentItem(viewpager.getCurrentItem()+1);
                    }
                    mHandler.sendEmptyMessageDelayed(6, 5000);
                    break;
                case 1:
                    initTopGr((List<Book>) msg.obj, type);
                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj, type);
                    // Only the second category's result hides the loading layout and reveals the
                    // container. Blocks for other categories that arrive earlier stay hidden until
                    // then.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    LinearLayout lin = findViewById(R.id.lin);
                    lin.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, type);
                    break;
                case 4:
                    changeLv((List<Book>) msg.obj, type);
                    break;
                case 5:
                    ToastUtils.show("请检查网络");
                    // A failure switches the page to the error layout, and tapping that layout
                    // reruns getData.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    break;
            }
        }
    };
    /**
     * viewpager是否自动运行
     */
    private boolean isRun = true;

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Lets the banner auto-advance again when the page resumes.
        isRun = true;

    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Stops auto-advance while the page is paused; the handler loop keeps running but does not
        // move the pager.
        isRun = false;

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        isRun = false;

        // Clearing every message stops the 5000 ms loop and drops any result still queued, so no
        // handler case touches views after they are gone.
        mHandler.removeCallbacksAndMessages(null);
        executorService.shutdown();

    }

    private void changeLv(final List<Book> list, final int type) {

        // If this category has no list block yet, a full fetch with code 3 builds one instead of
        // refilling it.
        NoScrollListView lv = mLvMap.get("" + type);
        if (lv == null) {
            getSortData(type, 3);
            return;
        }
        final ArrayList<Book> oneBookList=new ArrayList<>();
        // Picks up to four distinct books at random, removing each pick from list so no book
        // appears twice. A list of 10 leaves 6, a list of 3 gives all three, and an empty list
        // gives none.
        int xiangguanbookLength = 4;
        if (list.size() <= 4)
            xiangguanbookLength = list.size();
        Random random3 = new Random();
        for (int i = 0; i < xiangguanbookLength; i++) {
            int index = random3.nextInt(list.size());
            oneBookList.add(list.get(index));
            list.remove(index);
        }
        JingXuanAdapter mingzhuGrAdapter = new JingXuanAdapter(getActivity(), oneBookList);
        lv.setAdapter(mingzhuGrAdapter);
        mingzhuGrAdapter.notifyDataSetChanged();
        lv.setFocusable(false);

        // Reuses the shared height in Util.LVHEIGHT when it is positive; otherwise
        // Util.setLvHeight sets the height.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            lv.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(lv);
        }
        // Replays the layout animation so the new picks animate in.
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());
        mingzhuGrAdapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView img, int position, ArrayList<Book> bookList) {

                // position indexes bookList, which is handed back by the adapter holding the
                // picked books.
                Book book = bookList.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

    }

    private void initLv(final List<Book> list, final int type) {
        LinearLayout lin = findViewById(R.id.lin);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so its layout parameters are set in code before it is added
        // to lin.
        View view = inflater.inflate(R.layout.layout_sort_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        TextView title = view.findViewById(R.id.title);
        // type indexes mfindCrawler100Types, using the same index that getData used when it queued
        // this fetch.
        title.setText("" + (mfindCrawler100Types.get(type).getTypeName()));
        LinearLayout huanyipi = view.findViewById(R.id.huanyipi);
        final  ArrayList<Book> selectedList = new ArrayList<>();
        int length = 4;
        // Same random pick of up to four books as in changeLv; the picks are removed from list.
        if (list.size() <= 4)
            length = list.size();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(list.size());
            selectedList.add(list.get(index));
            list.remove(index);
        }
        JingXuanAdapter mingzhuGrAdapter = new JingXuanAdapter(getActivity(), selectedList);
        lv.setAdapter(mingzhuGrAdapter);
        mingzhuGrAdapter.notifyDataSetChanged();
        // Uses the same height rule as changeLv: the shared Util.LVHEIGHT if positive, otherwise
        // Util.setLvHeight.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            lv.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());

        /**
         * 初始化布局大小
         */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        lin.addView(view);
        // Registered under the category index, so changeLv (message 4) finds this list and getData
        // can remove its block on a retry.
        mLvMap.put("" + type, lv);

        mingzhuGrAdapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView img, int position, ArrayList<Book> bookList) {

                Book book = bookList.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only this block: changeSortData advances the page and sends message 4,
                // and changeLv then replaces the books shown.
                changeSortData(type, 4);
            }
        });
        LinearLayout  morelin = view.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreBookAct.class);
                // Passes the shared crawler and this category to MoreBookAct.
                intent.putExtra("findCrawler",findCrawler100);
                intent.putExtra("booktype",mfindCrawler100Types.get(type));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

    }

    private void initSecondGr(final List<Book> list, final int type) {

        TextView title = findViewById(R.id.sort2_title);
        title.setText("" + (mfindCrawler100Types.get(type).getTypeName()));
        NoScrollGridView gr = findViewById(R.id.sort2_gr);
        final ArrayList<Book> secondeList = new ArrayList<>();
        // Up to eight random picks, removed from list as they are taken, in the same way as the
        // list blocks.
        int length = 8;
        if (list.size() <= 8)
            length = list.size();


        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(list.size());
            secondeList.add(list.get(index));
            list.remove(index);
        }
        final SecondeGrAdapter secondeGrAdapter = new SecondeGrAdapter(getActivity(), secondeList);
        gr.setAdapter(secondeGrAdapter);
        secondeGrAdapter.notifyDataSetChanged();
        gr.setFocusable(false);
        // Four columns for at most eight picks gives at most two rows.
        gr.setNumColumns(4);


        // Reuses the shared height in Util.GRHEIGHT when it is positive; otherwise
        // Util.setGrHeight sets it.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // secondeList holds the picks in the order given to the adapter, so the grid
                // position indexes it directly.
                Book book = secondeList.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

        LinearLayout morelin = findViewById(R.id.sort2_morelin);

        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler",findCrawler100);
                intent.putExtra("booktype",mfindCrawler100Types.get(type));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

    }

    /**
     * One random book becomes the featured entry and the rest fill a single horizontal grid row.
     */
    private void initTopGr(final List<Book> list, final int type) {
        /**
         * 初始化每个分组的名称,描述，第一第二类型,第一类型集体，第二类型gridview
         */
        CoverImageView sort1_im = findViewById(R.id.sort1_im);
        TextView sort1_title = findViewById(R.id.sort1_title);
        TextView sort1_name = findViewById(R.id.sort1_name);
        TextView sort1_desc = findViewById(R.id.sort1_desc);
        NoScrollGridView sort1_gr = findViewById(R.id.sort1_gr);

        Random random = new Random();
        // An empty list leaves the block with its title only.
        if (list.isEmpty()) {
            sort1_title.setText("" + (mfindCrawler100Types.get(type).getTypeName()));
            return;
        }
        // The featured book is removed from list, so the grid below shows only the rest.
        int index = random.nextInt(list.size());
        final Book book = list.remove(index);
        sort1_im.load(book.getImgUrl(), book.getName(), book.getAuthor());
        sort1_title.setText("" + (mfindCrawler100Types.get(type).getTypeName()));
        sort1_name.setText("" + (book.getName()));
        sort1_desc.setText("" + book.getDesc());
        // The adapter gets the remaining list itself, cast to ArrayList, and the item click below
        // reads the same list by position.
        final SecondeGrAdapter secondeGrAdapter = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) list);
        sort1_gr.setAdapter(secondeGrAdapter);
        sort1_gr.setFocusable(false);
        // One column per book, each a quarter of the screen wide, keeps every book in one row.
        // With 7 books on a 1080-pixel screen, each column is 270 pixels and the grid is 1890
        // pixels wide.
        int number = list.size();
        sort1_gr.setNumColumns(number);
        int width = Util.getScreenWidth(getActivity()) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = number * width;
        sort1_gr.setLayoutParams(params);

        sort1_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list here is the list left after the featured book was removed, which matches
                // the grid's order.
                Book book = list.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        /**
         * 设置阅读这本书
         */
        TextView readbook = findViewById(R.id.sort1_yuedu);
        readbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                // Opens the featured book picked above, not a grid item.
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        LinearLayout morelin = findViewById(R.id.sort1_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler",findCrawler100);
                intent.putExtra("booktype",mfindCrawler100Types.get(type));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    public static Fragment_One newInstance(String id) {
        Fragment_One fragmentqidian = new Fragment_One();
        Bundle bundle = new Bundle();
        // Stores id in the arguments under "id"; no lazy-load flag is set on this path.
        bundle.putString("id", id);
        fragmentqidian.setArguments(bundle);
        return fragmentqidian;
    }

    private void getData() {
        // This is a new single-thread executor on every call, including retries from the empty
        // layout, so the fetches within one call run one after another; the earlier one ends once
        // its queued fetches have run.
        if (executorService != null) executorService.shutdown();
        // A single-thread executor runs the queued fetches in the order getSortData adds them.
        executorService = Executors.newSingleThreadExecutor();
        // A new crawler on each call, so the category list and page state start fresh on a retry.
        findCrawler100 = new Ben100ReadCrawler();
        mfindCrawler100Types = findCrawler100.getBookTypes();
        /**
         * 第一个分类填充顶部区域，第二个分类填充第二个网格，其余分类各加一个列表
         */
        mPageMap = new HashMap<>();
        // A retry drops the category blocks an earlier load added, so that they are built once.
        if (mLvMap != null) {
            for (NoScrollListView lv : mLvMap.values()) {
                ((LinearLayout) findViewById(R.id.lin)).removeView((View) lv.getParent());
            }
        }
        // A fresh map, which initLv fills as each list-category result arrives.
        mLvMap = new HashMap<>();
        for (int i = 0; i < mfindCrawler100Types.size(); i++) {
            int handlerCode;
            // Index 0 gets code 1 (top block), index 1 gets code 2 (grid), and every later index
            // gets code 3 (new list block). For example, five categories send codes 1, 2, 3, 3, 3.
            if ((i + 1) < 3)
                handlerCode = i + 1;
            else
                handlerCode = 3;
            String key = "sort" + i;
            // Must be set before getSortData, which unboxes this entry.
            mPageMap.put(key, 1);
            getSortData(i, handlerCode);

        }
    }




    private void getSortData(final int sort, final int handlerCode) {

        String key = "sort" + sort;
        // This requires mPageMap to already hold the key, which getData puts in place; otherwise
        // unboxing the null fails.
        int pagenumber = mPageMap.get(key);
        // When getTypePage returns true, getTypePage is called again with 1 and the counter goes on
        // to 2. Otherwise the counter moves on to the next page for the following call.
        if (findCrawler100.getTypePage(mfindCrawler100Types.get(sort), pagenumber)) {
            pagenumber = 1;
            mPageMap.put(key, 2);
            findCrawler100.getTypePage(mfindCrawler100Types.get(sort), pagenumber);
        } else {
            mPageMap.put(key, (pagenumber + 1));
        }

        // The fetch body is wrapped in a Thread but handed to executorService.execute. The
        // executor calls its run method on its own single thread, so the fetches from one getData
        // call run in queue order.
        Thread thread = new Thread(() -> BookStoreApi.getBookRankList(mfindCrawler100Types.get(sort), findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object response, int code) {
                // Results that arrive after the activity or this page's view is gone are dropped
                // instead of being posted to the handler.
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                // what chooses the handler case and arg1 carries the category index; for example,
                // category 4 with code 3 reaches initLv(list, 4).
                Message msg = new Message();
                msg.obj = response;
                msg.what = handlerCode;
                msg.arg1 = sort;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;

                Message msg = new Message();
                // A failure in any category switches the whole page to the error layout through
                // case 5.
                msg.what = 5;
                msg.arg1 = sort;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }));
        executorService.execute(thread);
    }

    /**
     * Advances the page the same way as getSortData, but issues the fetch directly from the caller
     * instead of through executorService. Results come back through mHandler in the same way.
     */
    private void changeSortData(final int sort, final int handlerCode) {
        String key = "sort" + sort;
        // Needs the "sort" + index entry that getData put in mPageMap; otherwise unboxing the null
        // fails.
        int pagenumber = mPageMap.get(key);

        if (findCrawler100.getTypePage(mfindCrawler100Types.get(sort), pagenumber)) {
            pagenumber = 1;
            mPageMap.put(key, 2);
            findCrawler100.getTypePage(mfindCrawler100Types.get(sort), pagenumber);
        } else {
            mPageMap.put(key, (pagenumber + 1));
        }
        BookStoreApi.getBookRankList(mfindCrawler100Types.get(sort), findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object response, int code) {
                // Drops the result once the activity or this page's view is gone, the same check
                // the queued fetches use.
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                Message msg = new Message();
                msg.obj = response;
                msg.what = handlerCode;
                msg.arg1 = sort;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = sort;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });
    }



}
