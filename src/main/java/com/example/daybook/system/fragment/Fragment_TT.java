/*
 * Builds a book recommendation screen from six ranking lists fetched through QiDianMobileRank.
 * getData creates the rank client and reads its book types. initSirenBooks then matches six of
 * those types by name and starts one fetch per type. Each fetch turns the returned QDBook entries
 * into Book objects and posts them to mHandler with a per-section message code, and handleMessage
 * fills that section's list or grid. Five header areas refetch their section on tap, moving a
 * per-section page counter so that a tap can bring other books.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.entity.bookstore.QDBook;
import com.example.daybook.entity.bookstore.RankBook;
import com.example.daybook.entity.bookstore.SortBook;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.adapter.JingXuanAdapter;
import com.example.daybook.system.adapter.SecondeGrAdapter;
import com.example.daybook.system.adapter.SiRenGrAdapter;
import com.example.daybook.system.ui.DetailAct;
import com.example.daybook.system.util.AnimalUtil;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.NoGetViewGridView;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.system.view.NoScrollListView;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;
import com.example.daybook.widget.CoverImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keeps one inflated view tree for its whole life. Section views are looked up from mParentView
 * each time a result arrives and are not cached in fields.
 */
public class Fragment_TT extends Fragment {
    ProgressBar pbLoading;
    SmartRefreshLayout srlBookList;
    /**
     * Tap targets for five sections, each of which reruns that section's fetch. The Xuanyi section
     * has no tap target.
     */
    private LinearLayout huanyipilin, zhuanji_huanyipi, yanqing_huanyipi, kehuan_huanyipi, wuxia_huanyipi;
    private View mParentView;
    /**
     * Read from the "id" argument in onCreate, and stays null when the fragment was built without
     * arguments.
     */
    private String id;
    private QiDianMobileRank mQidianRank;
    private List<BookType> mQidianTypes;
    /**
     * Resolved once in initSirenBooks from mQidianTypes. They are then shared by the fetch
     * methods, and by initSiRenGr and initMingzhuGr for their section titles.
     */
    private BookType mXuanyiType, mMingzhuType, mZhuanjiType, mYanqingType, mKehuanType, mWuxiaType;
    /**
     * Positions in mQidianTypes. Because each starts at 0, a type name that is never found falls
     * back to the first type in the list.
     */
    int mXuanyiIndex = 0, mMingzhuIndex = 0, mYanqingIndex = 0, mZhuanjiIndex = 0, mKehuanIndex = 0, mWuxiaIndex = 0;
    /**
     * Next page to request for each section, starting at 1 and changed on every fetch of that
     * section. Xuanyi has no counter.
     */
    private int mMingzhuPage = 1, mYanqingPage = 1, mZhuanjiPage = 1, mKehuanPage = 1, mWuxiaPage = 1;

