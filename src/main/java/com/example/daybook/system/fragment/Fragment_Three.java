/*
 * Builds a bookstore page from book lists fetched per book type: an endless picture carousel on
 * top, then one featured-plus-row block, one grid block and one list block for each further type.
 * getData asks getSortData for every type; each network callback maps the results into Book
 * objects and posts them to mHandler with a code that picks which block builder runs. mPageMap and
 * mLvMap are shared between loads so that "change batch" buttons can fetch the next page and
 * refill an existing list. A self-repeating handler message advances the carousel every five
 * seconds while isRun is true, and onDestroyViewLazy stops it.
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

public class Fragment_Three extends LazyFragment {
    /**
     * Gate for the carousel tick: lifecycle callbacks and the pager's scroll state flip it, and
     * message 6 only turns the page while it is true.
     */
    private boolean isRun = true;
    private QiDianMobileRank mQidianRank;
    private List<BookType> mQidianTypes;
    /**
     * Next page to request per type, keyed "sort" plus the type's index; getData seeds every key
     * with 1.
     */
    private Map<String, Integer> mPageMap;
    /**
     * List view of each list block, keyed by the type index as a string, so changeLv can refill a
     * block and a retry can remove the blocks built before.
     */
    private Map<String, NoScrollListView> mLvMap;
    /**
     * Pager position selected last, compared with each new position to tell whether the user moved
     * forward or back.
     */
    private int oneLastPoint;

    /**
     * The lazy-load flag travels in the arguments Bundle, so it is restored when the system
     * re-creates the fragment.
     */
    public static Fragment_Three newInstance(boolean isLazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        Fragment_Three view = new Fragment_Three();
        view.setArguments(args);
        return view;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Must run before initView and initVp, since every findViewById in them looks up views in
        // this layout.
        setContentView(R.layout.fragment_com);
        initView();
        initVp();
        getData();
    }

    private void initVp() {
        // Number of real carousel pictures; the pager's positions are mapped onto them with modulo
        // size.
        final int size = AppData.List3.size();
        final MyViewPager pager = findViewById(R.id.jingxuan_vp);
        pager.setFocusable(false);
        final LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        pager.setPagingEnabled(true);
        View[] imgList = new View[AppData.List3.size()];
        for (int i = 0; i < size; i++) {
            AppCompatImageView imageView = new AppCompatImageView(getActivity());
            // Each picture is loaded from its AppData entry's URL, with the vpzhanwei drawable
            // shown while it loads.
            Util.FitLoadandZhanWei(getActivity(), imageView, AppData.List3.get(i).getImgUrl(), R.mipmap.vpzhanwei);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgList[i] = imageView;
        }
        final LinearLayoutAddPoint points = new LinearLayoutAddPoint(getActivity());
        points.addPoint(size, zhishiqilin);
        // Marks the first dot, which matches the start page below because size * 1000 % size is 0.
        points.changePoint(0, size, zhishiqilin);
        final ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(pager);
        final DaoHangAdapter adapter = new DaoHangAdapter(getActivity(), imgList);
        pager.setAdapter(adapter);
        // Starts far from position 0 so the user can swipe backward many times; with 4 pictures
        // the pager opens at position 4000, which shows picture 4000 % 4 = 0.
        pager.setCurrentItem(size * 1000);
        oneLastPoint = size * 1000;
        adapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {
            @Override
            public void OnItemClick(View convertView, int position) {
                // The raw position keeps growing, so it is folded back onto the real list;
                // position 4005 with 4 pictures opens entry 1.
                BookClickUtil.OnClick(getActivity(), mQidianRank, AppData.List3.get(position % size), true);
            }

            @Override
            public void OnItemLongClick(View convertView, int position) {

            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A smaller position means a backward swipe: going from 4001 to 4000 with 4
                // pictures passes 0 and 1 to animalpoint, the new dot and the one left.
                if (position < oneLastPoint) {
                    points.animalpoint(position % size, (position + 1) % size, zhishiqilin);
                }
                if (position > oneLastPoint) {
                    points.animalpoint(position % size, (position - 1) % size, zhishiqilin);
                }
                points.changePoint(position % size, size, zhishiqilin);
                oneLastPoint = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Auto-scroll pauses while the user drags or the pager settles, and resumes only
                // when the pager is idle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isRun = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isRun = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isRun = true;
                }
            }
        });
        // Posts the first carousel tick; message 6 then reposts itself every 5000 ms.
        mHandler.sendEmptyMessageDelayed(6, 5000);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Resumes the carousel when the page comes back; pausing clears the flag so no page turns
        // while it is hidden.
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
        // Clears the pending tick as well as any queued load results, so nothing touches the
        // destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }


    EmptyLayout emptyLayout;

    private void initView() {
        srlBookList = findViewById(R.id.srl_book_list);
        emptyLayout = findViewById(R.id.empty);
        // Shows the loading state until the second block arrives (message 2), which hides it and
        // reveals the content.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading or error layout runs the whole load again.
                getData();
            }
        });
        findViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button always reloads type index 1 with code 2, so it rebuilds the grid
                // block; mPageMap must already hold "sort1".
                getSortData(1, 2);
            }
        });
    }

    private void changeLv(List<Book> bs, int sortId) {
        // Only types loaded with code 3 have an entry; the key is the index as a string, matching
        // initLv.
        NoScrollListView lv = mLvMap.get("" + sortId);
        if (lv == null) {
            // Without a built list this falls back to a fresh load that builds the block instead
            // of refilling it.
            getSortData(sortId, 3);
            return;
        }
        ArrayList<Book> datas = new ArrayList<>();
        // Takes up to 4 distinct books at random, removing each pick from bs so it can't repeat:
        // 10 books give 4 picks and leave 6 in bs, 2 books give both in random order, and an empty
        // list gives an empty adapter.
        int maxSize = 4;
        maxSize = bs.size() <= maxSize ? bs.size() : maxSize;
        Random random = new Random();
        for (int i = 0; i < maxSize; i++) {
            int index = random.nextInt(bs.size());
            datas.add(bs.get(index));
            bs.remove(index);
        }

        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), datas);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setFocusable(false);
        // A positive Util.LVHEIGHT is applied as the fixed height; otherwise Util.setLvHeight is
        // left to size the list.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = Util.LVHEIGHT;
            lv.setLayoutParams(params);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());
        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView im, int pos, ArrayList<Book> books) {
                // The click passes the adapter's own book list and position to BookClickUtil, so
                // the book opened is the one shown.
                BookClickUtil.OnClick(getActivity(), mQidianRank, books.get(pos), false);
            }
        });
    }

    private void initLv(List<Book> bs, final int sortId) {
        // New list blocks are appended to the end of this container, in the order the responses
        // arrive.
        LinearLayout rootlin = findViewById(R.id.lin);
        View lv_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sort_lv, null);
        NoScrollListView lv = lv_view.findViewById(R.id.lv);
        TextView tv = lv_view.findViewById(R.id.title);
        // sortId indexes mQidianTypes, which getData fills before any request is made.
        tv.setText("" + mQidianTypes.get(sortId).getTypeName());

        LinearLayout huanyilin = lv_view.findViewById(R.id.huanyipi);

        ArrayList<Book> datas = new ArrayList<>();
        int maxSize = 4;
        maxSize = bs.size() <= maxSize ? bs.size() : maxSize;
        Random random = new Random();
        for (int i = 0; i < maxSize; i++) {
            int index = random.nextInt(bs.size());
            datas.add(bs.get(index));
            bs.remove(index);
        }

        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), datas);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = Util.LVHEIGHT;
            lv.setLayoutParams(params);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());
        huanyilin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The block's change-batch button fetches this type's next page with code 4, which
                // refills this list through changeLv.
                changeSortData(sortId, 4);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        lv_view.setLayoutParams(params);
        rootlin.addView(lv_view);

        // Registered after the block is added, so changeLv and a retry in getData can find it.
        mLvMap.put("" + sortId, lv);

        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView im, int pos, ArrayList<Book> books) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, books.get(pos), false);
            }
        });

        LinearLayout more = lv_view.findViewById(R.id.morelin);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                // The crawler and the chosen type are handed to MoreBookAct as intent extras, so
                // both must be serializable or parcelable.
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Fills the fixed second block from the layout with up to 8 randomly chosen books of the type
     * at index sortId, using the same pick-and-remove draw as the list blocks.
     */
    private void initSecondGr(List<Book> bs, final int sortId) {
        TextView tv = findViewById(R.id.sort2_title);
        tv.setText("" + mQidianTypes.get(sortId).getTypeName());
        NoScrollGridView gr = findViewById(R.id.sort2_gr);

        ArrayList<Book> datas = new ArrayList<>();
        int maxSize = 8;
        maxSize = bs.size() <= maxSize ? bs.size() : maxSize;
        Random random = new Random();
        for (int i = 0; i < maxSize; i++) {
            int index = random.nextInt(bs.size());
            datas.add(bs.get(index));
            bs.remove(index);
        }

        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), datas);
        gr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gr.setFocusable(false);
        // Four columns, so a full draw of 8 books fills two rows.
        gr.setNumColumns(4);
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams params = gr.getLayoutParams();
            params.height = Util.GRHEIGHT;
            gr.setLayoutParams(params);
        } else {
            Util.setGrHeight(gr);
        }
        gr.setLayoutAnimation(AnimalUtil.getAnimationController());

        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click reads from datas, the same list the adapter shows, so positions line
                // up.
                Book book = datas.get(position);
                BookClickUtil.OnClick(getActivity(), mQidianRank, book, false);

            }
        });
        LinearLayout more = findViewById(R.id.sort2_morelin);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }


    SmartRefreshLayout srlBookList;
    /**
     * Built on the thread that creates the fragment; network callbacks only post messages here, so
     * all view work runs on this handler's thread. Codes: 1 builds the top block, 2 the grid
     * block, 3 a new list block, 4 refills a list, 5 reports a failure and 6 is the carousel tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    // The grid block's arrival is what ends the loading state and shows the
                    // content container, whatever the order the other types arrive in.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    LinearLayout rootlin = findViewById(R.id.lin);
                    rootlin.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 4:
                    changeLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 5:
                    // Shows a toast naming the type that failed and switches to the error layout,
                    // from which a tap retries everything.
                    ToastUtils.show("页面3" + mQidianTypes.get(msg.arg1).getTypeName() + "加载失败");
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    break;
                case 6:
                    // Turns only when allowed and the fragment is visible to the user.
                    if (isRun && getUserVisibleHint()) {
                        MyViewPager pager = findViewById(R.id.jingxuan_vp);
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                    // Reposts even when the page did not turn, so the tick keeps running until
                    // onDestroyViewLazy removes it.
                    sendEmptyMessageDelayed(6, 5000);
                    break;
            }
        }
    };

    private void getData() {
        // A new crawler on every load, so each retry starts with fresh type and page state.
        mQidianRank = new QiDianMobileRank(false, true);
        mQidianTypes = mQidianRank.getBookTypes();
        // Every retry resets paging, so each type starts from page 1 again.
        mPageMap = new HashMap<>();
        // A retry drops the list blocks an earlier load added, so that they are built once.
        if (mLvMap != null) {
            for (NoScrollListView lv : mLvMap.values()) {
                ((LinearLayout) findViewById(R.id.lin)).removeView((View) lv.getParent());
            }
        }
        mLvMap = new HashMap<>();
        for (int i = 0; i < mQidianTypes.size(); i++) {
            // Index 0 gets code 1 (top block), index 1 gets code 2 (grid block), every later index
            // gets code 3 (a new list block); with 5 types the codes are 1, 2, 3, 3, 3.
            int countInit = i + 1;
            int handlerCode = (countInit < 3) ? countInit : 3;
            mPageMap.put("sort" + i, 1);
            getSortData(i, handlerCode);
        }
    }

    private void getSortData(final int sortId, final int handlerCode) {
        String key = "sort" + sortId;
        // The key must already be in mPageMap, which getData guarantees; a missing key would fail
        // when the null Integer is unboxed.
        int page = mPageMap.get(key);
        // getTypePage seems to return true when the page is past the end for this type. In that
        // case the type is reset to page 1 and the counter goes on to 2; otherwise the next call
        // asks for page + 1.
        if (mQidianRank.getTypePage(mQidianTypes.get(sortId), page)) {
            mPageMap.put(key, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortId), 1);
        } else {
            mPageMap.put(key, page + 1);
        }
        // Requests are issued in type order, but responses may arrive in any order, so each block
        // is built whenever its own message is handled.
        mQidianRank.getRankBooks(mQidianTypes.get(sortId), new ResultCallback() {
            @Override
            public void onFinish(Object response, int StatusCode) {
                // Drops the result if the activity or this page's view has already gone, so that no
                // UI message is posted for dead views.
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                List<Book> mBooks = new ArrayList<>();
                for (QDBook qdBook : (List<QDBook>) response) {
                    Book book = new Book();
                    book.setName(qdBook.getbName());
                    book.setAuthor(qdBook.getbAuth());
                    book.setImgUrl(qdBook.getImg());
                    String type = qdBook.getCat();
                    // A category that already contains 小说 is kept; a shorter one of fewer than 4
                    // characters gets 小说 appended; a longer one stays as it is.
                    type = type.contains("小说") ? type : (type.length() < 4) ? type + "小说" : type;
                    book.setType(type);
                    book.setNewestChapterTitle(qdBook.getDesc());
                    book.setDesc(qdBook.getDesc());

                    if (qdBook instanceof RankBook) {
                        RankBook rankBook = (RankBook) qdBook;
                        // The rank count arrives as a string, and the literal text "null" marks a
                        // book with no rank value.
                        boolean have = !rankBook.getRankCnt().equals("null");
                        String date = have ? (book.getType() + "-" + qdBook.getCnt()) : qdBook.getCnt();
                        book.setUpdateDate(date);
                        // With a rank count, the update field becomes type, a dash and the count,
                        // and the chapter id holds the rank count; without one, the update field
                        // holds the plain count and the chapter id holds the type.
                        String lastchapter = have ? rankBook.getRankCnt() : book.getType();
                        book.setNewestChapterId(lastchapter);
                    } else if (qdBook instanceof SortBook) {
                        book.setUpdateDate(qdBook.getCnt());
                        // Sort results put the count in the update field and the book's state in
                        // the chapter id.
                        book.setNewestChapterId(((SortBook) qdBook).getState());
                    }
                    mBooks.add(book);
                }
                // The type index rides in arg1 and the block code in what, so the handler knows
                // both which type and which builder.
                Message msg = new Message();
                msg.obj = mBooks;
                msg.what = handlerCode;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                // A failure posts code 5 with the type index, so the handler can name the type in
                // its toast.
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses the same page advance and the same Book mapping as getSortData; only the callers
     * differ, this one serving the list blocks' change-batch buttons with code 4.
     */
    private void changeSortData(final int sortId, final int handlerCode) {
        String key = "sort" + sortId;
        int page = mPageMap.get(key);
        if (mQidianRank.getTypePage(mQidianTypes.get(sortId), page)) {
            mPageMap.put(key, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortId), 1);
        } else {
            mPageMap.put(key, page + 1);
        }
        mQidianRank.getRankBooks(mQidianTypes.get(sortId), new ResultCallback() {
            @Override
            public void onFinish(Object response, int StatusCode) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                List<Book> mBooks = new ArrayList<>();
                for (QDBook qdBook : (List<QDBook>) response) {
                    Book book = new Book();
                    book.setName(qdBook.getbName());
                    book.setAuthor(qdBook.getbAuth());
                    book.setImgUrl(qdBook.getImg());
                    String type = qdBook.getCat();
                    type = type.contains("小说") ? type : (type.length() < 4) ? type + "小说" : type;
                    book.setType(type);
                    book.setNewestChapterTitle(qdBook.getDesc());
                    book.setDesc(qdBook.getDesc());

                    if (qdBook instanceof RankBook) {
                        RankBook rankBook = (RankBook) qdBook;
                        boolean have = !rankBook.getRankCnt().equals("null");
                        String date = have ? (book.getType() + "-" + qdBook.getCnt()) : qdBook.getCnt();
                        book.setUpdateDate(date);
                        String lastchapter = have ? rankBook.getRankCnt() : book.getType();
                        book.setNewestChapterId(lastchapter);
                    } else if (qdBook instanceof SortBook) {
                        book.setUpdateDate(qdBook.getCnt());
                        book.setNewestChapterId(((SortBook) qdBook).getState());
                    }
                    mBooks.add(book);
                }
                Message msg = new Message();
                msg.obj = mBooks;
                msg.what = handlerCode;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null)
                    return;
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });
    }

    /**
     * Takes one random book out of bookList as the featured book and puts the rest in a single row
     * that scrolls sideways. Each cell is a quarter of the screen width; for example, 6 remaining
     * books on a 1080 px screen make the grid 6 × 270 = 1620 px wide.
     */
    private void initTopGr(List<Book> bookList, final int sortId) {
        CoverImageView im = findViewById(R.id.sort1_im);
        TextView sort1_title = findViewById(R.id.sort1_title);
        TextView sort1_name = findViewById(R.id.sort1_name);
        TextView sort1_desc = findViewById(R.id.sort1_desc);
        NoScrollGridView gr = findViewById(R.id.sort1_gr);
        Random random = new Random();
        // An empty list leaves the block with its title only.
        if (bookList.isEmpty()) {
            sort1_title.setText("" + mQidianTypes.get(sortId).getTypeName());
            return;
        }
        // Removes the featured book from bookList, so it does not appear again in the row below.
        final Book yueduBook = bookList.remove(random.nextInt(bookList.size()));
        im.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        sort1_title.setText("" + mQidianTypes.get(sortId).getTypeName());
        sort1_name.setText("" + yueduBook.getName());
        sort1_desc.setText("" + yueduBook.getDesc());
        // The cast relies on the list built as an ArrayList by the network callbacks.
        gr.setAdapter(new SecondeGrAdapter(getActivity(), (ArrayList<Book>) bookList));
        gr.setFocusable(false);
        final int size = bookList.size();
        // One column per remaining book keeps them all on one row.
        gr.setNumColumns(size);
        int width = Util.getScreenWidth(getActivity()) / 4;
        gr.setLayoutParams(new LinearLayout.LayoutParams(width * size, ViewGroup.LayoutParams.WRAP_CONTENT));
        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bookList is the same list the adapter shows, so a row position maps straight to
                // its book.
                Book book = bookList.get(position);
                BookClickUtil.OnClick(getActivity(), mQidianRank, book, false);
            }
        });
        TextView yuedu = findViewById(R.id.sort1_yuedu);
        yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, yueduBook, false);
            }
        });
        LinearLayout more = findViewById(R.id.sort1_morelin);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                // Same extras as the other "more" links: the crawler plus the top block's type.
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }
}
