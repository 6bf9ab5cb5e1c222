/*
 * Builds a bookstore-style page: a banner and a ranking grid filled from AppData lists, then one
 * section per book type fetched through a QiDianMobileRank crawler. getData resets each type's
 * page counter and calls getSortData for every type; getSortData submits the fetch to a
 * single-thread executor, turns each QDBook into a Book and posts the list to mHandler. The
 * handler dispatches by message code: the first type fills the top block, the second fills the
 * eight-book grid, and every later type appends a list section. A load counter and clearing the
 * handler queue drop results from an older load, while loading, error and shown states are
 * switched through the EmptyLayout and the refresh layout.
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
 * getData and the handler use fields set in initData() and views found in initView(), so both must
 * run before any load starts.
 */
public class Fragment_Common2 extends NewBaseFragment {


    SmartRefreshLayout srlBookList;
    /**
     * Single-thread executor: the tasks that getSortData submits run one after another on one
     * background thread, in the order they were submitted.
     */
    ExecutorService es;
    /**
     * One crawler shared by every section and passed on to BookClickUtil and MoreBookAct; its
     * getBookTypes() list is what each sortId indexes.
     */
    private QiDianMobileRank mQidianRank;
    private List<BookType> mQidianTypes;
    /**
     * Next page per type, keyed "sort" + sortId; getData resets every key to 1 and getSortData
     * advances it.
     */
    private Map<String, Integer> mPageMap;
    EmptyLayout emptyLayout;
    BannerView mBannerView;
    // Moves on with each load; a result of an earlier load is dropped.
    int loadOrder = 0;