    /**
     * Built without a Looper argument, so the handler binds to the looper of the thread that
     * constructs the fragment, and handleMessage runs there whichever thread delivers a fetch
     * result. Codes 2, 22, 33, 44, 55 and 66 each carry a List<Book> for one section, and 4
     * signals a failed fetch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    initSiRenGr((List<Book>) msg.obj);
                    break;

                // On a failed fetch, hides the spinner and ends any refresh or load-more on
                // srlBookList as unsuccessful, so its header or footer does not stay open.
                case 4:
                    pbLoading.setVisibility(View.GONE);
                    srlBookList.finishRefresh(false);
                    srlBookList.finishLoadMore(false);
                    break;
                case 22:
                    initMingzhuGr((List<Book>) msg.obj);
                    break;
                case 33:
                    initZhuanjiLv((List<Book>) msg.obj);
                    break;
                case 44:
                    initYanqingLv((List<Book>) msg.obj);
                    break;
                case 55:
                    initKehuanLv((List<Book>) msg.obj);
                    break;
                case 66:
                    initWuxiaLv((List<Book>) msg.obj);
                    // The spinner is hidden only when the Wuxia result arrives, whether or not the
                    // other five sections have arrived yet.
                    pbLoading.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Stores id in the fragment's arguments, which the framework keeps when it re-creates the
     * fragment, so onCreate can read the value back.
     */
    public static Fragment_TT newInstance(String id) {
        Fragment_TT f = new Fragment_TT();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and loads data only the first time. Later calls return the same tree
        // with its current content and start no new fetch.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.fragment_tt, container, false);
            initView();
            getData();
        } else {
            // A View can have only one parent, and adding it to the new container while it is
            // still attached would throw IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) mParentView.getParent();
            if (parent != null) {
                parent.removeView(mParentView);
            }
        }
        return mParentView;
    }

    /**
     * Finds the refresh layout and spinner that message 4 uses, and attaches the five refetch
     * listeners. It runs before getData, so those fields are set before any result message can
     * arrive.
     */
    private void initView() {
        srlBookList = mParentView.findViewById(R.id.srl_book_list);
        pbLoading = mParentView.findViewById(R.id.pb_loading);

        huanyipilin = mParentView.findViewById(R.id.huanyipi_lin);
        zhuanji_huanyipi = mParentView.findViewById(R.id.huanyipi_zhuanji);
        yanqing_huanyipi = mParentView.findViewById(R.id.huanyipi_yanqing);
        kehuan_huanyipi = mParentView.findViewById(R.id.huanyipi_kehuan);
        wuxia_huanyipi = mParentView.findViewById(R.id.huanyipi_wuxia);

        huanyipilin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMingzhuData();
            }
        });
        zhuanji_huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZhuanjiData();
            }
        });
        yanqing_huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYanqingData();
            }
        });
        kehuan_huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKehuanData();
            }
        });
        wuxia_huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWuxiaData();
            }
        });
    }

    /**
     * Creates the rank client with false passed to its constructor. The client is kept in
     * mQidianRank for every later page call and fetch.
     */
    private void getData() {
        mQidianRank = new QiDianMobileRank(false);
        getTopType();
    }

    /**
     * Reads the type list directly from the client. initSirenBooks indexes that list right away,
     * so it must be filled and non-empty by then.
     */
    private void getTopType() {
        mQidianTypes = mQidianRank.getBookTypes();
        initSirenBooks();
    }

    /**
     * Shows up to four books, picked at random without repeats. Each pick removes the chosen entry
     * from list, so the caller's list shrinks and no book can be picked twice. Example: 10 books
     * give 4 picks, with nextInt bounds of 10, 9, 8 and 7. Three books give all three in random
     * order. An empty list gives an empty adapter, and nextInt is never called.
     */
    private void initWuxiaLv(List<Book> list) {
        NoScrollListView jingxuanlv = mParentView.findViewById(R.id.wuxialv);
        List<Book> newlist = new ArrayList<>();
        int size = 4;
        if (list.size() <= 4) {
            size = list.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int a = random.nextInt(list.size());
            newlist.add(list.get(a));
            list.remove(a);
        }
        // The cast holds because newlist is created as an ArrayList just above.
        JingXuanAdapter jingXuanAdapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) newlist);
        jingxuanlv.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        // Runs after the adapter is set, so the list already holds the new rows when
        // Util.setLvHeight is called.
        Util.setLvHeight(jingxuanlv);
        jingxuanlv.setFocusable(false);
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//加载动画
        jingxuanlv.setLayoutAnimation(controller);
    }

    /**
     * Same random pick of up to four books as initWuxiaLv, shown in the kehuanlv list.
     */
    private void initKehuanLv(List<Book> list) {
        NoScrollListView jingxuanlv = mParentView.findViewById(R.id.kehuanlv);
        List<Book> newlist = new ArrayList<>();
        int size = 4;
        if (list.size() <= 4) {
            size = list.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int a = random.nextInt(list.size());
            newlist.add(list.get(a));
            list.remove(a);
        }
        JingXuanAdapter jingXuanAdapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) newlist);
        jingxuanlv.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        Util.setLvHeight(jingxuanlv);
        jingxuanlv.setFocusable(false);
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//加载动画
        jingxuanlv.setLayoutAnimation(controller);
    }

    /**
     * Same random pick of up to four books as initWuxiaLv, shown in the yanqinglv list.
     */
    private void initYanqingLv(List<Book> list) {
        NoScrollListView jingxuanlv = mParentView.findViewById(R.id.yanqinglv);
        List<Book> newlist = new ArrayList<>();
        int size = 4;
        if (list.size() <= 4) {
            size = list.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int a = random.nextInt(list.size());
            newlist.add(list.get(a));
            list.remove(a);
        }
        JingXuanAdapter jingXuanAdapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) newlist);
        jingxuanlv.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        Util.setLvHeight(jingxuanlv);
        jingxuanlv.setFocusable(false);
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//加载动画
        jingxuanlv.setLayoutAnimation(controller);
    }

    /**
     * Same random pick of up to four books as initWuxiaLv, shown in the zhuanjilv list.
     */
    private void initZhuanjiLv(List<Book> list) {
        NoScrollListView jingxuanlv = mParentView.findViewById(R.id.zhuanjilv);
        List<Book> newlist = new ArrayList<>();
        int size = 4;
        if (list.size() <= 4) {
            size = list.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int a = random.nextInt(list.size());
            newlist.add(list.get(a));
            list.remove(a);
        }
        JingXuanAdapter jingXuanAdapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) newlist);
        jingxuanlv.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        Util.setLvHeight(jingxuanlv);
        jingxuanlv.setFocusable(false);
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//加载动画
        jingxuanlv.setLayoutAnimation(controller);
    }

    /**
     * Sets the section title from mMingzhuType, then picks up to eight distinct books at random,
     * removing them from list. A full result shows two rows of four in the grid. Because of + "",
     * a null type name is shown as the text "null".
     */
    private void initMingzhuGr(List<Book> list) {
        TextView tv = mParentView.findViewById(R.id.mingzhu_title);
        tv.setText(mMingzhuType.getTypeName() + "");

        NoScrollGridView jingxuanlv = mParentView.findViewById(R.id.mingzhu_gr);
        List<Book> newlist = new ArrayList<>();
        int size = 8;
        if (list.size() <= 8) {
            size = list.size();
        }
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int a = random.nextInt(list.size());
            newlist.add(list.get(a));
            list.remove(a);
        }
        SecondeGrAdapter jingXuanAdapter = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) newlist);
        jingxuanlv.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        jingxuanlv.setFocusable(false);
        // The column count is set before Util.setGrHeight is called on the grid.
        jingxuanlv.setNumColumns(4);
        Util.setGrHeight(jingxuanlv);
        LayoutAnimationController controller = AnimalUtil.getAnimationController();//加载动画
        jingxuanlv.setLayoutAnimation(controller);
    }

    /**
     * Makes the section visible and shows the book at index 1 as a featured cover with its title
     * and description. That book is then removed, so the horizontal grid shows every other book,
     * including the one at index 0.
     */
    private void initSiRenGr(List<Book> list) {
        LinearLayout lin = mParentView.findViewById(R.id.lin);
        lin.setVisibility(View.VISIBLE);

        CoverImageView im = mParentView.findViewById(R.id.siren_im);
        TextView title = mParentView.findViewById(R.id.siren_title);
        TextView siren_name = mParentView.findViewById(R.id.siren_name);
        TextView siren_type = mParentView.findViewById(R.id.siren_type);
        TextView siren_desc = mParentView.findViewById(R.id.siren_desc);
        NoGetViewGridView gr = mParentView.findViewById(R.id.siren_gr);

        // Expects at least two books. With fewer, list.get(1) throws IndexOutOfBoundsException.
        Book bytwo = list.get(1);
        im.load(bytwo.getImgUrl(), bytwo.getName(), bytwo.getAuthor());
        title.setText(mXuanyiType.getTypeName() + "");
        siren_name.setText(bytwo.getName() + "");
        siren_desc.setText(bytwo.getDesc() + "");

        // The removal happens before the adapter and click listener are built, so grid position i
        // and list.get(i) refer to the same book.
        list.remove(1);
        SiRenGrAdapter sirengradapter = new SiRenGrAdapter(getActivity(), (ArrayList<Book>) list);
        gr.setAdapter(sirengradapter);
        gr.setFocusable(false);
        //获取屏幕参数：主要是分辨率
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Each column is 85 dp converted to pixels. The grid's width is that value times the
        // number of books, and the column count equals the book count, which gives a single row.
        // Example: at density 3.0, 12 remaining books give 255 px per column and 3060 px in total.
        int gridViewWidth = (int) (85 * dm.density);
        int size = list.size();
        int gridviewWidth = gridViewWidth * size;//计算gridview宽
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gr.setLayoutParams(params);
        gr.setNumColumns(size);
        // Opens DetailAct with the tapped Book as the "book" extra, then calls Util.lori with the
        // activity after startActivity.
        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), DetailAct.class);
                intent.putExtra("book", list.get(i));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Scans every type and records the index of each known name. If a name occurs more than once,
     * the later index wins. A missing name leaves its index at 0. The method then resolves the six
     * types and starts all six fetches, whose results may arrive in any order.
     */
    private void initSirenBooks() {
        for (int i = 0; i < mQidianTypes.size(); i++) {
            BookType bookType = mQidianTypes.get(i);
            String typeName = bookType.getTypeName();
            if ("风云榜".equals(typeName + "")) {
                mXuanyiIndex = i;
            }
            if ("新人榜".equals(typeName + "")) {
                mMingzhuIndex = i;
            }
            if ("新书榜".equals(typeName + "")) {
                mZhuanjiIndex = i;
            }
            if ("畅销榜".equals(typeName + "")) {
                mYanqingIndex = i;
            }
            if ("阅读榜".equals(typeName + "")) {
                mKehuanIndex = i;
            }
            if ("更新榜".equals(typeName + "")) {
                mWuxiaIndex = i;
            }
        }
        // The fallback to index 0 means mQidianTypes must hold at least one type here, or get
        // throws.
        mXuanyiType = mQidianTypes.get(mXuanyiIndex);
        mMingzhuType = mQidianTypes.get(mMingzhuIndex);
        mZhuanjiType = mQidianTypes.get(mZhuanjiIndex);
        mYanqingType = mQidianTypes.get(mYanqingIndex);
        mKehuanType = mQidianTypes.get(mKehuanIndex);
        mWuxiaType = mQidianTypes.get(mWuxiaIndex);

        mHandler.sendMessage(mHandler.obtainMessage(1));
        //推荐列表
        getXuanyiData();
        getMingzhuData();
        getZhuanjiData();
        getYanqingData();
        getKehuanData();
        getWuxiaData();
    }

    private void getWuxiaData() {
        // When getTypePage returns true page 1 is requested again and the counter goes on to 2;
        // otherwise the counter moves on for the next tap. The first tap uses page 1, the next
        // page 2, and so on until that call returns true.
        if (mQidianRank.getTypePage(mWuxiaType, mWuxiaPage)) {
            mWuxiaPage = 2;
            mQidianRank.getTypePage(mWuxiaType, 1);
        } else {
            mWuxiaPage++;
        }
        // getTypePage always runs before getRankBooks for the same type. The first call, made from
        // initSirenBooks, already moves mWuxiaPage, so the first tap asks for page 2.
        mQidianRank.getRankBooks(mWuxiaType, new ResultCallback() {
            @Override
            public void onFinish(Object rankBooks, int flag) {
                // Returns before any conversion or message when MyApplication.isDestroy reports
                // the activity, so nothing is posted for a screen that is gone.
                if (MyApplication.isDestroy(getActivity())) return;
                List<QDBook> books = (List<QDBook>) rankBooks;
                List<Book> mList = new ArrayList<>();

                // Each QDBook becomes a Book with name, author, image and description copied over.
                // The description also fills newestChapterTitle.
                for (QDBook qdb : books) {
                    Book book = new Book();
                    book.setName(qdb.getbName());
                    book.setAuthor(qdb.getbAuth());
                    book.setImgUrl(qdb.getImg());
                    String tempType = qdb.getCat();
                    // A category shorter than four characters that lacks "小说" gets it appended, so
                    // a two-character category becomes four characters. A category of four or more
                    // characters is kept as it is. getCat must not return null here, since
                    // contains is called on it.
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(qdb.getDesc());
                    book.setDesc(qdb.getDesc());
                    if (qdb instanceof RankBook) {
                        RankBook _book = (RankBook) qdb;
                        // getRankCnt is compared with the literal string "null", not with a null
                        // reference. For a ranked entry, updateDate becomes type + "-" + cnt and
                        // newestChapterId becomes the rank count. Otherwise updateDate is the bare
                        // count and newestChapterId is the type. A QDBook that is neither RankBook
                        // nor SortBook leaves both fields unset.
                        boolean isRank = !_book.getRankCnt().equals("null");
                        book.setUpdateDate(isRank ? book.getType() + "-" + qdb.getCnt() : qdb.getCnt());
                        book.setNewestChapterId(isRank ? _book.getRankCnt() : book.getType());
                    } else if (qdb instanceof SortBook) {
                        book.setUpdateDate(qdb.getCnt());
                        book.setNewestChapterId(((SortBook) qdb).getState());
                    }
                    mList.add(book);
                }
                // Code 66 routes this list to initWuxiaLv, which removes entries from this same
                // list as it picks.
                mHandler.sendMessage(mHandler.obtainMessage(66, mList));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) return;
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Same page rotation, conversion and error handling as getWuxiaData, using mKehuanPage as the
     * counter. The result is posted with code 55 to initKehuanLv.
     */
    private void getKehuanData() {
        if (mQidianRank.getTypePage(mKehuanType, mKehuanPage)) {
            mKehuanPage = 2;
            mQidianRank.getTypePage(mKehuanType, 1);
        } else {
            mKehuanPage++;
        }
        mQidianRank.getRankBooks(mKehuanType, new ResultCallback() {
            @Override
            public void onFinish(Object rankBooks, int flag) {
                if (MyApplication.isDestroy(getActivity())) return;
                List<QDBook> books = (List<QDBook>) rankBooks;
                List<Book> mList = new ArrayList<>();

                for (QDBook qdb : books) {
                    Book book = new Book();
                    book.setName(qdb.getbName());
                    book.setAuthor(qdb.getbAuth());
                    book.setImgUrl(qdb.getImg());
                    String tempType = qdb.getCat();
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(qdb.getDesc());
                    book.setDesc(qdb.getDesc());
                    if (qdb instanceof RankBook) {
                        RankBook _book = (RankBook) qdb;
                        boolean isRank = !_book.getRankCnt().equals("null");
                        book.setUpdateDate(isRank ? book.getType() + "-" + qdb.getCnt() : qdb.getCnt());
                        book.setNewestChapterId(isRank ? _book.getRankCnt() : book.getType());
                    } else if (qdb instanceof SortBook) {
                        book.setUpdateDate(qdb.getCnt());
                        book.setNewestChapterId(((SortBook) qdb).getState());
                    }
                    mList.add(book);
                }
                mHandler.sendMessage(mHandler.obtainMessage(55, mList));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) return;
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flow as getWuxiaData, using mYanqingPage as the counter. The result is posted with code
     * 44 to initYanqingLv.
     */
    private void getYanqingData() {
        if (mQidianRank.getTypePage(mYanqingType, mYanqingPage)) {
            mYanqingPage = 2;
            mQidianRank.getTypePage(mYanqingType, 1);
        } else {
            mYanqingPage++;
        }
        mQidianRank.getRankBooks(mYanqingType, new ResultCallback() {
            @Override
            public void onFinish(Object rankBooks, int flag) {
                if (MyApplication.isDestroy(getActivity())) return;
                List<QDBook> books = (List<QDBook>) rankBooks;
                List<Book> mList = new ArrayList<>();

                for (QDBook qdb : books) {
                    Book book = new Book();
                    book.setName(qdb.getbName());
                    book.setAuthor(qdb.getbAuth());
                    book.setImgUrl(qdb.getImg());
                    String tempType = qdb.getCat();
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(qdb.getDesc());
                    book.setDesc(qdb.getDesc());
                    if (qdb instanceof RankBook) {
                        RankBook _book = (RankBook) qdb;
                        boolean isRank = !_book.getRankCnt().equals("null");
                        book.setUpdateDate(isRank ? book.getType() + "-" + qdb.getCnt() : qdb.getCnt());
                        book.setNewestChapterId(isRank ? _book.getRankCnt() : book.getType());
                    } else if (qdb instanceof SortBook) {
                        book.setUpdateDate(qdb.getCnt());
                        book.setNewestChapterId(((SortBook) qdb).getState());
                    }
                    mList.add(book);
                }
                mHandler.sendMessage(mHandler.obtainMessage(44, mList));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) return;
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flow as getWuxiaData, using mZhuanjiPage as the counter. The result is posted with code
     * 33 to initZhuanjiLv.
     */
    private void getZhuanjiData() {
        if (mQidianRank.getTypePage(mZhuanjiType, mZhuanjiPage)) {
            mZhuanjiPage = 2;
            mQidianRank.getTypePage(mZhuanjiType, 1);
        } else {
            mZhuanjiPage++;
        }
        mQidianRank.getRankBooks(mZhuanjiType, new ResultCallback() {
            @Override
            public void onFinish(Object rankBooks, int flag) {
                if (MyApplication.isDestroy(getActivity())) return;
                List<QDBook> books = (List<QDBook>) rankBooks;
                List<Book> mList = new ArrayList<>();

                for (QDBook qdb : books) {
                    Book book = new Book();
                    book.setName(qdb.getbName());
                    book.setAuthor(qdb.getbAuth());
                    book.setImgUrl(qdb.getImg());
                    String tempType = qdb.getCat();
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(qdb.getDesc());
                    book.setDesc(qdb.getDesc());
                    if (qdb instanceof RankBook) {
                        RankBook _book = (RankBook) qdb;
                        boolean isRank = !_book.getRankCnt().equals("null");
                        book.setUpdateDate(isRank ? book.getType() + "-" + qdb.getCnt() : qdb.getCnt());
                        book.setNewestChapterId(isRank ? _book.getRankCnt() : book.getType());
                    } else if (qdb instanceof SortBook) {
                        book.setUpdateDate(qdb.getCnt());
                        book.setNewestChapterId(((SortBook) qdb).getState());
                    }
                    mList.add(book);
                }
                mHandler.sendMessage(mHandler.obtainMessage(33, mList));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) return;
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flow as getWuxiaData, using mMingzhuPage as the counter. The result is posted with code
     * 22 to initMingzhuGr. It runs at startup and again on each tap of huanyipilin.
     */
    private void getMingzhuData() {
        if (mQidianRank.getTypePage(mMingzhuType, mMingzhuPage)) {
            mMingzhuPage = 2;
            mQidianRank.getTypePage(mMingzhuType, 1);
        } else {
            mMingzhuPage++;
        }
        mQidianRank.getRankBooks(mMingzhuType, new ResultCallback() {
            @Override
            public void onFinish(Object rankBooks, int flag) {
                if (MyApplication.isDestroy(getActivity())) return;
                List<QDBook> books = (List<QDBook>) rankBooks;
                List<Book> mList = new ArrayList<>();

                for (QDBook qdb : books) {
                    Book book = new Book();
                    book.setName(qdb.getbName());
                    book.setAuthor(qdb.getbAuth());
                    book.setImgUrl(qdb.getImg());
                    String tempType = qdb.getCat();
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(qdb.getDesc());
                    book.setDesc(qdb.getDesc());
                    if (qdb instanceof RankBook) {
                        RankBook _book = (RankBook) qdb;
                        boolean isRank = !_book.getRankCnt().equals("null");
                        book.setUpdateDate(isRank ? book.getType() + "-" + qdb.getCnt() : qdb.getCnt());
                        book.setNewestChapterId(isRank ? _book.getRankCnt() : book.getType());
                    } else if (qdb instanceof SortBook) {
                        book.setUpdateDate(qdb.getCnt());
                        book.setNewestChapterId(((SortBook) qdb).getState());
                    }
                    mList.add(book);
                }
                mHandler.sendMessage(mHandler.obtainMessage(22, mList));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) return;
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches the first section without any page call or counter. No tap area reruns it, so it
     * loads once per inflated view.
     */
    private void getXuanyiData() {
        mQidianRank.getRankBooks(mXuanyiType, new ResultCallback() {
            @Override
            public void onFinish(Object rankBooks, int flag) {
                if (MyApplication.isDestroy(getActivity())) return;
                List<QDBook> books = (List<QDBook>) rankBooks;
                List<Book> mList = new ArrayList<>();

                for (QDBook qdb : books) {
                    Book book = new Book();
                    book.setName(qdb.getbName());
                    book.setAuthor(qdb.getbAuth());
                    book.setImgUrl(qdb.getImg());
                    String tempType = qdb.getCat();
                    if (!tempType.contains("小说") && tempType.length() < 4) {
                        tempType += "小说";
                    }
                    book.setType(tempType);
                    book.setNewestChapterTitle(qdb.getDesc());
                    book.setDesc(qdb.getDesc());
                    if (qdb instanceof RankBook) {
                        RankBook _book = (RankBook) qdb;
                        boolean isRank = !_book.getRankCnt().equals("null");
                        book.setUpdateDate(isRank ? book.getType() + "-" + qdb.getCnt() : qdb.getCnt());
                        book.setNewestChapterId(isRank ? _book.getRankCnt() : book.getType());
                    } else if (qdb instanceof SortBook) {
                        book.setUpdateDate(qdb.getCnt());
                        book.setNewestChapterId(((SortBook) qdb).getState());
                    }
                    mList.add(book);
                }
                // initSiRenGr takes index 1 out of this list and keeps the rest as the grid's data
                // and as the source for its click handling.
                mHandler.sendMessage(mHandler.obtainMessage(2, mList));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) return;
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    public void refresh() {
    }

    public void loadmore() {
    }

}
