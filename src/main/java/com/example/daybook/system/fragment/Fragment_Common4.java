/*
 * Builds a book-store home page from crawled ranking lists and shows it in sections. A delayed
 * first load, a pull-to-refresh or a tap on the error layout calls getData, which queues one fetch
 * per book type of findCrawler100 on a single-thread executor. Each callback posts a Message to
 * mHandler, and its code picks the section: type 0 fills the featured top block, type 1 the
 * four-column grid, and each later type appends a list section. When findCrawlerOrder reaches the
 * type count minus one, an extra fetch from a random MiaoBi type is started and shown above the
 * lists. loadOrder ties every callback to its load, and mPageMap keeps the next page per type so
 * the grid can fetch a new batch.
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

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.adapter.JingXuanAdapter;
import com.example.daybook.system.adapter.PhbGrAdapter;
import com.example.daybook.system.adapter.SecondeGrAdapter;
import com.example.daybook.system.adapter.ShuhuangAdapter;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.util.AnimalUtil;
import com.example.daybook.system.util.BookClickUtil;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.BannerView;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.system.view.NoScrollListView;
import com.example.daybook.webapi.BookStoreApi;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;
import com.example.daybook.webapi.crawler.read.MiaoBiReadCrawler;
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

public class Fragment_Common4 extends NewBaseFragment {
    
    /**
     * Refresh stays disabled while a load runs; messages 3 and 8 enable it again and message 5
     * disables it.
     */
    SmartRefreshLayout srlBookList;
 
    /**
     * Crawler used for every fetch and click in the top, grid and list sections.
     */
    private Ben100ReadCrawler findCrawler100;
    /**
     * A section's sortId and the "sort"+index keys of mPageMap are indexes into this list.
     */
    List<BookType> mfindCrawler100Types;
    /**
     * Next page to request per type, keyed "sort0", "sort1" and so on; getData resets each entry
     * to 1 and getSortData advances it.
     */
    private Map<String, Integer> mPageMap;
    BannerView mBannerView;
    /**
     * One worker, so queued fetch runnables run one after another in submission order.
     */
    ExecutorService es;
    EmptyLayout emptyLayout;
    /**
     * Built without a Looper argument, so messages are handled on the looper of the thread that
     * creates the fragment; fetch callbacks only send messages and all view changes happen here.
     * Codes: 1 top block, 2 grid, 3 list section, 4 MiaoBi section, 5 load error, 7 start the
     * MiaoBi fetch, 8 end refresh after that fetch fails.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //顶部，一本精选和推荐书籍
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    //gridview 布局
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    // HIDE_LAYOUT hides the loading overlay. Message 3 is the one that reveals
                    // the content, so the page stays hidden until at least one list section has
                    // arrived.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    getViewById(R.id.lin).setVisibility(View.VISIBLE);
                    getViewById(R.id.banner_lin).setVisibility(View.VISIBLE);
                    srlBookList.setEnableRefresh(true);
                    srlBookList.finishRefresh();
                    break;
                case 4:
                    initOtherType((List<Book>) msg.obj, msg.arg1);
                    break;
                case 5:
                    // The error layout's click listener from initView restarts the whole load;
                    // refresh is turned off, so retrying goes through that click.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    srlBookList.finishRefresh();
                    srlBookList.setEnableRefresh(false);
                    break;
                case 7:
                    // Sent by getSortData once findCrawlerOrder equals the type count minus one.
                    getOtherType();
                    break;
                case 8:
                    // Sent when the MiaoBi fetch fails; the Ben100 sections stay and only the
                    // refresh state is restored.
                    srlBookList.setEnableRefresh(true);
                    srlBookList.finishRefresh();
                    break;
            }
        }
    };
    /**
     * Counts sections posted in the current load. It starts at 0 for the first load and is set to
     * 1 by refresh and retry.
     */
    int findCrawlerOrder = 0;
    // Moves on with each load; a result of an earlier load is dropped.
    int loadOrder = 0;

    @Override
    protected int getContentId() {
        return R.layout.fragment_common;
    }

    @Override
    public void loadData() {
        // A handler on the calling thread's looper runs getData 500 ms after loadData is called;
        // the message code 1 is never read.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getData();
            }
        }.sendEmptyMessageDelayed(1, 500);
    }
    /**
     * The private initData must run first: the listeners set in initView and getData use the
     * executor, crawler types and page map it creates.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
        initView();
        initBanner();
        initPhb();
    }

    private void initBanner() {
        // size is read once and captured by the click listener, which reduces banner positions
        // modulo this value.
        int size = AppData.List1.size();
        // With no banner entries the banner is hidden and no click listener is set.
        if (size < 1) {
            mBannerView.setVisibility(View.GONE);
        } else {
            ArrayList<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                imgUrls.add(AppData.List1.get(i).getImgUrl());
            }
            mBannerView.setImgUrlData(imgUrls);
            mBannerView.setIOnClickListener(new BannerView.IOnClickListener() {
                @Override
                public void onClick(int position) {
                    BookClickUtil.OnClick(getActivity(),
                            new QiDianMobileRank(false, true),
                            AppData.List1.get(position % size), true);
                }
            });
        }
    }

    private void initData() {
        es = Executors.newSingleThreadExecutor();
        findCrawler100 = new Ben100ReadCrawler();
        mfindCrawler100Types = findCrawler100.getBookTypes();
        mPageMap = new HashMap<String, Integer>();
    }

    /**
     * Filled once from AppData.phbList1; a refresh does not refill it.
     */
    private void initPhb() {
        NoScrollGridView phb_gr = getViewById(R.id.phb_gr);
        phb_gr.setAdapter(new PhbGrAdapter(getActivity(), AppData.phbList1));
        phb_gr.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner rolls only while the fragment is resumed; onPause stops it.
        mBannerView.startRoll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.stopRoll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no section handler runs against views after destruction;
        // callbacks that still arrive are filtered by MyApplication.isDestroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerView != null) {
            mBannerView.stopRoll();
        }
    }

    //页面初始化设置
    private void initView() {
        srlBookList = getViewById(R.id.srl_book_list);
        mBannerView = getViewById(R.id.banner);
        // Refresh and load-more stay off until the first load posts a list section or message 8
        // arrives.
        srlBookList.setEnableRefresh(false);
        srlBookList.setEnableLoadMore(false);
        // 加载异常相关
        emptyLayout = getViewById(R.id.empty);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Retry after an error: resets the section counter, clears the dynamically added sections,
        // hides the banner area and shows the loading state before reloading every type.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCrawlerOrder = 1;
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

        //换一批
        getViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only type 1 into the grid with code 2, asking for the page stored in
                // mPageMap; a result under five books is dropped and the grid keeps its old batch.
                getSortData(1, 2);
            }
        });

        // Same steps as the error-layout retry above.
        srlBookList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                findCrawlerOrder = 1;
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
    }

    /**
     * Builds the MiaoBi list section from the books of the random type fetched in getOtherType.
     */
    private void initOtherType(List<Book> books, int index) {
        final MiaoBiReadCrawler mMiaobiCrawler = new MiaoBiReadCrawler();
        final List<BookType> mMiaobiCrawlerBookTypes = mMiaobiCrawler.getBookTypes();
        final LinearLayout lin = getViewById(R.id.common_add_lin);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        TextView title = view.findViewById(R.id.title);
        title.setText("书荒推荐");
        // Draws up to four books at random without repeats by removing each pick from books, so
        // the message's list is consumed: 10 books leave 6 behind, and 3 books are all taken in
        // random order.
        ArrayList<Book> moreBooks = new ArrayList<>();
        int bookSize = 4;
        if (books.size() <= bookSize) {
            bookSize = books.size();
        }
        Random random = new Random();
        for (int i = 0; i < bookSize; i++) {
            int pick = random.nextInt(books.size());
            moreBooks.add(books.get(pick));
            books.remove(pick);
        }
        ShuhuangAdapter adapter = new ShuhuangAdapter(getActivity(), moreBooks);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A positive Util.LVHEIGHT is applied as the list's fixed height; otherwise
        // Util.setLvHeight sizes it.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            lv.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        // 加载动画
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linParams.gravity = Gravity.BOTTOM;
        view.setLayoutParams(linParams);
        // Index 0 puts this section above the list sections that initLv appends.
        lin.addView(view, 0);

        adapter.setOnISiRenGrAdapter(new ShuhuangAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView imageView, int pos, ArrayList<Book> data) {
                BookClickUtil.OnClick(getActivity(), new MiaoBiReadCrawler(), data.get(pos), false);
            }
        });


        LinearLayout morelin = view.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens MoreBookAct for a freshly drawn random MiaoBi type, drawn
                // independently of the type whose books are shown; the "shuhuang" extra carries
                // the section title.
                int pos = new Random().nextInt(mMiaobiCrawlerBookTypes.size());
                BookType type = mMiaobiCrawlerBookTypes.get(pos);
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mMiaobiCrawler);
                intent.putExtra("booktype", type);
                intent.putExtra("shuhuang", "书荒推荐");
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

    }

    /**
     * Appends a list section for one Ben100 type: up to four random books, a title from the type
     * name and a more link that opens that same type.
     */
    private void initLv(final List<Book> jingxuans, final int sortId) {
        LinearLayout lin = getViewById(R.id.common_add_lin);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        TextView title = view.findViewById(R.id.title);
        // sortId indexes mfindCrawler100Types and must be a valid index. It is the sortId that
        // getSortData put in arg1.
        title.setText("" + mfindCrawler100Types.get(sortId).getTypeName());
        ArrayList<Book> moreBooks = new ArrayList<>();
        int bookSize = 4;
        if (jingxuans.size() <= bookSize) {
            bookSize = jingxuans.size();
        }
        Random random = new Random();
        for (int i = 0; i < bookSize; i++) {
            int pick = random.nextInt(jingxuans.size());
            moreBooks.add(jingxuans.get(pick));
            jingxuans.remove(pick);
        }
        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), moreBooks);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height = Util.LVHEIGHT;
            lv.setLayoutParams(layoutParams);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linParams.gravity = Gravity.BOTTOM;
        view.setLayoutParams(linParams);
        // Appended at the end, so list sections appear in the order their messages are handled.
        lin.addView(view);

        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView imageView, int pos, ArrayList<Book> data) {
                BookClickUtil.OnClick(getActivity(), findCrawler100, data.get(pos), false);
            }
        });


        LinearLayout morelin = view.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", findCrawler100);
                intent.putExtra("booktype", mfindCrawler100Types.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

    }

    /**
     * Fills the fixed grid block for type sortId with up to eight randomly drawn books in four
     * columns, so a full batch makes two rows; each 換一批 result runs it again and replaces the
     * adapter.
     */
    private void initSecondGr(final List<Book> books, final int sortId) {
        TextView title = getViewById(R.id.sort2_title);
        title.setText("" + mfindCrawler100Types.get(sortId).getTypeName());
        final NoScrollGridView gr = getViewById(R.id.sort2_gr);
        final ArrayList<Book> moreBooks = new ArrayList<>();
        int bookSize = 8;
        if (books.size() <= bookSize) {
            bookSize = books.size();
        }
        Random random = new Random();
        for (int i = 0; i < bookSize; i++) {
            int pick = random.nextInt(books.size());
            moreBooks.add(books.get(pick));
            books.remove(pick);
        }
        final SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), moreBooks);
        gr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gr.setFocusable(false);
        gr.setNumColumns(4);
        // A positive Util.GRHEIGHT is applied as the grid's fixed height; otherwise
        // Util.setGrHeight sizes it.
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams layoutParams = gr.getLayoutParams();
            layoutParams.height = Util.GRHEIGHT;
            gr.setLayoutParams(layoutParams);
        } else {
            Util.setGrHeight(gr);
        }
        // 动画
        gr.setLayoutAnimation(AnimalUtil.getAnimationController());
        // 条目的点击事件
        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BookClickUtil.OnClick(getActivity(), findCrawler100, moreBooks.get(position), false);
            }
        });

        // 更多被按
        LinearLayout morelin = getViewById(R.id.sort2_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", findCrawler100);
                intent.putExtra("booktype", mfindCrawler100Types.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        // The common_phb_lin block becomes visible only once grid books are shown.
        getViewById(R.id.common_phb_lin).setVisibility(View.VISIBLE);
    }



    /**
     * Fills the top block for type 0: one featured book with cover, name and description, plus a
     * single-row grid of the rest.
     */
    private void initTopGr(List<Book> books, final int sortId) {
        getViewById(R.id.top_lin).setVisibility(View.VISIBLE);
        CoverImageView sort_im = getViewById(R.id.sort1_im);
        TextView title = getViewById(R.id.sort1_title);
        TextView name = getViewById(R.id.sort1_name);
        TextView desc = getViewById(R.id.sort1_desc);
        NoScrollGridView sort_gr = getViewById(R.id.sort1_gr);
        // One random book is removed to become the featured pick, and the rest fill the row. books
        // must not be empty, but getSortData only sends this block lists with at least 5 books.
        int pos2 = new Random().nextInt(books.size());
        final Book yueduBook = books.remove(pos2);
        sort_im.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        title.setText("" + mfindCrawler100Types.get(sortId).getTypeName());
        name.setText("" + yueduBook.getName());
        desc.setText("" + yueduBook.getDesc());
        // The cast needs the message's list to be an ArrayList; this same list, minus the featured
        // book, is given to the adapter and read by the click listener.
        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) books);
        sort_gr.setAdapter(adapter);
        sort_gr.setFocusable(false);
        // One column per remaining book, each a quarter of the screen wide: on a 1080-pixel screen
        // with 6 books left the grid is 6 × 270 = 1620 pixels wide.
        int numColumns = books.size();
        sort_gr.setNumColumns(numColumns);
        int width = Util.getScreenWidth(getActivity()) / 4;
        sort_gr.setLayoutParams(new LinearLayout.LayoutParams(width * numColumns, ViewGroup.LayoutParams.WRAP_CONTENT));
        sort_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // books no longer holds the featured book, so position matches the grid cell.
                BookClickUtil.OnClick(getActivity(), findCrawler100, books.get(position), false);
            }
        });
        TextView yuedu = getViewById(R.id.sort1_yuedu);
        yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), findCrawler100, yueduBook, false);
            }
        });

        // 更多被按
        LinearLayout morelin = getViewById(R.id.sort1_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", findCrawler100);
                intent.putExtra("booktype", mfindCrawler100Types.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Starts a new load, then queues one fetch per type with code min(i+1, 3): types 0 and 1 get
     * the top block and the grid, and each type from index 2 gets a list section. With five types
     * the codes are 1, 2, 3, 3, 3.
     */
    private void getData() {
        srlBookList.setEnableRefresh(false);
        // Results of the last load, queued or still to come, belong to the sections just cleared.
        loadOrder++;
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mfindCrawler100Types.size(); i++) {
            int j = i + 1;
            if (j > 3) {
                j = 3;
            }
            String sort = "sort" + i;
            // A full load restarts every type at page 1.
            mPageMap.put(sort, 1);
            getSortData(i, j);
        }

    }

    /**
     * Advances the page counter for one type, then queues its fetch; the callback posts the books
     * to mHandler with what set to handlerCode and arg1 to sortId.
     */
    private void getSortData(final int sortId, final int handlerCode) {
        String sort = "sort" + sortId;
        // Captured now; a callback whose number differs from the current loadOrder belongs to an
        // earlier load and is ignored.
        final int order = loadOrder;
        // getData must have filled mPageMap first, since a missing key would unbox null.
        int pageNum = mPageMap.get(sort);
        // A true result is treated as "no next page", following the inline comment. In that case
        // page 1 is fetched and the counter goes on to 2; otherwise it advances, so the next
        // "换一批" request asks for the following page.
        if (findCrawler100.getTypePage(mfindCrawler100Types.get(sortId), pageNum)) {//没有下一页就获取第一页
            mPageMap.put(sort, 2);
            findCrawler100.getTypePage(mfindCrawler100Types.get(sortId), 1);
        } else {
            pageNum++;
            mPageMap.put(sort, pageNum);
        }
        // The Thread serves only as a Runnable: the executor's worker calls its run method, which
        // runs the lambda, so no extra thread is started and fetch calls begin one at a time.
        Thread thread = new Thread(() -> BookStoreApi.getBookRankList(mfindCrawler100Types.get(sortId), findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int code) {
                if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                    return;
                }
                List<Book> books = (List<Book>) obj;
                // Top and grid results with fewer than five books are dropped without any message.
                // That block then never appears and findCrawlerOrder is not advanced for it. A list
                // section takes the books there are, so it always comes and ends the loading state.
                if (books == null ||books.size() < 5 && handlerCode != 3) {
                    return;
                }
                Message msg = new Message();
                msg.obj = obj;
                msg.what = handlerCode;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
                // With five types and the counter starting at 0, the fourth posted section makes
                // it 4 and sends message 7; after a refresh it starts at 1, so the third does.
                // Results from 換一批 count as well.
                findCrawlerOrder++;
                if (findCrawlerOrder == mfindCrawler100Types.size() - 1) {
                    mHandler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                    return;
                }
                // An error from any type switches the page to the error layout through message 5.
                Message errorMsg = new Message();
                errorMsg.what = 5;
                errorMsg.arg1 = sortId;
                mHandler.sendMessage(errorMsg);
                e.printStackTrace();
            }
        }));
        es.execute(thread);
    }
    // 其他书籍
    private void getOtherType() {
        // Picks a random MiaoBi type and a page for it on the handler's thread, then queues the
        // fetch on the same executor as the Ben100 fetches.
        final MiaoBiReadCrawler findCrawler = new MiaoBiReadCrawler();
        List<BookType> mfindCrawlerTypes = findCrawler.getBookTypes();
        Random random = new Random();
        final int nextInt = random.nextInt(mfindCrawlerTypes.size());
        final BookType bookType = mfindCrawlerTypes.get(nextInt);
        final int order = loadOrder;
        int pageNum = 1000;
        // Starts from page 1000 and, while getTypePage returns true, draws a page in 1 to pageSize
        // − 1; pageSize 10 gives pages 1 to 9. getPageSize() must be at least 2, since nextInt
        // rejects a bound of 0 or less.
        while (findCrawler.getTypePage(bookType, pageNum)) {
            pageNum = random.nextInt(bookType.getPageSize() - 1) + 1;
            findCrawler.getTypePage(bookType, pageNum);
        }
        Thread thread = new Thread(() -> BookStoreApi.getBookRankList(bookType, findCrawler, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int code) {
                if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                    return;
                }
                Message msg = new Message();
                msg.obj = obj;
                // arg1 carries the index of the drawn MiaoBi type.
                msg.arg1 = nextInt;
                msg.what = 4;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                    return;
                }
                e.printStackTrace();
                // A failed MiaoBi fetch only ends the refresh; the page stays as it is and no
                // error layout is shown.
                mHandler.sendEmptyMessage(8);
            }
        }));
        es.execute(thread);
    }

}
