/*
 * Builds a book-store page. On lazy creation it lays out the view, then requests one page of books
 * for each type that mQidianRank provides, and starts a looping banner pager. Each network
 * callback turns QDBook results into Book models and posts a Message to mHandler. The Message's
 * what picks the section to fill (1 top grid, 2 second grid, 3 new list section, 4 refreshed list,
 * 5 failure toast), and arg1 carries the type index. mPageMap holds the next page for each type,
 * and mLvMap keeps each list section's ListView so a later refresh can rebind it. Taps open
 * BookDetailedActivity with a Book, or MoreBookAct with the crawler and the type.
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
import com.example.daybook.system.bean.ViewPagerBean;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.util.AnimalUtil;
import com.example.daybook.system.util.Search;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.LinearLayoutAddPoint;
import com.example.daybook.system.view.MyViewPager;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.system.view.NoScrollListView;
import com.example.daybook.system.view.ViewPagerScroller;
import com.example.daybook.ui.activity.BookDetailedActivity;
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

public class Fragment_Two_Test extends LazyFragment {
    /**
     * ListViews of the list sections, keyed by type index as a decimal string; filled by initLv
     * and read by changeLv.
     */
    private Map<String, NoScrollListView> mLvMap;
    private QiDianMobileRank mQidianRank;
    private List<BookType> mQidianTypes;
    /**
     * Next page to request for each type, keyed "sort" plus the type index; getData seeds every
     * type with 1.
     */
    private Map<String, Integer> mPageMap;
    SmartRefreshLayout srlBookList;
    /**
     * Pager position selected last; onPageSelected compares the new position with it to tell which
     * way the user swiped.
     */
    private int oneLastPoint;
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * fragment; every view update from a network callback goes through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For codes 1 to 4, msg.obj is the converted Book list and msg.arg1 is the index into
            // mQidianTypes.
            switch (msg.what) {
                case 1:
                    initTopGr((List<Book>) msg.obj,msg.arg1);
                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj,msg.arg1);
                    // The page content only becomes visible once the second grid has data. The
                    // empty layout is switched away from its loading state (set in initView),
                    // and the list container is shown.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    findViewById(R.id.lin).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Code 3 appends a new section for the type, while code 4 reshuffles a section
                    // that already exists.
                    initLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 4:
                    changeLv((List<Book>) msg.obj,msg.arg1);
                    break;
                case 5:
                    // arg1 picks the type whose name goes into the failure toast.
                    ToastUtils.show("页面2" + mQidianTypes.get(msg.arg1).getTypeName() + "加载失败");
                    break;
            }
        }
    };
    EmptyLayout emptyLayout;
    /**
     * Puts the lazyLoad flag in the arguments under the key intent_boolean_lazyLoad.
     */
    public static Fragment_Two_Test newInstance(boolean lazyLoad) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);

        Fragment_Two_Test fragmentNews = new Fragment_Two_Test();
        fragmentNews.setArguments(bundle);
        return fragmentNews;
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_two);
        initView();
        getData();
    }
    private void initView() {
        srlBookList = findViewById(R.id.srl_book_list);
        emptyLayout = findViewById(R.id.empty);
        // The loading state stays until handler code 2 hides it, so the page stays covered until
        // the second grid arrives.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The listener is empty, so a tap on the loading layout does not start a new request.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches type index 1 with handler code 2, which rebuilds the second grid from
                // the next stored page of that type.
                getSortData(1,2);
            }
        });
    }
    /**
     * If initLv has not yet registered a list for this index, the method falls back to a full
     * fetch with code 3 to build the section. Otherwise it draws up to 4 random books and removes
     * each one from books, so no book appears twice. With 10 books it picks 4 distinct ones and
     * leaves 6. With 3 books all 3 are shown in random order.
     */
    private void changeLv(List<Book> books, int msgArg1) {
        final NoScrollListView lv = mLvMap.get(msgArg1+"");
        if(lv==null){
            getSortData(msgArg1,3);
        }else {
            final ArrayList<Book> datas = new ArrayList<>();
            int cishu = 4;
            if (books.size() <= cishu) {
                cishu = books.size();
            }
            Random random = new Random();
            for (int j = 0; j < cishu; j++) {
                // The bound shrinks by one after each removal, so the random index always falls
                // inside the remaining list.
                int source = random.nextInt(books.size());
                datas.add(books.get(source));
                books.remove(source);
            }
            JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), datas);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv.setFocusable(false);
            // Setting the layout animation again with each new adapter makes the list animate its
            // rows in after every reshuffle.
            lv.setLayoutAnimation(AnimalUtil.getAnimationController());
            adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
                @Override
                public void onHolderClick(ImageView booImg, int position, ArrayList<Book> bookLists) {
                    Book book = bookLists.get(position);
                    Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                    intent.putExtra("book",book);
                    startActivity(intent);
                    Util.lori(getActivity());
                }
            });

        }
    }
    /**
     * Inflates one layout_sort_lv section for the type, titles it with the type name and shows up
     * to 4 random books from the list it receives (the list is shortened in place). It then
     * appends the section to lin and registers its ListView in mLvMap for later refreshes.
     * Sections are appended in the order their responses arrive, not in type order.
     */
    private void initLv(final List<Book> books,final int sortId) {
        LinearLayout lin = findViewById(R.id.lin);
        // The view is inflated with a null parent, so its LinearLayout params are set by hand
        // before addView below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sort_lv, null);
        NoScrollListView lv = view.findViewById(R.id.lv);
        ((TextView) view.findViewById(R.id.title)).setText(""+mQidianTypes.get(sortId).getTypeName());
        LinearLayout linearLayout = view.findViewById(R.id.huanyipi);
        final ArrayList<Book> datas = new ArrayList<>();
        int cishu = 4;
        if (books.size() <= cishu) {
            cishu = books.size();
        }
        Random random = new Random();
        for (int j = 0; j < cishu; j++) {
            int source = random.nextInt(books.size());
            datas.add(books.get(source));
            books.remove(source);
        }

        JingXuanAdapter adapter = new JingXuanAdapter(getActivity(), datas);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // When Util.LVHEIGHT is positive, its value is applied as the list height; otherwise
        // Util.setLvHeight sizes this list.
        if(Util.LVHEIGHT>0){
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height= Util.LVHEIGHT;
            lv.setLayoutParams(layoutParams);
        }else {
            Util.setLvHeight(lv);
        }
        lv.setFocusable(false);
        lv.setLayoutAnimation(AnimalUtil.getAnimationController());
        // The section's own button refreshes only this type, with code 4, so changeLv rebinds the
        // existing list from the next page.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortData(sortId,4);
            }
        });
        LinearLayout.LayoutParams params;
        params= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        lin.addView(view);
        // The key matches the form changeLv builds from msg.arg1, so a refresh finds this list.
        mLvMap.put(sortId+"",lv);

        adapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView booImg, int position, ArrayList<Book> bookLists) {
                Book book = bookLists.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book",book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        // Opens the full listing for this type, passing the crawler instance and the BookType.
        LinearLayout morlin= view.findViewById(R.id.morelin);
        morlin.setOnClickListener(new View.OnClickListener() {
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
    /**
     * Fills the second block with up to 8 random books, removing each pick from books, in a
     * 4-column grid. A full set therefore shows as two rows of four.
     */
    private void initSecondGr(final List<Book> books,int sortId) {
        TextView sort2Title = findViewById(R.id.sort2_title);
        sort2Title.setText(""+mQidianTypes.get(sortId).getTypeName());
        final NoScrollGridView sort2Gr= findViewById(R.id.sort2_gr);
        final ArrayList<Book> datas = new ArrayList<>();
        int cishu = 8;
        if (books.size() <= cishu) {
            cishu = books.size();
        }
        Random random = new Random();
        for (int j = 0; j < cishu; j++) {
            int source = random.nextInt(books.size());
            datas.add(books.get(source));
            books.remove(source);
        }
        SecondeGrAdapter adapter = new SecondeGrAdapter(getActivity(), datas);
        sort2Gr.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        sort2Gr.setFocusable(false);
        sort2Gr.setNumColumns(4);
        // Same height handling as the list sections: a positive Util.GRHEIGHT is applied directly;
        // otherwise Util.setGrHeight sizes the grid.
        if(Util.GRHEIGHT>0){
            ViewGroup.LayoutParams layoutParams = sort2Gr.getLayoutParams();
            layoutParams.height= Util.GRHEIGHT;
            sort2Gr.setLayoutParams(layoutParams);
        }else {
            Util.setGrHeight(sort2Gr);
        }
        sort2Gr.setLayoutAnimation(AnimalUtil.getAnimationController());
        sort2Gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes datas, the list bound to the adapter, so the tapped position maps to the
                // book shown.
                Book book = datas.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book",book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        LinearLayout morLin = findViewById(R.id.sort2_morelin);
        morLin.setOnClickListener(new View.OnClickListener() {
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
    /**
     * The featured book is removed before the grid is bound, so grid positions match the
     * remaining list, which the click handler indexes directly.
     */
    private void initTopGr(final List<Book> books, int sortId) {

        CoverImageView sort1Im = findViewById(R.id.sort1_im);
        TextView sort1Title = findViewById(R.id.sort1_title);
        TextView sort1Name = findViewById(R.id.sort1_name);
        TextView sort1Desc = findViewById(R.id.sort1_desc);
        final NoScrollGridView sort1Gr = findViewById(R.id.sort1_gr);
        // An empty list leaves the block with its title only.
        if (books.isEmpty()) {
            sort1Title.setText(""+mQidianTypes.get(sortId).getTypeName());
            return;
        }
        // The featured book is taken from index 1, or from index 0 when the list holds one book.
        final int featured = Math.min(1, books.size() - 1);
        final Book sirenBook = books.get(featured);
        sort1Im.load(sirenBook.getImgUrl(), sirenBook.getName(), sirenBook.getAuthor());
        sort1Title.setText(""+mQidianTypes.get(sortId).getTypeName());
        sort1Name.setText(""+sirenBook.getName());
        sort1Desc.setText(""+sirenBook.getDesc());

        books.remove(featured);
        // The cast needs books to be an ArrayList; the handler passes the ArrayList built in the
        // network callback.
        sort1Gr.setAdapter(new SecondeGrAdapter(getActivity(), (ArrayList<Book>) books));
        sort1Gr.setFocusable(false);
        int size = books.size();
        // The grid is a single row: one column per remaining book, each a quarter of the screen
        // wide. On a 1080 px screen each cell is 270 px, so 9 books give a grid 2430 px wide and
        // only four fit on screen at once.
        sort1Gr.setNumColumns(size);
        int screenWidth = Util.getScreenWidth(getActivity());
        int width = screenWidth/4;

        sort1Gr.setLayoutParams(new LinearLayout.LayoutParams(size*width, LinearLayout.LayoutParams.WRAP_CONTENT));
        sort1Gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = books.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book",book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        // The read button opens the featured book, not a grid entry.
        TextView yuedu = findViewById(R.id.sort1_yuedu);
        yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book",sirenBook);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        LinearLayout morLin = findViewById(R.id.sort1_morelin);
        morLin.setOnClickListener(new View.OnClickListener() {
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
    /**
     * Puts the given id in the arguments under the key id.
     */
    public static Fragment_Two_Test newInstance(String id) {
        Fragment_Two_Test fragmentNews = new Fragment_Two_Test();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragmentNews.setArguments(bundle);
        return fragmentNews;
    }
    /**
     * Creates the crawler and reads its type list, then prepares both maps before any fetch, since
     * getSortData reads mPageMap at once. The banner is built right after the requests start and
     * does not wait for them.
     */
    private void getData() {
        mQidianRank = new QiDianMobileRank(false);
        mQidianTypes = mQidianRank.getBookTypes();
        mPageMap = new HashMap<>();
        mLvMap = new HashMap<>();
        for (int i = 0; i < mQidianTypes.size(); i++) {
            // first type fills the top grid, second the second grid, the rest become lists
            int code = i + 1;
            if(code>3){
                code=3;
            }
            // The page must be seeded before getSortData runs, because it unboxes mPageMap.get for
            // this key.
            mPageMap.put("sort"+i,1);
            getSortData(i,code);
        }
        initVp();
    }
    private void initVp() {
        // authors and bname are read at the same index as imUrlS, so each of them needs at least
        // imUrlS.length entries.
        String[] imUrlS = new String[]{"http://images.example/%E9%A3%8E%E6%B5%81%E4%BA%BA%E7%89%A9.png", "http://images.example/%E4%BA%91%E5%85%BB%E5%A5%B3%E5%8F%8B.png", "http://images.example/%E9%9A%90%E5%BD%A2%E5%A4%A7%E4%BD%AC.png", "http://images.example/%E5%8F%91%E4%B8%98%E5%B0%86%E5%86%9B.png", "http://images.example/%E5%A5%B3%E5%B8%9D%E8%83%8C%E5%90%8E%E7%9A%84%E7%94%B7%E4%BA%BA.png", "http://images.example/%E6%8E%8C%E5%BF%83%E9%AA%84%E7%BA%B5.png", "http://images.example/%E5%85%A8%E8%83%BD%E5%A4%A7%E4%BD%AC.png", "http://images.example/%E9%9D%A2%E5%8C%85%E6%A0%91%E4%B8%8A%E7%9A%84%E5%A5%B3%E4%BA%BA.jpg", "http://images.example/%E7%81%B5%E6%B0%94%E5%A4%8D%E8%8B%8F.jpg", "http://images.example/%E6%88%91%E7%9A%84%E6%B2%BB%E6%84%88%E7%B3%BB%E6%B8%B8%E6%88%8F.jpg", "http://images.example/%E8%91%B5%E8%8A%B1%E5%AE%9D%E5%85%B8.jpg", "http://images.example/%E9%BB%84%E9%87%91%E5%8F%AC%E5%94%A4%E5%B8%88.jpg","http://images.example/%E9%BB%84%E9%87%91%E5%8F%AC%E5%94%A4%E5%B8%88.jpg"};

        String[] authors = new String[]{"瑞根", "常世", "苏家紫七", "墨池涌泉", "我吃杏子", "阿井妹妹", "卿浅", "张小娴", "左断水", "我会修空调", "六年磨一剑", "醉虎", "铁牛仙"};
        String[] bname = new String[]{"数风流人物", "我的云养女友", "老婆是隐形大佬", "诸天之发丘将军", "女帝背后的男人", "于他掌心骄纵", "真千金她是全能大佬", "面包树上的女人", "我掌握了灵气复苏", "我的治愈系游戏", "冷宫开局签到", "黄金召唤师", "拳职武神"};
        final ArrayList<ViewPagerBean> mList = new ArrayList<>();
        for (int j = 0; j < imUrlS.length; j++) {
            ViewPagerBean bean = new ViewPagerBean();
            bean.setAuthor(authors[j]);
            bean.setBookname(bname[j]);
            bean.setImageUrl(imUrlS[j]);
            mList.add(bean);
        }
        MyViewPager viewPager = findViewById(R.id.jingxuan_vp);
        viewPager.setFocusable(false);
        final LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        viewPager.setPagingEnabled(true);
        // One full-bleed image view per banner entry, loaded through Util with default_cover as
        // the placeholder.
        View[] views = new View[imUrlS.length];
        for (int j = 0; j < imUrlS.length; j++) {
            AppCompatImageView imageView = new AppCompatImageView(getActivity());
            Util.FitLoadandZhanWei(getActivity(), imageView, imUrlS[j], R.mipmap.default_cover);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views[j] = imageView;
        }
        final LinearLayoutAddPoint pointAdder = new LinearLayoutAddPoint(getActivity());
        // Adds one indicator dot per banner entry and highlights the first.
        pointAdder.addPoint(imUrlS.length, zhishiqilin);
        pointAdder.changePoint(0, imUrlS.length, zhishiqilin);
        ViewPagerScroller pagerScroller = new ViewPagerScroller(getActivity());
        // The scroll duration of 1000 is applied to viewPager through initViewPagerScroll.
        pagerScroller.setScrollDuration(1000);
        pagerScroller.initViewPagerScroll(viewPager);
        final DaoHangAdapter daoHangAdapter = new DaoHangAdapter(getActivity(), views);
        viewPager.setAdapter(daoHangAdapter);
        // 13000 is 13 × 1000, so 13000 % imUrlS.length is 0. The first image therefore matches the
        // dot highlighted above. oneLastPoint starts at the same value so the first swipe compares
        // against the right position.
        viewPager.setCurrentItem(13000);
        oneLastPoint = 13000;
        daoHangAdapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {
            @Override
            public void OnItemClick(View v, int position) {
                // The adapter position is the large pager index, so it is reduced modulo the entry
                // count: 13015 % 13 = 2 selects the third entry.
                vpClick(mList.get(position % imUrlS.length));
                ToastUtils.show("点中:" + position % imUrlS.length);
            }

            @Override
            public void OnItemLongClick(View v, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // A smaller position means a swipe back, so the neighbour is position + 1; a
                // larger one means a swipe forward, so it is position - 1. Going from 13000 to
                // 12999 calls animalpoint(12, 0), and from 13000 to 13001 calls animalpoint(1, 0).
                // changePoint then highlights the new dot.
                int one = oneLastPoint;
                if (position < one) {
                    pointAdder.animalpoint(position % imUrlS.length, (position + 1) % imUrlS.length, zhishiqilin);
                }
                if (position > one) {
                    pointAdder.animalpoint(position % imUrlS.length, (position - 1) % imUrlS.length, zhishiqilin);
                }
                pointAdder.changePoint(position % imUrlS.length, imUrlS.length, zhishiqilin);
                oneLastPoint = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * searchSync runs on a new background thread, and the results are handed back through
     * MyApplication.runOnUiThread before any view or Activity work. On InterruptedException only
     * the stack trace is printed and the user sees nothing.
     */
    private void vpClick(final ViewPagerBean viewPagerBeen) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search s = new Search();
                try {
                    final List<Book> datas = s.searchSync(viewPagerBeen.getBookname(), viewPagerBeen.getAuthor());
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have been left while the search ran.
                            if (MyApplication.isDestroy(getActivity())) return;
                            randomClick(datas);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * An empty result shows a toast. Otherwise one result is chosen at random, with a generator
     * seeded from the current time, and the whole list goes to the detail screen with that index
     * as sourceIndex.
     */
    private void randomClick(List<Book> datas) {
        if (datas.size() <= 0) {
            ToastUtils.show("未搜索到该书,请连续管理员");
        } else {
            Random random = new Random(System.currentTimeMillis());
            int nextInt = random.nextInt(datas.size());
            Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
            intent.putExtra("SearchBookBean", (ArrayList<Book>) datas);
            intent.putExtra("sourceIndex", nextInt);
            startActivity(intent);
        }
    }
    /**
     * Advances the stored page of this type before fetching its books. When getTypePage returns
     * true, the type's page is reset to 1 and the counter goes on to 2. Otherwise the counter is
     * incremented, so the next fetch sees the next page.
     */
    private void getSortData(final int sortId, final int handlerCode) {
        String s = "sort" + sortId;
        final int page = mPageMap.get(s);
        // The page counter is updated before the request is sent, so a failed request still moves
        // the type on to its next page. The paging call always runs before getRankBooks for the
        // same type.
        boolean isOver = mQidianRank.getTypePage(mQidianTypes.get(sortId), page);
        if (isOver) {
            mPageMap.put(s,2);
            mQidianRank.getTypePage(mQidianTypes.get(sortId),1);
        }else {
            mPageMap.put(s, page+1);
        }
        // The result is not applied here; it is converted and posted to mHandler, which updates
        // the views.
        mQidianRank.getRankBooks(mQidianTypes.get(sortId),new ResultCallback() {
            @Override
            public void onFinish(Object response, int id) {
                // The callback may arrive after the Activity or this page's view is gone, so it
                // stops here rather than posting view updates to a dead screen.
                if(MyApplication.isDestroy(getActivity()) || getView() == null)return;
                List<Book> models = new ArrayList<>();
                List<QDBook> rankBooks = (List<QDBook>) response;
                for (QDBook rankBook : rankBooks) {
                    Book model = new Book();
                    model.setName(rankBook.getbName());
                    model.setAuthor(rankBook.getbAuth());
                    model.setImgUrl(rankBook.getImg());
                    String cnt=rankBook.getCat();
                    // A short category without the 小说 suffix gets it appended: a two-character
                    // "AB" becomes "AB小说". Categories of four or more characters, or ones already
                    // containing 小说, are left as they are.
                    if(!cnt.contains("小说")&&cnt.length()<4){
                        cnt=cnt+"小说";
                    }
                    model.setType(cnt);
                    model.setNewestChapterTitle(rankBook.getDesc());
                    model.setDesc(rankBook.getDesc());
                    if(rankBook instanceof RankBook){
                        RankBook rankBook1= (RankBook) rankBook;
                        // hasKeyword is true unless getRankCnt returns the literal text "null".
                        // When it is true, the update date becomes type, dash and count, and the
                        // chapter id becomes the rank count. Otherwise the update date is the
                        // plain count and the chapter id is the type.
                        boolean hasKeyword = !rankBook1.getRankCnt().equals("null");
                        String type = model.getType();
                        model.setUpdateDate(hasKeyword ? (type + "-" + rankBook.getCnt()) : (rankBook.getCnt()));
                        model.setNewestChapterId(hasKeyword ? (rankBook1.getRankCnt()) : model.getType());
                    }else if(rankBook instanceof SortBook){
                        model.setUpdateDate(rankBook.getCnt());
                        model.setNewestChapterId(((SortBook)rankBook).getState());

                    }
                    models.add(model);
                }
                // what selects the section to fill and arg1 carries the type index, the two values
                // the handler switch relies on.
                Message msg = new Message();
                msg.obj = models;
                msg.what = handlerCode;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                if(MyApplication.isDestroy(getActivity()) || getView() == null)return;
                Message msg = new Message();
                // Code 5 only shows a toast naming the type; the section is left as it was.
                msg.what = 5;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });

    }
    /**
     * Same paging, conversion and posting as getSortData; the per-section refresh buttons call it
     * with code 4.
     */
    private void changeSortData(final int sortId, final int handlerCode) {
        String s = "sort" + sortId;
        final int page = mPageMap.get(s);
        boolean isOver = mQidianRank.getTypePage(mQidianTypes.get(sortId), page);
        if (isOver) {
            mPageMap.put(s,2);
            mQidianRank.getTypePage(mQidianTypes.get(sortId),1);
        }else {
            mPageMap.put(s, page+1);
        }
        mQidianRank.getRankBooks(mQidianTypes.get(sortId),new ResultCallback() {
            @Override
            public void onFinish(Object response, int id) {
                // Same guard as in getSortData: nothing is posted once the Activity or this page's
                // view is gone.
                if(MyApplication.isDestroy(getActivity()) || getView() == null)return;
                List<Book> models = new ArrayList<>();
                List<QDBook> rankBooks = (List<QDBook>) response;
                for (QDBook rankBook : rankBooks) {
                    Book model = new Book();
                    model.setName(rankBook.getbName());
                    model.setAuthor(rankBook.getbAuth());
                    model.setImgUrl(rankBook.getImg());
                    String cnt=rankBook.getCat();
                    if(!cnt.contains("小说")&&cnt.length()<4){
                        cnt=cnt+"小说";
                    }
                    model.setType(cnt);
                    model.setNewestChapterTitle(rankBook.getDesc());
                    model.setDesc(rankBook.getDesc());
                    if(rankBook instanceof RankBook){
                        RankBook rankBook1= (RankBook) rankBook;
                        boolean hasKeyword = !rankBook1.getRankCnt().equals("null");
                        String type = model.getType();
                        model.setUpdateDate(hasKeyword ? (type + "-" + rankBook.getCnt()) : (rankBook.getCnt()));
                        model.setNewestChapterId(hasKeyword ? (rankBook1.getRankCnt()) : model.getType());
                    }else if(rankBook instanceof SortBook){
                        model.setUpdateDate(rankBook.getCnt());
                        model.setNewestChapterId(((SortBook)rankBook).getState());

                    }
                    models.add(model);
                }
                Message msg = new Message();
                msg.obj = models;
                msg.what = handlerCode;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Exception e) {
                if(MyApplication.isDestroy(getActivity()) || getView() == null)return;
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = sortId;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
        });

    }
}
