/*
 * Builds a recommendation page: a banner and a ranking grid filled from AppData, then category
 * sections filled from fetched rank data. getData resets each category's page counter and calls
 * getSortData for every category. getSortData sets the page and queues a fetch on a single-thread
 * executor; its callback converts the results to Book objects and posts them to mHandler. Each
 * message is tagged 1, 2 or 3 for the section slot, or 5 on error. The handler fills the top grid
 * or the second grid, or appends a list section. Slot-3 results end the loading state, and
 * loadOrder plus handler clearing keep a replaced load's results out of the views.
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
import com.example.daybook.entity.bookstore.QDBook;
import com.example.daybook.entity.bookstore.RankBook;
import com.example.daybook.entity.bookstore.SortBook;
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

/**
 * 第三页推荐页
 */

public class Fragment_Common3 extends NewBaseFragment {
    /**
     * Rolls only while the fragment is resumed: onResume starts it, and onPause and onDestroy stop
     * it.
     */
    BannerView mBannerView;
    EmptyLayout emptyLayout;
    SmartRefreshLayout srlBookList;

    /**
     * A single-thread executor, so queued category fetches are started one after another in
     * submission order.
     */
    ExecutorService es;

    /**
     * Indexed by sortId; the same index picks section titles and the type passed to MoreBookAct.
     */
    private List<BookType> mQidianTypes;
    /**
     * Keyed "sort" plus the category index, holding the next page number getSortData will request
     * for that category.
     */
    private Map<String, Integer> mPageMap;

    /**
     * One crawler instance shared by all fetches, book clicks and the "more" screens.
     */
    private QiDianMobileRank mQidianRank;
    // Moves on with each load; a result of an earlier load is dropped.
    private int loadOrder;

