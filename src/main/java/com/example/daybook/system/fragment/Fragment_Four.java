/*
 * Builds a book-store page with a looping image banner on top and, below it, book blocks for each
 * book type the crawler in mQidianRank reports. getData creates the crawler, resets each type's
 * page counter and requests every type. getSortData and changeSortData advance that type's page,
 * fetch books through a callback, convert them to Book objects and post them to mHandler with a
 * code that picks the target block: 1 top featured block, 2 second grid, 3 new list block, 4
 * refill a list block, 5 error. The same handler runs banner autoplay through message 6, gated by
 * isRun, which the lifecycle callbacks and the pager's scroll state switch. The type index travels
 * in arg1 and keys both mPageMap and mLvMap.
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
import android.view.animation.LayoutAnimationController;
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

public class Fragment_Four extends LazyFragment {
    /**
     * Crawler shared by every fetch; it is also handed to BookClickUtil on each book tap and
     * passed to MoreBookAct as the "findCrawler" extra. getData replaces it on every load or
     * retry.
     */
    private QiDianMobileRank mQidianRank;
    /**
     * Type list from the crawler; its index is the sortid used by every fetch, message arg1 and
     * map key in this class.
     */
    private List<BookType> mQidianTypes;
    /**
     * Maps a type index, as a string, to the list view of the block initLv built for it; changeLv
     * looks blocks up here and getData uses it to remove old blocks.
     */
    private Map<String, NoScrollListView> mLvMap;
    SmartRefreshLayout srlBookList;
    EmptyLayout emptyLayout;
    /**
     * Maps "sort" + type index to the next page to request; getData sets every entry to 1 and each
     * fetch moves it on.
     */
    private Map<String, Integer> mPageMap;
    /**
     * Banner position selected last, compared with the new position to tell the swipe direction.
     */
    private int oneLastPoint;

    /**
     * Puts the flag in the arguments under "intent_boolean_lazyLoad".
     */
    public static Fragment_Four newInstance(boolean isLazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        Fragment_Four fragmentLazy2 = new Fragment_Four();
        fragmentLazy2.setArguments(bundle);
        return fragmentLazy2;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The content view must be set before initView and initVp look up their views, and
        // initView must run before getData because the handler branches use emptyLayout.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_com);
        initView();
        initVp();
        getData();
    }

    /**
     * Autoplay gate: message 6 advances the banner only while this is true; dragging, settling,
     * pausing or destroying the view clears it.
     */
    private boolean isRun = true;


    /**
     * Builds one image per AppData.List3 entry and a matching row of dots. The pager starts at
     * size * 1000, and every position is mapped back with % size, so it can be swiped both ways
     * from the start. With 5 entries the start is 5000, and a tap on page 5003 opens List3 entry
     * 3. The modulo steps need List3 to hold at least one entry.
     */
    private void initVp() {
        final int size = AppData.List3.size();
        final MyViewPager vp = findViewById(R.id.jingxuan_vp);
        vp.setFocusable(false);
        LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        vp.setPagingEnabled(true);
        View[] imgs = new View[AppData.List3.size()];
        for (int i = 0; i < size; i++) {
            AppCompatImageView im = new AppCompatImageView(getActivity());
            Util.FitLoadandZhanWei(getActivity(), im, AppData.List3.get(i).getImgUrl(), R.mipmap.vpzhanwei);
            im.setScaleType(ImageView.ScaleType.FIT_XY);
            imgs[i] = im;
        }
        final LinearLayoutAddPoint points = new LinearLayoutAddPoint(getActivity());
        points.addPoint(size, zhishiqilin);
        points.changePoint(0, size, zhishiqilin);
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(vp);

        final DaoHangAdapter adapter = new DaoHangAdapter(getActivity(), imgs);
        vp.setAdapter(adapter);
        // Starts far from zero; oneLastPoint gets the same value so the first onPageSelected
        // compares against the start page.
        vp.setCurrentItem(size * 1000);
        oneLastPoint = size * 1000;
        adapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {

            @Override
            public void OnItemLongClick(View v, int position) {
            }

            @Override
            public void OnItemClick(View v, int position) {
                // position % size turns the unbounded pager position into a List3 index.
                BookClickUtil.OnClick(getActivity(), mQidianRank, AppData.List3.get(position % size), true);
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //当从右部滑动到第一个时，position显示0，lastposition显示最后由position+1，向左滑动时
                // Moving left means the previous page was position + 1. That dot is animated out
                // while the dot at position % size is animated in.
                if (position < oneLastPoint) {
                    points.animalpoint(position % size, (position + 1) % size, zhishiqilin);
                }
                // Moving right means the previous page was position - 1; with 5 entries, going
                // from 5000 to 5001 animates dot 1 in and dot 0 out.
                if (position > oneLastPoint) {
                    points.animalpoint(position % size, (position - 1) % size,
                            zhishiqilin);
                }

                // After the animation the current dot is marked, and the position is stored for
                // the next direction check.
                points.changePoint(position % size, size, zhishiqilin);
                oneLastPoint = position;

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

                // Any touch or settling motion stops autoplay so a timer tick does not jump the
                // page during a gesture; reaching idle turns it back on.
                if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                    isRun = false;
                } else if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                    isRun = false;
                } else if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    isRun = true;
                }
            }
        });
        // Starts the autoplay loop; the first advance comes five seconds after the banner is
        // built.
        mHandler.sendEmptyMessageDelayed(6, 5000);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Resuming lets the running message 6 loop advance the banner again.
        isRun = true;
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Pausing only stops the advance; message 6 keeps reposting itself.
        isRun = false;
    }

    @Override
    protected void onDestroyViewLazy() {
        // Removing every callback and message ends the self-reposting message 6 loop and drops
        // pending data messages that would touch views that no longer exist.
        super.onDestroyViewLazy();
        isRun = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The empty layout starts in its loading state until the type-1 grid arrives. A tap on it
     * reruns the full getData. The page-level huanyipi button refetches type 1 with code 2, and
     * because every fetch advances the page counter, each tap loads the next page.
     */
    private void initView() {
        srlBookList = findViewById(R.id.srl_book_list);
        emptyLayout = findViewById(R.id.empty);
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
                getSortData(1, 2);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so each
     * branch runs there and can update views. msg.obj carries the converted book list and arg1 the
     * type index.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    // Only the type-1 response hides the loading overlay and shows the block
                    // container, so the page is revealed by that type's arrival and not by any
                    // other.
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    LinearLayout lin = findViewById(R.id.lin);
                    lin.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 4:
                    changeLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 5:
                    // The toast names the failed type from arg1; the error state makes the empty
                    // layout show a network error, and tapping it reruns getData.
                    ToastUtils.show("页面4" + mQidianTypes.get(msg.arg1).getTypeName() + "加载失败");
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    break;
                case 6:
                    if (isRun && getUserVisibleHint()) {
                        MyViewPager vp = findViewById(R.id.jingxuan_vp);
                        vp.setCurrentItem(vp.getCurrentItem() + 1);
                    }
                    // The message is reposted whether or not the page moved, so the loop only ends
                    // when onDestroyViewLazy removes it.
                    this.sendEmptyMessageDelayed(6, 5000);
                    break;
            }
        }

    };


    /**
     * Refills a list block after its refresh button fetched a new page (code 4). With no block
     * registered for the type, it fetches again with code 3 so initLv builds it.
     */
    private void changeLv(List<Book> typesBookList, int i) {
        NoScrollListView lv = mLvMap.get(i + "");
        if (lv == null) {
            getSortData(i, 3);
        } else {
            ArrayList<Book> tem = new ArrayList<>();
            // Picks up to 4 books at random without repeats: each pick is removed from the input
            // list, so with 10 books the indices are drawn from 10, 9, 8 and then 7 entries. The
            // caller's list is changed.
            int size = 4;
            if (typesBookList.size() <= 4) {
                size = typesBookList.size();
            }
            Random random = new Random();
            for (int j = 0; j < size; j++) {
                int suijishu = random.nextInt(typesBookList.size());
                tem.add(typesBookList.get(suijishu));
                typesBookList.remove(suijishu);
            }
            // A new adapter replaces the old one, so the block shows exactly the new picks.
            final JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), tem);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // A positive shared Util.LVHEIGHT is applied directly; otherwise Util.setLvHeight
            // sizes the list.
            if (Util.LVHEIGHT > 0) {
                ViewGroup.LayoutParams lp = lv.getLayoutParams();
                lp.height = Util.LVHEIGHT;
                lv.setLayoutParams(lp);
            } else {
                Util.setLvHeight(lv);
            }
            lv.setFocusable(false);
            LayoutAnimationController controller = AnimalUtil.getAnimationController();//AnimalUtil中创建LayoutAnimationController的方法
            lv.setLayoutAnimation(controller);
            // The click handler reads the adapter's own list, so the position matches the row that
            // was tapped.
            adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
                @Override
                public void onHolderClick(ImageView im, int pos, ArrayList<Book> mList) {
                    BookClickUtil.OnClick(getActivity(), mQidianRank, mList.get(pos), false);
                }
            });
        }
    }

    /**
     * Inflates a type block with title, up to 4 random books, its own refresh button and a "more"
     * link. The refresh button calls changeSortData with code 4, which comes back through the
     * handler to changeLv for this block. The list view is registered in mLvMap under the type
     * index, which changeLv and getData rely on.
     */
    private void initLv(List<Book> typesBookList, final int i) {
        LinearLayout lin = findViewById(R.id.lin);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sort_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        TextView title = view.findViewById(R.id.title);
        title.setText("" + mQidianTypes.get(i).getTypeName());
        LinearLayout huanyipi = view.findViewById(R.id.huanyipi);
        ArrayList<Book> tem = new ArrayList<>();
        // Same random pick as changeLv: at most 4 books, no repeats, and the input list shrinks by
        // each pick.
        int size = 4;
        if (typesBookList.size() <= 4) {
            size = typesBookList.size();
        }
        Random random = new Random();
        for (int j = 0; j < size; j++) {
            int suijishu = random.nextInt(typesBookList.size());
            tem.add(typesBookList.get(suijishu));
            typesBookList.remove(suijishu);
        }

        final JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), tem);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            lp.height = Util.LVHEIGHT;
            lv.setLayoutParams(lp);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//AnimalUtil中创建LayoutAnimationController的方法
        lv.setLayoutAnimation(controller);
        huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortData(i, 4);
            }
        });

        // Blocks are appended to lin when each response arrives, so their order follows the
        // arrival order of the fetches, not the type order.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        lin.addView(view);

        mLvMap.put(i + "", lv);

        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView im, int pos, ArrayList<Book> mList) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, mList.get(pos), false);
            }
        });
        // Opens MoreBookAct for this type, passing the shared crawler and the BookType object as
        // extras.
        LinearLayout morelin = view.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(i));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Fills the second section with up to 8 random books from type sortid in 4 columns, so at most
     * two rows. With 5 books all 5 are shown in random order. The list passed in is emptied of
     * each pick.
     */
    private void initSecondGr(List<Book> secondBookList1, int sortid) {
        TextView title = findViewById(R.id.sort2_title);
        title.setText("" + mQidianTypes.get(sortid).getTypeName());
        NoScrollGridView secondGr = findViewById(R.id.sort2_gr);
        final ArrayList<Book> secondList = new ArrayList<>();
        int size = 8;
        if (secondBookList1.size() <= 8) {
            size = secondBookList1.size();
        }
        Random random = new Random();
        for (int j = 0; j < size; j++) {
            int suijishu = random.nextInt(secondBookList1.size());
            secondList.add(secondBookList1.get(suijishu));
            secondBookList1.remove(suijishu);
        }
        final SecondeGrAdapter adapter2 = new SecondeGrAdapter(getActivity(), secondList);
        secondGr.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        secondGr.setFocusable(false);
        secondGr.setNumColumns(4);
        // A positive shared Util.GRHEIGHT is applied directly; otherwise Util.setGrHeight sizes
        // the grid.
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams lp2 = secondGr.getLayoutParams();
            lp2.height = Util.GRHEIGHT;
            secondGr.setLayoutParams(lp2);
        } else {
            Util.setGrHeight(secondGr);
        }
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//AnimalUtil中创建LayoutAnimationController的方法
        secondGr.setLayoutAnimation(controller);
        secondGr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // secondList is the same list the adapter shows, so the grid position indexes it
                // directly.
                BookClickUtil.OnClick(getActivity(), mQidianRank, secondList.get(position), false);
            }
        });

        // Opens MoreBookAct for this type with the shared crawler, like the list blocks' "more"
        // links.
        LinearLayout morelin2 = findViewById(R.id.sort2_morelin);
        morelin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortid));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Shows one random featured book with cover, name and description, and every remaining book in
     * a single-row grid. The grid gets one column per book and a width of a quarter screen per
     * column. On a 1080-pixel screen with 9 books left, the width is 270 * 9 = 2430, wider than
     * the screen. The cast to ArrayList holds because the fetch callbacks build an ArrayList.
     */
    private void initTopGr(final List<Book> topBookList1, int sortid) {
        //随机取出一个
        CoverImageView topIm = findViewById(R.id.sort1_im);
        TextView topTitle = findViewById(R.id.sort1_title);
        TextView topName = findViewById(R.id.sort1_name);
        TextView topDesc = findViewById(R.id.sort1_desc);
        NoScrollGridView topGr = findViewById(R.id.sort1_gr);
        final Random random = new Random();
        // An empty list leaves the block with its title only.
        if (topBookList1.isEmpty()) {
            topTitle.setText("" + mQidianTypes.get(sortid).getTypeName());
            return;
        }
        // The featured book is removed from the list, so it does not appear again in the grid
        // below.
        final Book yueduBook = topBookList1.remove(random.nextInt(topBookList1.size()));
        topIm.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        topTitle.setText("" + mQidianTypes.get(sortid).getTypeName());
        topName.setText("" + yueduBook.getName());
        topDesc.setText("" + yueduBook.getDesc());
        // The adapter and the click handler below use the same list object, so a grid position
        // picks the book it displays.
        topGr.setAdapter(new SecondeGrAdapter(getActivity(), (ArrayList<Book>) topBookList1));
        topGr.setFocusable(false);
        int size = topBookList1.size();
        topGr.setNumColumns(size);
        int width = Util.getScreenWidth(getActivity());
        topGr.setLayoutParams(new LinearLayout.LayoutParams(width / 4 * size, LinearLayout.LayoutParams.WRAP_CONTENT));
        topGr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, topBookList1.get(position), false);
            }
        });
        // The featured book's read button opens that book, kept in the final yueduBook.
        TextView yuedu = findViewById(R.id.sort1_yuedu);
        yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, yueduBook, false);
            }
        });

        // Opens MoreBookAct for the top block's type with the shared crawler.
        LinearLayout morelin1 = findViewById(R.id.sort1_morelin);
        morelin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortid));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Stores str in the arguments under "id"; unlike the other factory, it sets no lazy-load flag.
     */
    public static Fragment_Four newInstance(String str) {
        Fragment_Four fragment = new Fragment_Four();
        Bundle bundle = new Bundle();
        bundle.putString("id", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getData() {
        // A fresh crawler and type list are made on every call, including retries from the empty
        // layout.
        mQidianRank = new QiDianMobileRank(true, true);
        mQidianTypes = mQidianRank.getBookTypes();
        mPageMap = new HashMap<>();
        // A retry drops the type blocks an earlier load added, so that they are built once.
        if (mLvMap != null) {
            for (NoScrollListView lv : mLvMap.values()) {
                ((LinearLayout) findViewById(R.id.lin)).removeView((View) lv.getParent());
            }
        }
        mLvMap = new HashMap<>();
        for (int i = 0; i < mQidianTypes.size(); i++) {
            // Type 0 gets code 1 (top block), type 1 code 2 (second grid), and every later type
            // code 3 (list block); with 5 types the codes are 1, 2, 3, 3, 3.
            int qingqiu = i + 1 < 3 ? i + 1 : 3;
            mPageMap.put("sort" + i, 1);
            getSortData(i, qingqiu);
        }
    }

    /**
     * Fetches the current page of one type and posts the converted books with handlerCode. For
     * example, with the counter at 3 and getTypePage returning false, the crawler is set to page 3
     * and the counter moves to 4.
     */
    private void getSortData(final int sortid, final int handlerCode) {
        // The key must exist; getData puts "sort" + i for every type before any fetch.
        int page = mPageMap.get("sort" + sortid);
        // The page is advanced on every fetch. When getTypePage returns true, the crawler is reset
        // to page 1 and the counter goes on to page 2.
        if (mQidianRank.getTypePage(mQidianTypes.get(sortid), page)) {
            mPageMap.put("sort" + sortid, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortid), 1);
        } else {
            mPageMap.put("sort" + sortid, page + 1);
        }
        mQidianRank.getRankBooks(mQidianTypes.get(sortid), new ResultCallback() {

            @Override
            public void onFinish(Object response, int pagenum) {
                // A callback can arrive after the activity or this page's view is gone, and then it
                // posts nothing.
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                List<Book> tem = new ArrayList<>();
                for (QDBook b : (List<QDBook>) response) {
                    Book bb = new Book();
                    bb.setName(b.getbName());
                    bb.setAuthor(b.getbAuth());
                    bb.setImgUrl(b.getImg());
                    String typeName = b.getCat();
                    // Category names shorter than four characters that lack the suffix get it
                    // appended; a name of four or more characters is kept as it is.
                    if (!typeName.contains("小说") && typeName.length() < 4) {
                        typeName += "小说";
                    }
                    bb.setType(typeName);
                    // The description fills both the description and the newest-chapter title, and
                    // the fields below carry counts, rank and state text into the Book fields the
                    // adapters display.
                    bb.setNewestChapterTitle(b.getDesc());
                    bb.setDesc(b.getDesc());
                    if (b instanceof RankBook) {
                        // The rank is treated as missing when the crawler returns the literal text
                        // "null". With a rank, the update field becomes type + "-" + count and the
                        // chapter id holds the rank; without one, the count stands alone and the
                        // chapter id holds the type.
                        boolean hasRank = !((RankBook) b).getRankCnt().equals("null");
                        bb.setUpdateDate(hasRank ? bb.getType() + "-" + b.getCnt() : b.getCnt());
                        bb.setNewestChapterId(hasRank ? ((RankBook) b).getRankCnt() : bb.getType());
                    } else if (b instanceof SortBook) {
                        bb.setUpdateDate(b.getCnt());
                        bb.setNewestChapterId(((SortBook) b).getState());
                    }
                    tem.add(bb);
                }
                // what selects the handler branch and arg1 carries the type index, which the
                // branches use for the title and the map keys.
                Message msg = new Message();
                msg.obj = tem;
                msg.what = handlerCode;
                msg.arg1 = sortid;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                // Failures post code 5 with the type index so the handler can name the type and
                // show the error layout.
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = sortid;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });
    }

    //更换一批
    private void changeSortData(final int sortid, final int handlerCode) {
        // Same page advance and book conversion as getSortData; the list blocks' refresh buttons
        // call it with code 4 so the result goes to changeLv.
        int page = mPageMap.get("sort" + sortid);
        if (mQidianRank.getTypePage(mQidianTypes.get(sortid), page)) {
            mPageMap.put("sort" + sortid, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortid), 1);
        } else {
            mPageMap.put("sort" + sortid, page + 1);
        }
        mQidianRank.getRankBooks(mQidianTypes.get(sortid), new ResultCallback() {

            @Override
            public void onFinish(Object response, int pagenum) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                List<Book> tem = new ArrayList<>();
                for (QDBook b : (List<QDBook>) response) {
                    Book bb = new Book();
                    bb.setName(b.getbName());
                    bb.setAuthor(b.getbAuth());
                    bb.setImgUrl(b.getImg());
                    String typeName = b.getCat();
                    // Category names under four characters that lack the suffix get it appended,
                    // as in getSortData.
                    if (!typeName.contains("小说") && typeName.length() < 4) {
                        typeName += "小说";
                    }
                    bb.setType(typeName);
                    bb.setNewestChapterTitle(b.getDesc());
                    bb.setDesc(b.getDesc());
                    if (b instanceof RankBook) {
                        // A rank of literally "null" counts as missing, which switches both the
                        // update text and the chapter id as in getSortData.
                        boolean hasRank = !((RankBook) b).getRankCnt().equals("null");
                        bb.setUpdateDate(hasRank ? bb.getType() + "-" + b.getCnt() : b.getCnt());
                        bb.setNewestChapterId(hasRank ? ((RankBook) b).getRankCnt() : bb.getType());
                    } else if (b instanceof SortBook) {
                        bb.setUpdateDate(b.getCnt());
                        bb.setNewestChapterId(((SortBook) b).getState());
                    }
                    tem.add(bb);
                }
                // The message carries the refresh code and the type index, so changeLv can find
                // the block in mLvMap.
                Message msg = new Message();
                msg.obj = tem;
                msg.what = handlerCode;
                msg.arg1 = sortid;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                // On failure the handler shows the error for this type; the block keeps its old
                // books.
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = sortid;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });
    }

}
