/*
 * Builds a book-store home screen: a banner and a ranking grid from AppData, then one block per
 * book type from the crawler's type list. getData resets each type's page and queues one request
 * per type on a single-thread executor. Each result comes back to mHandler as a Message whose code
 * picks the block: 1 fills the top block, 2 the second grid, 3 appends a list section and ends the
 * loading state, and 5 shows the network error. loadOrder is raised on each load so callbacks from
 * an older load can be dropped, and mPageMap holds each type's next page so the huanyipi button
 * gets other books. initData(Bundle) sets up the executor, crawler and views that getData relies
 * on.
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

public class Fragment_Common1 extends NewBaseFragment {
    EmptyLayout emptyLayout;
    SmartRefreshLayout srlBookList;
    BannerView mBannerView;
    private MiaoBiReadCrawler mMiaoBiReadCrawler;
    /**
     * Book types from the crawler. A type's index here is the sortId carried by requests, messages
     * and the more-books intent.
     */
    private List<BookType> mMiaoBiTypes;
    /**
     * Next page to request per type, keyed "sort" plus the index, e.g. "sort2". getData sets each
     * entry to 1 and getSortData advances it.
     */
    private Map<String, Integer> mPageMap;

    /**
     * Single worker thread created in initData. Request runnables queue on it and run one at a
     * time, in the order getSortData submits them.
     */
    ExecutorService es;
    /**
     * Created with no looper argument, so it delivers on the thread that built the fragment. arg1
     * is the type index and obj the book list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 comes from type index 0, code 2 from index 1, and code 3 from every later
                // index (see getData).
                case 1:
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    break;
                // The first list section to arrive hides the loading layout and reveals the
                // content; later sections repeat the same calls.
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    getViewById(R.id.lin).setVisibility(View.VISIBLE);
                    getViewById(R.id.banner_lin).setVisibility(View.VISIBLE);
                    srlBookList.setEnableRefresh(true);
                    srlBookList.finishRefresh();
                    break;
                // A failure of any one type replaces the screen with the network error and turns
                // pull refresh off, so a reload has to go through the error layout's click
                // listener.
                case 5://请求失败
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    srlBookList.finishRefresh();
                    srlBookList.setEnableRefresh(false);
                    break;
                case 8:
                    srlBookList.setEnableRefresh(true);
                    srlBookList.finishRefresh();
                    break;
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.fragment_common;
    }

    @Override
    public void loadData() {
        // Runs getData after a 500 ms delay on this thread's looper. The message code 1 has no
        // meaning here, since handleMessage ignores it.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getData();
            }
        };
        h.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Order matters. initView must run before initBanner, which uses mBannerView. initData
        // must run before any listener set in initView can call getData, which needs es,
        // mMiaoBiTypes and mPageMap.
        initData();
        initView();
        initBanner();
        initPhb();
    }

    private void initBanner() {
        final int size = AppData.List1.size();
        if (size < 1) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++)
            list.add(AppData.List1.get(i).getImgUrl());
        mBannerView.setImgUrlData(list);
        mBannerView.setIOnClickListener(new BannerView.IOnClickListener() {
            @Override
            public void onClick(int position) {
                // size is captured when the banner is set up, and positions past it wrap: with 3
                // images, position 4 opens item 1.
                BookClickUtil.OnClick(getActivity(), new QiDianMobileRank(
                        false, true), AppData.List1.get(position % size), true);
            }
        });
    }

    private void initData() {
        es = Executors.newSingleThreadExecutor();
        mMiaoBiReadCrawler = new MiaoBiReadCrawler();
        // The length of this type list fixes how many requests getData sends, and its order
        // decides which block each type fills.
        mMiaoBiTypes = mMiaoBiReadCrawler.getBookTypes();
        mPageMap = new HashMap<>();
    }

    private void initPhb() {
        NoScrollGridView gr = getViewById(R.id.phb_gr);
        // The ranking grid shows AppData.phbList1 as it stands; getData does not reload it.
        PhbGrAdapter a = new PhbGrAdapter(getActivity(), AppData.phbList1);
        gr.setAdapter(a);
        gr.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner rolling follows resume and pause, so it stops while the fragment is paused.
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
        // Drops queued results so no block is built after destroy. Callbacks that finish later go
        // through the MyApplication.isDestroy check in getSortData.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerView != null) {
            mBannerView.stopRoll();
        }
    }

    private void initView() {
        srlBookList = getViewById(R.id.srl_book_list);
        mBannerView = getViewById(R.id.banner);
        // Refresh and load-more stay off until a list section (code 3) or a code 8 message
        // arrives.
        srlBookList.setEnableRefresh(false);
        srlBookList.setEnableLoadMore(false);
        emptyLayout = getViewById(R.id.empty);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error. It clears the appended list sections and hides the banner
                // area, where INVISIBLE keeps its space, then reloads every type from page 1.
                findCrawlerOrder = 1;
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
        getViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads type index 1 into the second grid using the next stored page, so each
                // press shows another batch.
                getSortData(1, 2);
            }
        });
        srlBookList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as the error-layout retry.
                findCrawlerOrder = 1;
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
    }

    private void initLv(List<Book> list_3, final int sortId) {
        LinearLayout add_lin = getViewById(R.id.common_add_lin);
        // Inflated without a parent, so the LinearLayout params set below decide its size inside
        // add_lin.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        ((TextView) view.findViewById(R.id.title)).setText("" + mMiaoBiTypes.get(sortId).getTypeName());

        final ArrayList<Book> miaoBiList = new ArrayList<>();

        // Takes up to 8 distinct books at random. Each pick removes its book from list_3, so later
        // picks can't repeat it. With 12 books, 8 are chosen and 4 stay in list_3; with 5 books,
        // all 5 appear in random order. list_3 is the message's list and is changed in place.
        Random r2 = new Random();
        int size = 8;
        if (list_3.size() <= 8)
            size = list_3.size();
        for (int j = 0; j < size; j++) {
            int j2 = r2.nextInt(list_3.size());
            Book goodNovel = list_3.get(j2);
            miaoBiList.add(goodNovel);
            list_3.remove(j2);
        }

        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), miaoBiList);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A positive cached height in Util.MIAOBIHEIGHT is reused; otherwise Util.setMiaoBiHeight
        // is called on the list.
        if (Util.MIAOBIHEIGHT > 0) {
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = Util.MIAOBIHEIGHT;
            lv.setLayoutParams(params);
        } else
            Util.setMiaoBiHeight(lv);
        lv.setFocusable(false);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.BOTTOM;
        view.setLayoutParams(p);

        // Each code-3 result appends a new section. Sections appear in the order results arrive
        // and stay until a refresh or retry clears add_lin.
        add_lin.addView(view);

        // The click receives the adapter's list, which is the same miaoBiList this section shows.
        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView im, int position, ArrayList<Book> miaoBiList) {
                //item点击回调
                BookClickUtil.OnClick(getActivity(), mMiaoBiReadCrawler, miaoBiList.get(position), false);
            }
        });
        LinearLayout moreLin = view.findViewById(R.id.morelin);
        moreLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more page gets the crawler and this section's type as extras, so it works
                // from the same source and type.
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mMiaoBiReadCrawler);
                intent.putExtra("booktype", mMiaoBiTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    private void initSecondGr(List<Book> list, final int sortId) {
        ((TextView) getViewById(R.id.sort2_title)).setText("" + mMiaoBiTypes.get(sortId).getTypeName());

        NoScrollGridView sort2_gr = getViewById(R.id.sort2_gr);
        final ArrayList<Book> secondList = new ArrayList<>();

        // Same random pick as initLv: at most 8 distinct books, each removed from list as it is
        // taken.
        Random r2 = new Random();
        int size = 8;
        if (list.size() <= 8)
            size = list.size();
        for (int j = 0; j < size; j++) {
            int j2 = r2.nextInt(list.size());
            Book book = list.get(j2);
            secondList.add(book);
            list.remove(j2);
        }

        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), secondList);
        sort2_gr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        sort2_gr.setFocusable(false);
        // Four columns, so 8 books make two rows.
        sort2_gr.setNumColumns(4);
        // Reuses Util.GRHEIGHT when it is positive, as initLv does with its own cached height.
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams params = sort2_gr.getLayoutParams();
            params.height = Util.GRHEIGHT;
            sort2_gr.setLayoutParams(params);
        } else
            Util.setGrHeight(sort2_gr);

        sort2_gr.setLayoutAnimation(AnimalUtil.getAnimationController());

        sort2_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookClickUtil.OnClick(getActivity(), mMiaoBiReadCrawler, secondList.get(position), false);
            }
        });

        LinearLayout sort2_moreLin = getViewById(R.id.sort2_morelin);
        sort2_moreLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mMiaoBiReadCrawler);
                intent.putExtra("booktype", mMiaoBiTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

        // The ranking block becomes visible only once the second grid, from type index 1, has been
        // built.
        getViewById(R.id.common_phb_lin).setVisibility(View.VISIBLE);
    }

    private void initTopGr(List<Book> bookList, final int sortId) {
        getViewById(R.id.top_lin).setVisibility(View.VISIBLE);
        final CoverImageView sort_im = getViewById(R.id.sort1_im);
        TextView sort_title = getViewById(R.id.sort1_title);
        TextView sort_name = getViewById(R.id.sort1_name);
        TextView sort_desc = getViewById(R.id.sort1_desc);
        NoScrollGridView sort1_gr = getViewById(R.id.sort1_gr);

        //取一本作为首推
        Random r = new Random();
        // Removes one random book to be the featured one. The callback passes only lists of 5 or
        // more to this method, so at least 4 books stay for the grid.
        final Book yueduBook = bookList.remove(r.nextInt(bookList.size()));

        //设置首推
        sort_im.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        sort_title.setText("" + mMiaoBiTypes.get(sortId).getTypeName());
        sort_name.setText("" + yueduBook.getName());
        sort_desc.setText("" + yueduBook.getDesc());

        //设置二级gr
        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), (ArrayList) bookList);
        sort1_gr.setAdapter(adapter);
        sort1_gr.setFocusable(false);
        int count = bookList.size();
        // All remaining books go in one row, one column each, a quarter of the screen wide. With 9
        // books on a 1080 px screen the grid is 9 × 270 = 2430 px wide.
        sort1_gr.setNumColumns(count);
        int wi = Util.getScreenWidth(getActivity()) / 4;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(count * wi, ViewGroup.LayoutParams.WRAP_CONTENT);
        sort1_gr.setLayoutParams(p);

        // position indexes bookList, the list the adapter shows. The featured book was removed
        // before the adapter was made, so the indexes match.
        sort1_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookClickUtil.OnClick(getActivity(), mMiaoBiReadCrawler, bookList.get(position), false);
            }
        });


        TextView sort_yuedu = getViewById(R.id.sort1_yuedu);
        sort_yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), mMiaoBiReadCrawler, yueduBook, false);
            }
        });
        LinearLayout sort1_moreLin = getViewById(R.id.sort1_morelin);
        sort1_moreLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mMiaoBiReadCrawler);
                intent.putExtra("booktype", mMiaoBiTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    private void getData() {
        srlBookList.setEnableRefresh(false);
        // Results of the last load, queued or still to come, belong to the sections just cleared.
        loadOrder++;
        mHandler.removeCallbacksAndMessages(null);

        // Type 0 maps to code 1 (top block), type 1 to code 2 (second grid), and each later type
        // to code 3; for example, i=5 gives j=3.
        for (int i = 0; i < mMiaoBiTypes.size(); i++) {
            int j;
            if (i + 1 < 3) {
                j = i + 1;
            } else {
                j = 3;
            }
            String str = "sort" + i;
            mPageMap.put(str, 1);
            // getData fills mPageMap for every sort index before its request. Calling this before
            // then (for example from the huanyipi button) unboxes a null page and throws
            // NullPointerException.
            getSortData(i, j);
        }
    }

    /**
     * Set to 1 by refresh and retry, and raised by one for each result posted to mHandler.
     */
    int findCrawlerOrder = 0;
    // Moves on with each load; a result of an earlier load is dropped.
    int loadOrder = 0;

    private void getSortData(final int sortId, int handlerCode) {
        // Captures the load this request belongs to; the callbacks compare it with loadOrder
        // again.
        final int order = loadOrder;

        String str = "sort" + sortId;
        int page = mPageMap.get(str);
        // When getTypePage returns true, the crawler is asked again for page 1 and the stored page
        // goes on to 2. Otherwise the next call for this sort uses the following page.
        if (mMiaoBiReadCrawler.getTypePage(mMiaoBiTypes.get(sortId), page)) {
            page = 1;
            mPageMap.put(str, 2);
            mMiaoBiReadCrawler.getTypePage(mMiaoBiTypes.get(sortId), page);
        } else {
            page++;
            mPageMap.put(str, page);
        }
        // The Thread is used only as a Runnable. es.execute calls its run() on the executor's
        // worker, and the Thread itself is never started.
        Thread r = new Thread(() -> {
            BookStoreApi.getBookRankList(mMiaoBiTypes.get(sortId), mMiaoBiReadCrawler, new ResultCallback() {
                @Override
                public void onFinish(Object o, int code) {
                    // The callback can arrive after the host activity is gone, or after a newer load
                    // has cleared the sections. Views must not be touched then.
                    if (MyApplication.isDestroy(getActivity()) || order != loadOrder)
                        return;
                    List<Book> miaoBiList = (List<Book>) o;
                    // A top or second-grid result with fewer than 5 books sends no message, so that
                    // block is not rebuilt. This minimum also keeps initTopGr from picking from an
                    // empty list. A list section takes the books there are, so it always comes and
                    // ends the loading state.
                    if (miaoBiList == null || miaoBiList.size() < 5 && handlerCode != 3)
                        return;
                    // obj carries the crawler's list. initLv, initSecondGr and initTopGr then
                    // change that list by removing books from it.
                    Message m = new Message();
                    m.obj = o;
                    m.what = handlerCode;
                    m.arg1 = sortId;
                    mHandler.sendMessage(m);
                    findCrawlerOrder++;
                }

                @Override
                public void onError(Exception e) {
                    if (MyApplication.isDestroy(getActivity()) || order != loadOrder)
                        return;
                    // Failures post code 5 with the type index; handleMessage uses only the code.
                    Message m = new Message();
                    m.what = 5;
                    m.arg1 = sortId;
                    mHandler.sendMessage(m);
                    e.printStackTrace();
                }
            });
        });
        es.execute(r);
    }
}