    /**
     * Built with no Looper argument, so messages run on the thread that created the fragment,
     * where views may be touched; msg.obj carries the Book list and arg1 the index into
     * mQidianTypes.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    //顶部解析完成
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    //二级页面解析完成
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    break;
                // Sent for each type from index 2 onward, so this runs once per list section and
                // each run appends one more view to common_add_lin.
                case 3:
                    //解析列表完成
                    initLv((List<Book>) msg.obj, msg.arg1);
                    // Whichever list section arrives first ends the refresh and re-enables
                    // pull-to-refresh, even while other sections are still loading.
                    srlBookList.finishRefresh();
                    srlBookList.setEnableRefresh(true);
                    // HIDE_LAYOUT is set once the list arrives and NETWORK_ERROR on failure.
                    // NETWORK_LOADING is set while loading, by initView, the empty-layout click
                    // and pull-to-refresh.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    getViewById(R.id.lin).setVisibility(View.VISIBLE);
                    getViewById(R.id.banner_lin).setVisibility(View.VISIBLE);
                    break;
                // A single failing type switches the whole page to the error view and turns
                // pull-to-refresh off, so the empty-layout click becomes the way to reload.
                case 5:
                    //加载出错
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    srlBookList.finishRefresh();
                    srlBookList.setEnableRefresh(false);
                    break;
            }
        }
    };

    @Override
    public void loadData() {
        // Runs getData once, 500 ms after loadData, on the calling thread's Looper; the message
        // code is not read.
        Handler mStartHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getData();
            }
        };
        mStartHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
        initView();
        initBanner();
        initPhb();
    }

    /**
     * Hides the banner when AppData.List2 is empty; otherwise it feeds in the cover URLs. A tap
     * opens the entry at position % size, e.g. position 7 with 5 entries opens entry 2.
     */
    private void initBanner() {
        final int size = AppData.List2.size();
        if (size < 1) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            imgUrlList.add(AppData.List2.get(i).getImgUrl());
        }
        mBannerView.setImgUrlData(imgUrlList);
        mBannerView.setIOnClickListener(new BannerView.IOnClickListener() {
            @Override
            public void onClick(int position) {
                BookClickUtil.OnClick(getActivity(), new QiDianMobileRank(false, true), AppData.List2.get(position % size), true);
            }
        });
    }

    //    读取数据
    private void initData() {
        es = Executors.newSingleThreadExecutor();
        mQidianRank = new QiDianMobileRank(false, true);
        // The size of this list decides how many sections getData requests and how many message
        // codes are sent.
        mQidianTypes = mQidianRank.getBookTypes();
        mPageMap = new HashMap<>();
    }


    /**
     * Filled straight from AppData.phbList2, not through getData; its container only becomes
     * visible once the second grid has data.
     */
    private void initPhb() {
        NoScrollGridView mPhbGr = getViewById(R.id.phb_gr);
        PhbGrAdapter pagerAdapter = new PhbGrAdapter(getActivity(), AppData.phbList2);
        mPhbGr.setAdapter(pagerAdapter);
        mPhbGr.setFocusable(false);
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
        // Drops queued section results so that no handler code touches views after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerView != null) {
            mBannerView.stopRoll();
        }
    }

    /**
     * Starts in the loading state. The empty-layout click and pull-to-refresh both clear the
     * appended list sections, hide the banner area and reload every type through getData.
     */
    private void initView() {
        srlBookList = getViewById(R.id.srl_book_list);
        srlBookList.setEnableRefresh(true);
        mBannerView = getViewById(R.id.banner);
        emptyLayout = getViewById(R.id.empty);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        //点击空布局重新加载
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

        //更换一批 事件
        getViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only the second grid (sortId 1, code 2) with the next page from
                // mPageMap, so it relies on getData having set the "sort1" key.
                getSortData(1, 2);
            }
        });
        srlBookList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srlBookList.setEnableRefresh(false);
                ((LinearLayout) getViewById(R.id.common_add_lin)).removeAllViews();
                getViewById(R.id.banner_lin).setVisibility(View.INVISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
    }

    //            随机取最多四本 展示在listview中
    private void initLv(List<Book> bookList, final int sortId) {
        final LinearLayout jinxuan = getViewById(R.id.common_add_lin);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        ((TextView) view.findViewById(R.id.title)).setText("" + mQidianTypes.get(sortId).getTypeName());
        // Picks up to four books at random with no repeats, because each pick is removed from
        // bookList, so the caller's list shrinks. With 10 books, count is 4 and picks come from
        // 10, 9, 8 and then 7 remaining; with 3 books, all three are taken in random order; with
        // none, the section is empty.
        List<Book> booksList = new ArrayList<>();
        int count = 4;
        if (bookList.size() <= 4) {
            count = bookList.size();
        }
        Random random = new Random();

        for (int i = 0; i < count; i++) {
            int index = random.nextInt(bookList.size());
            booksList.add(bookList.get(index));
            bookList.remove(index);
        }
        final JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) booksList);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Uses the cached Util.LVHEIGHT when it is positive; otherwise Util.setLvHeight sizes the
        // list.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = Util.LVHEIGHT;
            lv.setLayoutParams(params);
        } else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        // Sections are appended in the order their messages arrive, after any sections already
        // added by the same load.
        jinxuan.addView(view);
        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView imageView, int position, ArrayList<Book> mBooks) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, mBooks.get(position), false);
            }
        });
        LinearLayout morelin = view.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多
                Intent moreStory = new Intent(getActivity(), MoreBookAct.class);
                // MoreBookAct receives the crawler and this section's BookType as extras, so both
                // must stay Serializable or Parcelable.
                moreStory.putExtra("findCrawler", mQidianRank);
                moreStory.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(moreStory);
                Util.lori(getActivity());
            }
        });
    }


    private void initSecondGr(List<Book> bookList, final int sortId) {
        //        二级
        ((TextView) getViewById(R.id.sort2_title)).setText("" + mQidianTypes.get(sortId).getTypeName());

        final NoScrollGridView sorTwoGr = getViewById(R.id.sort2_gr);
        final List<Book> secondBooks = new ArrayList<>();
        // Same random pick as initLv, but up to eight books shown four per row: 20 books give two
        // rows of four, and 6 books give all six.
        int size2 = 8;
        if (bookList.size() <= 8) {
            size2 = bookList.size();
        }
        Random random = new Random();
        for (int i = 0; i < size2; i++) {
            int index = random.nextInt(bookList.size());
            secondBooks.add(bookList.get(index));
            bookList.remove(index);
        }

        final SecondeGrAdapter grAdapter = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) secondBooks);
        sorTwoGr.setAdapter(grAdapter);
        grAdapter.notifyDataSetChanged();
        sorTwoGr.setFocusable(false);
        sorTwoGr.setNumColumns(4);
        // Cached grid height when positive; otherwise Util.setGrHeight measures it.
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams params = sorTwoGr.getLayoutParams();
            params.height = Util.GRHEIGHT;
            sorTwoGr.setLayoutParams(params);
        } else {
            Util.setGrHeight(sorTwoGr);
        }
        sorTwoGr.setLayoutAnimation(AnimalUtil.getAnimationController());
        sorTwoGr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, secondBooks.get(position), false);

            }
        });
        getViewById(R.id.sort2_morelin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多
                Intent moreStory = new Intent(getActivity(), MoreBookAct.class);
                moreStory.putExtra("findCrawler", mQidianRank);
                moreStory.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(moreStory);
                Util.lori(getActivity());
            }
        });
        // The ranking block is shown only here, so it stays hidden while the second type is still
        // loading or was dropped for having fewer than 5 books.
        getViewById(R.id.common_phb_lin).setVisibility(View.VISIBLE);

    }

    //    顶部展示
    private void initTopGr(final List<Book> bookList, final int sortId) {
//        顶部
        getViewById(R.id.top_lin).setVisibility(View.VISIBLE);
        //此处和二级类似
        CoverImageView sort1_im = getViewById(R.id.sort1_im);
        TextView sort1_title = getViewById(R.id.sort1_title);
        TextView sort1_name = getViewById(R.id.sort1_name);
        TextView sort1_desc = getViewById(R.id.sort1_desc);
        NoScrollGridView sort1_gr = getViewById(R.id.sort1_gr);
        Random random = new Random();
        // This throws if bookList is empty. It cannot happen from getSortData, because top lists
        // under 5 books are never posted.
        int yueduIndex = random.nextInt(bookList.size());
        // remove takes the chosen book out of the list, so the grid below shows only the remaining
        // books.
        final Book yueduBook = bookList.remove(yueduIndex);

//        设置显示
        sort1_im.load(yueduBook.getImgUrl(), yueduBook.getName(), yueduBook.getAuthor());
        sort1_title.setText("" + mQidianTypes.get(sortId).getTypeName());
        sort1_name.setText(yueduBook.getName() + "");
        sort1_desc.setText(yueduBook.getDesc() + "");

//                设置 剩余的书
        sort1_gr.setAdapter(new SecondeGrAdapter(getActivity(), (ArrayList<Book>) bookList));
        sort1_gr.setFocusable(false);
        // One row holding every remaining book, each a quarter of the screen wide: on a 1080 px
        // screen with 19 books left, width is 270 and the grid is 5130 px wide.
        sort1_gr.setNumColumns(bookList.size());
        int width = Util.getScreenWidth(getActivity()) / 4;
        sort1_gr.setLayoutParams(new LinearLayout.LayoutParams((bookList.size()) * width, ViewGroup.LayoutParams.WRAP_CONTENT));
        sort1_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bookList is the same list the adapter holds after the removal, so position
                // matches the tapped item.
                BookClickUtil.OnClick(getActivity(), mQidianRank, bookList.get(position), false);
            }
        });
        //                设置点击阅读
        getViewById(R.id.sort1_yuedu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookClickUtil.OnClick(getActivity(), mQidianRank, yueduBook, false);
            }
        });
        //                设置更多
        getViewById(R.id.sort1_morelin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多
                Intent moreStory = new Intent(getActivity(), MoreBookAct.class);
                moreStory.putExtra("findCrawler", mQidianRank);
                moreStory.putExtra("booktype", mQidianTypes.get(sortId));
                startActivity(moreStory);
                Util.lori(getActivity());
            }
        });
    }

    //    加载全部分类
    private void getData() {
        srlBookList.setEnableRefresh(false);
        // Results of the last load, queued or still to come, belong to the sections just cleared.
        loadOrder++;
        mHandler.removeCallbacksAndMessages(null);
        // sortId 0 gets code 1 (top block), sortId 1 gets code 2 (second grid), and every later
        // index is capped at 3 (list section); e.g. sortId 5 gives sort 6, which is capped to 3.
        for (int sortId = 0; sortId < mQidianTypes.size(); sortId++) {
            int sort = sortId + 1;
            if (sort >= 3) {
                sort = 3;
            }
            String key = "sort" + sortId;
            mPageMap.put(key, 1);
            getSortData(sortId, sort);
        }
    }

    //    按页获取分类数据
    private void getSortData(final int sortId, final int what) {
        String key = "sort" + sortId;
        // Records the load this request belongs to; both callbacks compare it with loadOrder
        // before posting anything.
        final int order = loadOrder;
        int mPage = mPageMap.get(key);
        // When getTypePage returns true, page 1 is requested instead of the current page and the
        // counter goes on to 2. Otherwise the next request will ask for mPage + 1.
        if (mQidianRank.getTypePage(mQidianTypes.get(sortId), mPage)) {
            mPageMap.put(key, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortId), 1);
        } else {
            mPageMap.put(key, mPage + 1);
        }
        // The Thread object serves only as a Runnable: es.execute calls its run() on the
        // executor's thread, and no separate thread is started.
        Thread thread = new Thread(() -> {
            mQidianRank.getRankBooks(mQidianTypes.get(sortId), new ResultCallback() {
                @Override
                public void onFinish(Object response, int stausCode) {
                    // The callback can arrive after the activity is gone, and posting then would
                    // touch views that no longer exist; or after a newer load cleared the sections.
                    if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                        return;
                    }
                    List<Book> books = new ArrayList<>();
                    List<QDBook> qidianTopList = (List<QDBook>) response;
                    // Each QDBook becomes a new Book with name, author, cover and description
                    // copied; the description also fills newestChapterTitle.
                    for (QDBook qd : qidianTopList) {
                        Book book = new Book();
                        book.setName(qd.getbName());
                        book.setAuthor(qd.getbAuth());
                        book.setImgUrl(qd.getImg());
                        String newType = qd.getCat();
                        // A category shorter than 4 characters that lacks the suffix gets it
                        // appended; e.g. a 2-character category becomes 4 characters, while longer
                        // ones are left as they are.
                        if (!newType.contains("小说") && newType.length() < 4) {
                            newType = newType + "小说";
                        }
                        book.setType(newType);
                        book.setNewestChapterTitle(qd.getDesc());
                        book.setDesc(qd.getDesc());
                        if (qd instanceof RankBook) {
                            RankBook rb = (RankBook) qd;
                            // The rank count counts as present unless it is the literal text
                            // "null". If present, updateDate becomes type + "-" + cnt and
                            // newestChapterId the rank count; if not, updateDate is the plain cnt
                            // and newestChapterId falls back to the type.
                            boolean isCunzai = !rb.getRankCnt().equals("null");
                            book.setUpdateDate(isCunzai ? book.getType() + "-" + qd.getCnt() : qd.getCnt());
                            book.setNewestChapterId(isCunzai ? rb.getRankCnt() : book.getType());
                        } else if (qd instanceof SortBook) {
                            book.setUpdateDate(qd.getCnt());
                            SortBook sb = (SortBook) qd;
                            book.setNewestChapterId(sb.getState());
                        }
                        books.add(book);
                    }
                    // Top and second-grid lists with fewer than 5 books are dropped without any
                    // message. A list section takes the books there are, so it always comes and
                    // ends the loading state.
                    if (books.size() < 5 && what != 3) {
                        return;
                    }
//                    数据拉取完成
                    android.os.Message msg2 = new android.os.Message();
                    msg2.obj = books;
                    msg2.what = what;
                    msg2.arg1 = sortId;
                    mHandler.sendMessage(msg2);
                }

                @Override
                public void onError(Exception e) {
                    if (MyApplication.isDestroy(getActivity()) || order != loadOrder) {
                        return;
                    }
                    //加载异常
                    android.os.Message msg5 = new android.os.Message();
                    msg5.what = 5;
                    msg5.arg1 = sortId;
                    mHandler.sendMessage(msg5);
                    e.printStackTrace();
                }
            });
        });
        es.execute(thread);
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_common;
    }
}
