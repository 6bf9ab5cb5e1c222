/*
 * Shows a book-store home page of six categories taken from a crawler's type list: one featured 悬疑
 * book with a horizontal strip, a 名著 grid of up to eight covers, and four short lists. On the
 * first view creation the crawler supplies its types, the six BookType fields are picked by name,
 * and one rank-list request per category is sent through BookStoreApi. Each callback posts its
 * list to mHandler under its own message code, and the handler calls the matching init method,
 * which picks books at random and binds a new adapter. The "换一批" rows re-request one category
 * using that category's page counter, and the empty layout reruns the whole load.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.adapter.JingXuanAdapter;
import com.example.daybook.system.adapter.SecondeGrAdapter;
import com.example.daybook.system.adapter.SiRenGrAdapter;
import com.example.daybook.system.ui.DetailAct;
import com.example.daybook.system.util.AnimalUtil;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.NoGetViewGridView;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.system.view.NoScrollListView;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.webapi.BookStoreApi;
import com.example.daybook.webapi.callback.ResultCallback;
import com.example.daybook.webapi.crawler.base.FindCrawler;
import com.example.daybook.webapi.crawler.read.Ben100ReadCrawler;
import com.example.daybook.widget.CoverImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Fragment_OO extends Fragment {

    /**
     * Copied from the "id" argument in onCreate; it stays null when there are no arguments or no
     * "id" key.
     */
    private String id;

    /**
     * 创建实例
     */
    public static Fragment_OO newInstance(String id) {
        // Passing the id through setArguments rather than a field lets the framework restore it
        // when it recreates the fragment, which is why onCreate reads it back from getArguments.
        Fragment_OO fragment = new Fragment_OO();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both views are found once in initView and kept in fields because the handler reaches them
     * later, after callbacks arrive.
     */
    SmartRefreshLayout srlBookList;
    EmptyLayout emptyLayout;
    /**
     * Inflated once and kept across onCreateView calls, so every findViewById in the init methods
     * searches this same tree.
     */
    private View mParentView;
    private LinearLayout wuxia_huanyipi;
    private LinearLayout zhuanji_huanyipi;
    private LinearLayout yanqing_huanyipi;
    private LinearLayout kehuan_huanyipi;
    private LinearLayout huanyipilin;
    private LinearLayout lin_zong;

    /**
     * Message codes: 1 shows loading, 2, 22, 33, 44, 55 and 66 carry a List<Book> for the 悬疑, 名著,
     * 传记, 言情, 科幻 and 武侠 sections, and 4 marks a failed request. Routing results through this
     * handler makes the init methods, which touch views, run on the thread whose looper the
     * handler was created with, whatever thread delivers the callback.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    break;
                // msg.obj is cast without a check, so every callback that posts codes 2 to 66 must
                // hand over a List<Book>.
                case 2:
                    initSiRenGr((List<Book>) msg.obj);
                    break;
                case 22:
                    initMingzhuGr((List<Book>) msg.obj);
                    // Only the mingzhu result hides the empty layout, so the other
                    // sections can still be filling in after this switch.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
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
                    break;
                // Stops any refresh or load-more animation with the failed flag; the empty layout
                // is left in whatever state it already had.
                case 4:
                    srlBookList.finishRefresh(false);
                    srlBookList.finishLoadMore(false);
                    break;
            }
        }
    };
    /**
     * Filled by getTopType before initSirenBooks runs, and initSirenBooks indexes into it.
     */
    private List<BookType> mRead100Types;
    private FindCrawler findCrawler100;
    /**
     * Each category keeps its BookType, that type's index in mRead100Types, and, for all but 悬疑, a
     * page counter. The index defaults to 0, so a name that is never found selects the first type.
     */
    private BookType mXuanyiType;
    int mXuanyiIndex = 0;
    private BookType mMingzhuType;
    int mMingzhuIndex = 0;
    private BookType mYanqingType;
    int mYanqingIndex = 0;
    private BookType mZhuanjiType;
    int mZhuanjiIndex = 0;
    private BookType mKehuanType;
    int mKehuanIndex = 0;
    private BookType mWuxiaType;
    int mWuxiaIndex = 0;

    /**
     * Page counters start at 1 and are changed only by the get*Data methods; initSirenBooks does
     * not reset them, so a retry from the empty layout continues from the stored pages.
     */
    private int mMingzhuPage = 1;
    private int mYanqingPage = 1;
    private int mZhuanjiPage = 1;
    private int mKehuanPage = 1;
    private int mWuxiaPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance or setArguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         * 判断根布局是否为空
         */
        if (mParentView == null) {
            // Only this branch loads data, so a later onCreateView for the same fragment reuses
            // the existing tree and its lists instead of sending new requests.
            mParentView = inflater.inflate(R.layout.fragment_oo, container, false);
            initView();
            getData();
        } else {
            /**
             * 不为空，则清空其原父布局
             */
            ViewGroup parent = (ViewGroup) mParentView.getParent();
            // A view can have only one parent, so the kept tree is detached from its previous
            // container before the framework attaches it again; otherwise adding it would throw
            // IllegalStateException.
            if (parent != null) {
                parent.removeView(mParentView);
            }
        }
        return mParentView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        srlBookList = mParentView.findViewById(R.id.srl_book_list);
        emptyLayout = mParentView.findViewById(R.id.empty);
        // Tapping the empty layout reruns initSirenBooks, which resolves the six types again and
        // requests every section.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSirenBooks();
            }
        });

        lin_zong = mParentView.findViewById(R.id.lin);

        huanyipilin = mParentView.findViewById(R.id.huanyipi_lin);
        zhuanji_huanyipi = mParentView.findViewById(R.id.huanyipi_zhuanji);
        yanqing_huanyipi = mParentView.findViewById(R.id.huanyipi_yanqing);
        kehuan_huanyipi = mParentView.findViewById(R.id.huanyipi_kehuan);
        wuxia_huanyipi = mParentView.findViewById(R.id.huanyipi_wuxia);

        // Each "换一批" row re-requests only its own category, and the handler then replaces just
        // that section's adapter.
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
     * 初始化数据
     */
    private void getData() {
        // The crawler must exist before getTopType, which reads the type list from it and then
        // starts every request.
        findCrawler100 = new Ben100ReadCrawler();
        getTopType();//获取类型
    }

    /**
     * 获取主页显示的类型
     */
    private void getTopType() {
        // The type list is read on the calling thread and stored before initSirenBooks, which
        // needs it.
        mRead100Types = findCrawler100.getBookTypes();
        initSirenBooks();
    }

    /**
     * 初始化武侠小说数据
     */
    private void initWuxiaLv(List<Book> mWuxiaList) {
        // Shows up to four books, chosen at random from the result, in the 武侠 list.
        NoScrollListView lvWuxia = mParentView.findViewById(R.id.wuxialv);
        ArrayList<Book> listData = new ArrayList<>();
        // Caps the pick at four. A list of 2 gives 2 rows, and an empty list gives an empty
        // adapter because the loop then never reaches nextInt(0).
        int size = mWuxiaList.size() > 4 ? 4 : mWuxiaList.size();

        Random random = new Random();
        for (int i = 0; i < size; i++) {
            // Removing each pick from the source list keeps the picks distinct: from 10 books the
            // bounds are 10, 9, 8 and 7. It also shrinks the caller's list.
            int index = random.nextInt(mWuxiaList.size());
            listData.add(mWuxiaList.get(index));
            mWuxiaList.remove(index);
        }
        // A new adapter is built for every result, so a "换一批" click replaces the old rows rather
        // than adding to them.
        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), listData);
        lvWuxia.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Util.setLvHeight(lvWuxia);
        lvWuxia.setFocusable(false);

        lvWuxia.setLayoutAnimation(AnimalUtil.getAnimationController());
    }

    /**
     * 初始化科幻小说数据
     */
    private void initKehuanLv(List<Book> mKehuanList) {
        // Uses the same random pick of up to four books as initWuxiaLv, shown in the 科幻 list.
        NoScrollListView lvKehuan = mParentView.findViewById(R.id.kehuanlv);
        ArrayList<Book> listData = new ArrayList<>();
        int size = mKehuanList.size() > 4 ? 4 : mKehuanList.size();

        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(mKehuanList.size());
            listData.add(mKehuanList.get(index));
            mKehuanList.remove(index);
        }
        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), listData);
        lvKehuan.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Util.setLvHeight(lvKehuan);
        lvKehuan.setFocusable(false);

        lvKehuan.setLayoutAnimation(AnimalUtil.getAnimationController());
    }

    /**
     * 初始化言情小说数据
     */
    private void initYanqingLv(List<Book> mYanqingList) {
        // Uses the same random pick of up to four books as initWuxiaLv, shown in the 言情 list.
        NoScrollListView lvYanqing = mParentView.findViewById(R.id.yanqinglv);
        ArrayList<Book> listData = new ArrayList<>();
        int size = mYanqingList.size() > 4 ? 4 : mYanqingList.size();

        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(mYanqingList.size());
            listData.add(mYanqingList.get(index));
            mYanqingList.remove(index);
        }
        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), listData);
        lvYanqing.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Util.setLvHeight(lvYanqing);
        lvYanqing.setFocusable(false);

        lvYanqing.setLayoutAnimation(AnimalUtil.getAnimationController());
    }

    /**
     * 初始化传记小说数据
     */
    private void initZhuanjiLv(List<Book> mZhuanjiList) {
        // Uses the same random pick of up to four books as initWuxiaLv, shown in the 传记 list.
        // Unlike the other three lists, it also wires a cover click to the detail screen.
        NoScrollListView lvZhuanji = mParentView.findViewById(R.id.zhuanjilv);
        ArrayList<Book> listData = new ArrayList<>();
        int size = mZhuanjiList.size() > 4 ? 4 : mZhuanjiList.size();

        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(mZhuanjiList.size());
            listData.add(mZhuanjiList.get(index));
            mZhuanjiList.remove(index);
        }
        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), listData);
        lvZhuanji.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Util.setLvHeight(lvZhuanji);
        lvZhuanji.setFocusable(false);

        lvZhuanji.setLayoutAnimation(AnimalUtil.getAnimationController());
        // The click handler receives the adapter's listData, so position indexes the picked books,
        // not the full result.
        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView view, int position, ArrayList<Book> listData) {
                Intent intent = new Intent(getActivity(), DetailAct.class);
                intent.putExtra("book", listData.get(position));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * 初始化世界名著GridView
     */
    private void initMingzhuGr(List<Book> mingzhuList) {
        // Fills the 名著 grid and sets its title from mMingzhuType.
        TextView textView = mParentView.findViewById(R.id.mingzhu_title);
        // Concatenating with "" turns a null type name into the text "null" instead of throwing.
        String mingzhu = "" + mMingzhuType.getTypeName();
        textView.setText(mingzhu);
        NoScrollGridView grMingzhu = mParentView.findViewById(R.id.mingzhu_gr);
        ArrayList<Book> listData = new ArrayList<>();
        // Takes up to eight distinct random books, picked the same way as the lists. With four
        // columns this gives at most two rows.
        int size = mingzhuList.size() > 8 ? 8 : mingzhuList.size();

        Random random = new Random();
        for (int i = 0; i < size; i++) {
            int index = random.nextInt(mingzhuList.size());
            listData.add(mingzhuList.get(index));
            mingzhuList.remove(index);
        }
        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), listData);
        grMingzhu.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        grMingzhu.setFocusable(false);
        grMingzhu.setNumColumns(4);
        Util.setGrHeight(grMingzhu);

        grMingzhu.setLayoutAnimation(AnimalUtil.getAnimationController());
    }

    /**
     * 初始化悬疑书籍数据
     */
    private void initSiRenGr(final List<Book> bookList) {
        // The section container is set visible only here, when the 悬疑 result arrives.
        LinearLayout lin = mParentView.findViewById(R.id.lin);
        lin.setVisibility(View.VISIBLE);
        CoverImageView imSiren = mParentView.findViewById(R.id.siren_im);
        TextView title = mParentView.findViewById(R.id.siren_title);
        TextView bookName = mParentView.findViewById(R.id.siren_name);
        TextView bookType = mParentView.findViewById(R.id.siren_type);
        TextView bookDesc = mParentView.findViewById(R.id.siren_desc);
        NoGetViewGridView grSiren = mParentView.findViewById(R.id.siren_gr);
        // An empty list leaves the section with its title only.
        if (bookList.isEmpty()) {
            title.setText("" + mXuanyiType.getTypeName());
            return;
        }
        // The first book fills the large cover, title and description slots and is then removed,
        // so the grid below only shows the rest.
        Book book = bookList.get(0);
        imSiren.load(book.getImgUrl(), book.getName(), book.getAuthor());
        title.setText("" + mXuanyiType.getTypeName());
        bookName.setText("" + book.getName());
        bookDesc.setText("" + book.getDesc());
        bookList.remove(0);

        // The cast needs the crawler result to be an ArrayList; any other List type throws
        // ClassCastException here.
        SiRenGrAdapter adapter = new SiRenGrAdapter(getActivity(), (ArrayList<Book>) bookList);
        grSiren.setAdapter(adapter);
        grSiren.setFocusable(false);
        // Each grid cell is 85dp wide and there is one column per remaining book, so the grid is a
        // single row. At density 2.0 with 5 books left, each cell is 170 px and the grid is 850 px
        // wide.
        int itemWidth = (int) (getActivity().getResources().getDisplayMetrics().density * 85.0F);
        int itemSize = bookList.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth * itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        grSiren.setLayoutParams(layoutParams);
        grSiren.setNumColumns(itemSize);

        grSiren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailAct.class);
                // bookList has already lost its first book, so position lines up with the
                // adapter's items.
                intent.putExtra("book", bookList.get(position));
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * 获取书籍信息
     */
    private void initSirenBooks() {

        //获取类型索引
        for (int i = 0; i < mRead100Types.size(); i++) {
            // When a name appears more than once, the last match wins. A name that is not found
            // leaves its index at its previous value, which is 0 on the first load. The get calls
            // below throw IndexOutOfBoundsException if the type list is empty.
            String typeName = mRead100Types.get(i).getTypeName();
            if ("盗墓悬疑".equals("" + typeName)) {
                mXuanyiIndex = i;
            }
            if ("世界名著".equals("" + typeName)) {
                mMingzhuIndex = i;
            }
            if ("人物传记".equals("" + typeName)) {
                mZhuanjiIndex = i;
            }
            if ("言情小说".equals("" + typeName)) {
                mYanqingIndex = i;
            }
            if ("科幻小说".equals("" + typeName)) {
                mKehuanIndex = i;
            }
            if ("武侠小说".equals("" + typeName)) {
                mWuxiaIndex = i;
            }
        }
        //获取类型
        mXuanyiType = mRead100Types.get(mXuanyiIndex);
        mMingzhuType = mRead100Types.get(mMingzhuIndex);
        mZhuanjiType = mRead100Types.get(mZhuanjiIndex);
        mYanqingType = mRead100Types.get(mYanqingIndex);
        mKehuanType = mRead100Types.get(mKehuanIndex);
        mWuxiaType = mRead100Types.get(mWuxiaIndex);
        // Message 1 switches the empty layout to its loading state before any request is sent;
        // the mingzhu result later hides it.
        mHandler.sendMessage(mHandler.obtainMessage(1));
        // The six requests are sent back to back with no waiting between them, so the sections
        // fill in whatever order the callbacks arrive.
        getXuanyiData();
        getMingzhuData();
        getZhuanjiData();
        getYanqingData();
        getKehuanData();
        getWuxiaData();
    }

    /**
     * 获取武侠类型数据
     */
    private void getWuxiaData() {
        // A true return from getTypePage makes this category request page 1 again and store page
        // 2; a false return moves the stored page on by one, so each "换一批" click reads
        // the next page until the crawler reports the end.
        if (findCrawler100.getTypePage(mWuxiaType, mWuxiaPage)) {
            mWuxiaPage = 2;
            findCrawler100.getTypePage(mWuxiaType, 1);
        } else {
            mWuxiaPage += 1;
        }
        // Sent after the paging step above, with the same crawler and type; a success posts
        // message 66.
        BookStoreApi.getBookRankList(mWuxiaType, findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int strategyCode) {
                // When MyApplication.isDestroy reports the activity as gone, the result is dropped
                // and nothing is posted, so no view of a finished screen is touched.
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(66, obj));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                // A failure posts message 4 to stop the refresh animations and shows a toast with
                // the exception message; the section keeps its previous contents.
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取科幻类型数据
     */
    private void getKehuanData() {
        // Uses the same paging as getWuxiaData, tracked in mKehuanPage; a success posts message
        // 55.
        if (findCrawler100.getTypePage(mKehuanType, mKehuanPage)) {
            mKehuanPage = 2;
            findCrawler100.getTypePage(mKehuanType, 1);
        } else {
            mKehuanPage += 1;
        }
        BookStoreApi.getBookRankList(mKehuanType, findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int strategyCode) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(55, obj));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取言情类型数据
     */
    private void getYanqingData() {
        // Uses the same paging as getWuxiaData, tracked in mYanqingPage; a success posts message
        // 44.
        if (findCrawler100.getTypePage(mYanqingType, mYanqingPage)) {
            mYanqingPage = 2;
            findCrawler100.getTypePage(mYanqingType, 1);
        } else {
            mYanqingPage += 1;
        }
        BookStoreApi.getBookRankList(mYanqingType, findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int strategyCode) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(44, obj));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取传记类型数据
     */
    private void getZhuanjiData() {
        // Uses the same paging as getWuxiaData, tracked in mZhuanjiPage; a success posts message
        // 33.
        if (findCrawler100.getTypePage(mZhuanjiType, mZhuanjiPage)) {
            mZhuanjiPage = 2;
            findCrawler100.getTypePage(mZhuanjiType, 1);
        } else {
            mZhuanjiPage += 1;
        }
        BookStoreApi.getBookRankList(mZhuanjiType, findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int strategyCode) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(33, obj));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取名著类型的数据
     */
    private void getMingzhuData() {
        // Uses the same paging as getWuxiaData, tracked in mMingzhuPage; a success posts message
        // 22.
        if (findCrawler100.getTypePage(mMingzhuType, mMingzhuPage)) {
            mMingzhuPage = 2;
            findCrawler100.getTypePage(mMingzhuType, 1);
        } else {
            mMingzhuPage += 1;
        }

        BookStoreApi.getBookRankList(mMingzhuType, findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int strategyCode) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(22, obj));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取首页悬疑的数据
     */
    private void getXuanyiData() {
        // Unlike the other categories there is no page step, so each reload sends mXuanyiType as
        // it stands; a success posts message 2.
        BookStoreApi.getBookRankList(mXuanyiType, findCrawler100, new ResultCallback() {
            @Override
            public void onFinish(Object obj, int strategyCode) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(2, obj));
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity())) {
                    return;
                }
                mHandler.sendMessage(mHandler.obtainMessage(4));
                ToastUtils.showError("数据加载失败！\n" + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
    }
}