    @Override
    public void loadData() {
        // Defers getData by 500 ms through a one-off handler instead of starting the fetches at
        // once.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getData();
            }
        }.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Order matters: initData creates the crawler and type list, initView binds mBannerView,
        // and initBanner then needs that view.
        initData();
        initView();
        initBanner();
        initPhb();
    }

    private void initBanner() {

        int size = AppData.List3.size();
        // With no banner entries the banner view is hidden and no click listener is set.
        if (size < 1) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> bannerList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            bannerList.add(AppData.List3.get(i).getImgUrl());
        }
        mBannerView.setImgUrlData(bannerList);
        mBannerView.setIOnClickListener(new BannerView.IOnClickListener() {
            @Override
            public void onClick(int position) {
                // The position is reduced modulo the list size, so a position past the end maps
                // back into AppData.List3.
                BookClickUtil.OnClick(getActivity(), new QiDianMobileRank(false, true), AppData.List3.get(position % size), true);
            }
        });
    }

    private void initData() {
        es = Executors.newSingleThreadExecutor();
        mQidianRank = new QiDianMobileRank(true, true);
        // getData's loop and every sortId lookup depend on this list, so it must be loaded before
        // getData runs.
        mQidianTypes = mQidianRank.getBookTypes();
        mPageMap = new HashMap<>();
    }

    private void initPhb() {
        NoScrollGridView mGrphb = getViewById(R.id.phb_gr);
        // The ranking grid is filled once from AppData.phbList3 and is not refreshed by getData.
        PhbGrAdapter mPhbAdapter = new PhbGrAdapter(getActivity(), AppData.phbList3);
        mGrphb.setAdapter(mPhbAdapter);
        mGrphb.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Drops any queued result or error messages, so none is handled after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerView != null) {
            mBannerView.stopRoll();
        }
    }


    private void initView() {
        srlBookList = getViewById(R.id.srl_book_list);
        srlBookList.setEnableRefresh(true);
        mBannerView = getViewById(R.id.banner);

        emptyLayout = getViewById(R.id.empty);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the screen the same way pull-to-refresh does: appended list
                // sections are removed so reloaded ones don't stack on the old ones.
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

        LinearLayout mHuanhuanLin = getViewById(R.id.huanyipi);
        // The refresh button reloads only the second grid, using category 1 with message tag 2 and
        // its next page from mPageMap.
        mHuanhuanLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一页
                getSortData(1, 2);
            }
        });

        srlBookList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh is disabled while loading; the slot-3 handler case enables it again, and
                // the error case leaves it off.
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

    }

    /**
     * 处理handler的处理加载的数据
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 fills the top grid, 2 the second grid, and 3 appends a list section and ends
            // the loading state; arg1 carries the category index.
            switch (msg.what) {
                case 1:
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    // The first slot-3 result to arrive finishes the refresh and reveals the
                    // content, even if other categories are still loading.
                    srlBookList.finishRefresh();
                    srlBookList.setEnableRefresh(true);
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    getViewById(R.id.lin).setVisibility(View.VISIBLE);
                    getViewById(R.id.banner_lin).setVisibility(View.VISIBLE);
                    break;
                case 5:
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    srlBookList.finishRefresh();
                    // After an error, pull-to-refresh stays off, so a retry goes through a tap on
                    // the empty layout.
                    srlBookList.setEnableRefresh(false);
                    break;
            }
        }
    };

    /**
     * 主要栏目的数据
     *
     * @param mList
     */
    private void initLv(final List<Book> mList, final int sortId) {
        final LinearLayout mAddLin = getViewById(R.id.common_add_lin);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View mView = inflater.inflate(R.layout.layout_common_lv, null);
        final NoScrollListView mLv = mView.findViewById(R.id.lv);
        TextView tvLvTitle = mView.findViewById(R.id.title);
        // The section title comes from the category that produced the list, taken from arg1.
        tvLvTitle.setText(mQidianTypes.get(sortId).getTypeName() + "");

        // Up to four distinct books are picked at random by removing each pick from mList; for
        // example, with 10 books, 4 are shown and 6 remain in mList.
        int size = 4;
        if (mList.size() <= 4) {
            size = mList.size();
        }
        ArrayList<Book> jingxuanList = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int i1 = random.nextInt(mList.size());
            jingxuanList.add(mList.get(i1));
            mList.remove(i1);
        }

        final JingXuanAdapter listVAdapter = new JingXuanAdapter(getActivity(), jingxuanList);
        mLv.setAdapter(listVAdapter);
        listVAdapter.notifyDataSetChanged();

        // A positive shared height in Util.LVHEIGHT is applied directly; otherwise
        // Util.setLvHeight sizes the list.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams params = mLv.getLayoutParams();
            params.height = Util.LVHEIGHT;
            mLv.setLayoutParams(params);
        } else {
            Util.setLvHeight(mLv);
        }
        mLv.setFocusable(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        mView.setLayoutParams(layoutParams);
        // Each slot-3 result appends one more section at the end of common_add_lin, so sections
        // follow the order in which results arrive.
        mAddLin.addView(mView);

        listVAdapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView imageView, int position, ArrayList<Book> mList) {

                // The position indexes the adapter's list, which is the random selection and not
                // the full category list.
                BookClickUtil.OnClick(getActivity(), mQidianRank, mList.get(position), false);
            }
        });

        LinearLayout moreLin = mView.findViewById(R.id.morelin);
        moreLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MoreBookAct receives the shared crawler and this section's category, so it can
                // list more books of the same type.
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

    }


    @Override
    protected int getContentId() {
        return R.layout.fragment_common;
    }


    /**
     * 第二栏目的数据
     *
     * @param mList2
     */
    private void initSecondGr(final List<Book> mList2, final int sortId) {
        TextView mSort2Title = getViewById(R.id.sort2_title);
        String typeName = mQidianTypes.get(sortId).getTypeName();
        mSort2Title.setText(typeName + "");

        NoScrollGridView mSort2Gr = getViewById(R.id.sort2_gr);

        // Up to eight books are drawn at random without repeats, the same way as in initLv; with
        // four columns this gives at most two rows.
        int size = 8;
        if (mList2.size() <= 8) {
            size = mList2.size();
        }
        final ArrayList<Book> secondList = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int i1 = random.nextInt(mList2.size());
            secondList.add(mList2.get(i1));
            mList2.remove(i1);
        }
        final SecondeGrAdapter secondGrAdapter = new SecondeGrAdapter(getActivity(), secondList);
        mSort2Gr.setAdapter(secondGrAdapter);
        secondGrAdapter.notifyDataSetChanged();
        mSort2Gr.setFocusable(false);
        mSort2Gr.setNumColumns(4);
        // As for the list sections, a positive cached height in Util.GRHEIGHT is used directly;
        // otherwise Util.setGrHeight sizes the grid.
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams params = mSort2Gr.getLayoutParams();
            params.height = Util.GRHEIGHT;
            mSort2Gr.setLayoutParams(params);
        } else {
            Util.setGrHeight(mSort2Gr);
        }

        // Each refill replaces the adapter and plays the layout animation from AnimalUtil.
        mSort2Gr.setLayoutAnimation(AnimalUtil.getAnimationController());
        mSort2Gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = secondList.get(position);
                BookClickUtil.OnClick(getActivity(), mQidianRank, book, false);
            }
        });

        LinearLayout mSort2MoreLin = getViewById(R.id.sort2_morelin);
        mSort2MoreLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreBookAct.class);
                intent.putExtra("findCrawler", mQidianRank);
                intent.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        LinearLayout mphbLin = getViewById(R.id.common_phb_lin);
        // The ranking block is shown only once a second-grid result has arrived.
        mphbLin.setVisibility(View.VISIBLE);
    }


    /**
     * 处理第一栏目的数据
     *
     * @param mList
     */
    private void initTopGr(final List<Book> mList, final int sortId) {
        LinearLayout mTopLin = getViewById(R.id.top_lin);
        mTopLin.setVisibility(View.VISIBLE);
        CoverImageView mSort1Im = getViewById(R.id.sort1_im);
        TextView mSort1Title = getViewById(R.id.sort1_title);
        TextView mShuName = getViewById(R.id.sort1_name);
        TextView mSort1Desc = getViewById(R.id.sort1_desc);
        NoScrollGridView mSort1Gr = getViewById(R.id.sort1_gr);

        Random random = new Random();
        // One random book is taken out as the featured entry; the rest fill the grid, so the list
        // must hold at least one book (getSortData delivers five or more here).
        int j = random.nextInt(mList.size());
        final Book yueduBook = mList.remove(j);

        mSort1Im.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        mSort1Title.setText(mQidianTypes.get(sortId).getTypeName() + "");
        mShuName.setText(yueduBook.getName() + "");
        mSort1Desc.setText(yueduBook.getDesc() + "");
        // The cast holds because getSortData builds each message list as an ArrayList.
        mSort1Gr.setAdapter(new SecondeGrAdapter(getActivity(), (ArrayList<Book>) mList));
        mSort1Gr.setFocusable(false);

        int size = mList.size();
        // All remaining books go in a single row, one column per book.
        mSort1Gr.setNumColumns(size);

        // Each column is a quarter of the screen width; for example, on a 1080-pixel screen with 6
        // books left, each column is 270 pixels and the grid is 1620 pixels wide.
        int width = Util.getScreenWidth(getActivity()) / 4;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * size, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSort1Gr.setLayoutParams(layoutParams);
        mSort1Gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mList no longer holds the featured book, so grid positions line up with it.
                Book book = mList.get(position);
                BookClickUtil.OnClick(getActivity(), mQidianRank, book, false);
            }
        });

        TextView mYuedu = getViewById(R.id.sort1_yuedu);
        mYuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, yueduBook, false);
            }
        });

        LinearLayout mLinMore = getViewById(R.id.sort1_morelin);
        mLinMore.setOnClickListener(new View.OnClickListener() {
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


    //从网络获取各分类数据，前两个分类分别用于第一、二栏目，其余分类加到列表中
    private void getData() {
        srlBookList.setEnableRefresh(false);
        // Results of the last load, queued or still to come, belong to the sections just cleared.
        loadOrder++;
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mQidianTypes.size(); i++) {
            int j = i + 1;
            // Category 0 gets tag 1, category 1 gets tag 2, and every later category gets tag 3,
            // so each later category becomes one list section.
            int what = Math.min(j, 3);
            String key = "sort" + i;
            // Every category starts again from page 1 on each full load; getSortData then moves
            // the counter on.
            mPageMap.put(key, 1);// 默认数据第一页加载
            getSortData(i, what);
        }
    }


    private void getSortData(final int sortId, final int what) {

        String sortName = "sort" + sortId;
        // Captured when the fetch is queued and compared in the callback against the current
        // loadOrder.
        final int order = loadOrder;
        // Expects the key to exist already; getData enters it before calling here.
        int curPageId = mPageMap.get(sortName);
        // When getTypePage reports the last page was reached, page 1 is set so the fetch below
        // starts over instead of running past the end, and the counter goes on to page 2.
        if (mQidianRank.getTypePage(mQidianTypes.get(sortId), curPageId)) {//已经加载到最后一面
            mPageMap.put(sortName, 2);
            curPageId = 1;
            mQidianRank.getTypePage(mQidianTypes.get(sortId), curPageId);
        } else {
            // For example, page 1 is requested now and 2 is stored, so the next refresh-button
            // press fetches page 2 and stores 3.
            mPageMap.put(sortName, curPageId + 1);
        }

        // The Thread is used only as a Runnable; the executor calls its run method on its own
        // worker thread.
        Thread thread = new Thread(() -> mQidianRank.getRankBooks(mQidianTypes.get(sortId), new ResultCallback() {
            @Override
            public void onFinish(Object object, int code) {
                // The callback runs on the main thread; once the activity is gone no message
                // is posted, so the handler never touches views of a dead screen. Nor is one
                // posted for a load that a newer one has replaced.
                if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                    return;
                }
                List<QDBook> list = (List<QDBook>) object;
                List<Book> bookList = new ArrayList<>();
                for (QDBook qdBook : list) {//qidian的book
                    Book book = new Book();
                    book.setName(qdBook.getbName());
                    book.setAuthor(qdBook.getbAuth());
                    book.setImgUrl(qdBook.getImg());

                    String type = qdBook.getCat();
                    // Short category names without 小说 get it appended; for example, a
                    // two-character category becomes four characters, and names of four or more
                    // characters stay as they are.
                    if (!type.contains("小说") && type.length() < 4) {
                        type = type + "小说";
                    }
                    book.setType(type);

                    book.setNewestChapterTitle(qdBook.getDesc());
                    book.setDesc(qdBook.getDesc());

                    if (qdBook instanceof RankBook) {
                        RankBook rankBook = (RankBook) qdBook;
                        // For rank entries whose rank count is not the text "null", the update
                        // line reads type-count and the chapter id holds the rank count; otherwise
                        // the update line holds the bare count and the chapter id holds the type.
                        boolean useRank = !rankBook.getRankCnt().equals("null");// 有排名数据时，更新信息显示为"类型-数量"，章节id显示排名数据
                        book.setUpdateDate(useRank ? book.getType() + "-" + qdBook.getCnt() : qdBook.getCnt());
                        book.setNewestChapterId(useRank ? rankBook.getRankCnt() : book.getType());
                    } else if (qdBook instanceof SortBook) {// 分类的时候
                        // Category entries store their count as the update line and their state as
                        // the chapter id.
                        book.setUpdateDate(qdBook.getCnt());
                        book.setNewestChapterId(((SortBook) qdBook).getState());
                    }
                    bookList.add(book);

                }
                // Top and second-grid results with fewer than five books are dropped without any
                // message, so that slot stays as it was. A slot-3 result takes the books there are,
                // so it always comes and finishes the loading state.
                if (bookList.size() < 5 && what != 3) {
                    return;
                }
                Message message = new Message();
                message.obj = bookList;
                message.what = what;
                // arg1 carries the category index, so the handler can label the section and build
                // its "more" intent.
                message.arg1 = sortId;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                    return;
                }
                Message message = new Message();
                // Tag 5 puts the empty layout in network-error mode; arg1 is set but not read by
                // the handler.
                message.what = 5;
                message.arg1 = sortId;
                mHandler.sendMessage(message);
                e.printStackTrace();
            }
        }));
        // Queues this fetch behind any earlier ones on the single executor thread.
        es.execute(thread);
    }
}
