/*
 * Builds the bookstore category page: a looping banner of four fixed books on top, then one block
 * of books for each category that the rank object reports. getData creates the rank object, seeds
 * a page counter per category and calls getSortData for each index; getSortData picks the page,
 * fetches it asynchronously and turns the results into Book objects. The converted list is posted
 * to mHandler, whose what code chooses the top grid, the second grid, a new list block, a
 * reshuffle of an existing list, or the error state. mPageMap, mLvMap, mQidianTypes and
 * mQidianRank are shared by all of these steps, so getData must run before any fetch or click
 * handler.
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

//书城的分类
public class Fragment_TTT extends LazyFragment {
    /**
     * Argument key that the String factory uses to store its content in the fragment's arguments.
     */
    private static final String ARG = "id";
    SmartRefreshLayout srlBookList;
    EmptyLayout emptyLayout;
    /**
     * Categories from the rank object; a position in this list is the sortid passed through the
     * fetch methods, messages and maps.
     */
    private List<BookType> mQidianTypes;
    private Map<String, Integer> mPageMap;//排行榜点击更多页码 根据不同分类来记录
    /**
     * Created fresh by each getData call. getSortData and changeSortData page through it, and the
     * "more" buttons hand it to MoreBookAct.
     */
    private QiDianMobileRank mQidianRank;
    /**
     * Pager position selected last; onPageSelected compares against it to tell which way the
     * banner moved.
     */
    private int oneLastPoint;
    /**
     * Maps a sortid, as a string, to the list view of the block initLv built, so that changeLv can
     * refill it in place.
     */
    private Map<String, NoScrollListView> mLvMap;
    public Fragment_TTT() {
    }

    /**
     * Stores the lazy-load flag in the arguments under "intent_boolean_lazyLoad" and leaves the
     * ARG key unset.
     */
    public static Fragment_TTT newInstance(boolean isLazyLoad) {
        Bundle b = new Bundle();
        b.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        Fragment_TTT fra = new Fragment_TTT();
        fra.setArguments(b);
        return fra;
    }

    /**
     * Stores the given text under ARG and sets no lazy-load flag.
     */
    public static Fragment_TTT newInstance(String content) {
        Fragment_TTT fra = new Fragment_TTT();
        Bundle b = new Bundle();
        b.putString(ARG, content);
        fra.setArguments(b);
        return fra;
    }

    /**
     * The layout must be set before initView, because initView and every builder look views up by
     * id. getData comes last, since its callbacks write to emptyLayout.
     */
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

        // Starts in the loading state until data arrives. Tapping the layout runs getData again, which
        // rebuilds both maps and resets every page counter to 1.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

       // This page-level button refetches category index 1 with code 2, so the second grid is
       // rebuilt from that category's next page.
       findViewById(R.id.huanyipi).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               getSortData(1,2);
           }
       });
    }

    /**
     * Each call replaces the rank object and both maps, so any earlier page counters and list
     * references are dropped before the fetches start.
     */
    private void getData() {
        mQidianRank = new QiDianMobileRank(false);
        mQidianTypes = mQidianRank.getBookTypes();//获取排行榜分类
        mPageMap = new HashMap<>();
        // A retry drops the list blocks an earlier load added, so that they are built once.
        if (mLvMap != null) {
            for (NoScrollListView lv : mLvMap.values()) {
                ((LinearLayout) findViewById(R.id.lin)).removeView((View) lv.getParent());
            }
        }
        mLvMap = new HashMap<>();
        for (int i = 0; i < mQidianTypes.size(); i++) {
            // Maps a category index to a handler code: index 0 gives 1 (top grid), index 1 gives 2
            // (second grid), and index 2 and above give 3 (a new list block). With five categories
            // the codes are 1, 2, 3, 3, 3.
            int type = (i + 1) < 3 ? (i + 1) : 3; //第三个是只有listview的类型
            // The page map must be seeded before getSortData runs, because getSortData unboxes
            // mPageMap.get("sort" + i) straight into an int.
            mPageMap.put("sort" + i, 1);
            getSortData(i, type);
        }
        // The banner is built right after the fetches are started; it needs no fetched data.
        initVp();
    }

    private void initVp(){
        // The three arrays are read together by index, so they must stay the same length; the loop
        // bound comes from imageUrls.
        String[] imageUrls = {"http://img-bucket.example/1611822445%281%29.jpg", "https://bkimg.cdn.bcebos.com/pic/a686c9177f3e6709fe3a0d4732c79f3df8dc554b?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2U4MA==,g_7,xp_5,yp_5", "https://bkimg.cdn.bcebos.com/pic/ae51f3deb48f8c54ad56a12633292df5e0fe7f35?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2U4MA==,g_7,xp_5,yp_5", "http://img-bucket.example/1611822445.jpg"};
        String[] bookauthorString = {"爱潜水的乌贼", "忘语", "本物天下霸唱", "岑墨子"};
        String[] booknameString = {"长夜余火", "凡人修仙传", "鬼吹灯之精绝古城", "长生"};
        List<ViewPagerBean> mList = new ArrayList<>();
        for (int i = 0; i < imageUrls.length; i++) {
            ViewPagerBean viewPagerBean = new ViewPagerBean();
            viewPagerBean.setAuthor(bookauthorString[i]);
            viewPagerBean.setBookname(booknameString[i]);
            viewPagerBean.setImageUrl(imageUrls[i]);
            mList.add(viewPagerBean);
        }


        MyViewPager jingxuanVp = findViewById(R.id.jingxuan_vp);
        jingxuanVp.setFocusable(false);
        LinearLayout zhishiqilin = findViewById(R.id.jingxuan_zhishiqi);
        jingxuanVp.setPagingEnabled(true);
        // One image view is made per banner entry, in the same order as mList, so pager index i
        // shows the entry that mList.get(i) describes.
        View[] imageViews = new View[imageUrls.length];
        for (int j = 0; j < imageUrls.length; j++) {
            AppCompatImageView imageView = new AppCompatImageView(getActivity());
            Util.FitLoadandZhanWei(getActivity(), imageView, imageUrls[j], R.mipmap.default_cover);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews[j] = imageView;
        }
        LinearLayoutAddPoint points = new LinearLayoutAddPoint(getActivity());
        // The point count of 4 has to match imageUrls.length, or the indicator and the images fall
        // out of step.
        points.addPoint(4, zhishiqilin);
        points.changePoint(0, 4, zhishiqilin);
        // A custom scroller slows each page change to a 1000 ms animation.
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getActivity());
        viewPagerScroller.setScrollDuration(1000);
        viewPagerScroller.initViewPagerScroll(jingxuanVp);
        DaoHangAdapter daoHangAdapter = new DaoHangAdapter(getActivity(), imageViews);
        jingxuanVp.setAdapter(daoHangAdapter);
        jingxuanVp.setCurrentItem(4000);//为了让开始的设置默认位置在0位置
        // This must equal the starting item, so the first onPageSelected compares against the
        // right position; 4000 % 4 is 0, which matches the first indicator point.
        oneLastPoint = 4000;
        daoHangAdapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {
            // The adapter reports a large virtual position; reducing it modulo 4 gives the index
            // into mList. For example, 4005 becomes 1.
            @Override
            public void OnItemClick(View v, int position) {
                /*这个position是实际位置*/
                vpClick(mList.get(position % 4));
                ToastUtils.show("点中:" + position % 4);
            }

            @Override
            public void OnItemLongClick(View v, int position) {

            }
        });
        /*页卡切换的时候监听点的切换*/
        jingxuanVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving back, for example from 4000 to 3999, animates from point 3 (3999 % 4)
                // toward point 0 ((3999 + 1) % 4). Moving forward from 4000 to 4001 animates from
                // point 1 toward point 0.
                if (position < oneLastPoint) {
                    points.animalpoint(position % 4, (position + 1) % 4, zhishiqilin);
                }
                if (position > oneLastPoint) {
                    points.animalpoint(position % 4, (position - 1) % 4, zhishiqilin);
                }
                // After the animation the indicator is set to the new point out of 4, and the
                // position is stored for the next comparison.
                points.changePoint(position % 4, 4, zhishiqilin);
                oneLastPoint = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * searchSync blocks, so it runs on a new thread and the result is handed back to the UI
     * thread. An interruption only prints its stack trace and nothing is shown.
     */
    private void vpClick(ViewPagerBean viewPagerBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search search = new Search();
                try {
                    final List<Book> bookList = search.searchSync(viewPagerBean.getBookname(), viewPagerBean.getAuthor());
                    MyApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have been left while the search ran.
                            if (MyApplication.isDestroy(getActivity())) return;
                           randomClick(bookList);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * An empty result shows a toast. Otherwise the whole list goes to the detail screen, and a
     * random index among its entries is sent as sourceIndex.
     */
    private void randomClick(final List<Book> bookList){
        if (bookList.size() <= 0) {
            ToastUtils.show("未搜索到该书,请连续管理员");
        } else {
            // The generator is seeded with the current time, so each tap can open a different
            // match; for three results the index is 0, 1 or 2.
            Random random = new Random(System.currentTimeMillis());
            int position = random.nextInt(bookList.size());
            Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
            intent.putExtra("SearchBookBean", (ArrayList<Book>) bookList);
            intent.putExtra("sourceIndex", position);
            startActivity(intent);
        }
    }

    /**
     * Runs on the thread the fragment was created on, where the block builders can touch views.
     * msg.arg1 always carries the category index and msg.obj the converted book list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 5 comes from either onError: a toast names the failed category and the
                // whole page switches to the network error layout.
                case 5:
                    ToastUtils.show("页面2" + mQidianTypes.get(msg.arg1).getTypeName() + "加载失败");
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    break;
                // Code 4 comes only from changeSortData, which the reshuffle button of a list
                // block triggers.
                case 4:
                    changeLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 3:
                    initLv((List<Book>) msg.obj, msg.arg1);
                    break;
                case 2:
                    initSecondGr((List<Book>) msg.obj, msg.arg1);
                    // The empty layout is hidden only when the second-grid data arrives.
                    // The top grid and the lists do not change it.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    break;
                case 1:
                    initTopGr((List<Book>) msg.obj, msg.arg1);
                    break;
            }
        }
    };

    /**
     * Refills a list block that already exists. If mLvMap has no view for this sortid, the block
     * is built by fetching again with code 3.
     */
    private void changeLv(List<Book> bookList, final int sortid) {
        NoScrollListView lvV2 = mLvMap.get(sortid + "");
        if (lvV2 == null) {
            getSortData(sortid, 3);
            return;
        }
        List<Book> one = new ArrayList<>();
        // Picks up to four distinct books at random by removing each pick from bookList. Ten books
        // give four picks; three books give all three in random order; an empty list gives an
        // empty adapter.
        int num = 4;
        if (bookList.size() < 4) {
            num = bookList.size();
        }
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            int randomnum = random.nextInt(bookList.size());
            one.add(bookList.get(randomnum));
            bookList.remove(randomnum);
        }
        // A new adapter replaces the old one, and its click listener has to be set again below.
        JingXuanAdapter jingXuanAdapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) one);
        lvV2.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        lvV2.setFocusable(false);
        lvV2.setLayoutAnimation(AnimalUtil.getAnimationController());
        jingXuanAdapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView holder, int position, ArrayList<Book> list) {
                Book book = list.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
    }

    /**
     * Inflates one list block, fills it with up to four random books, adds it to the page
     * container and records its list view in mLvMap under the sortid.
     */
    private void initLv(List<Book> bookList, final int sortid) {
        LinearLayout allLv = findViewById(R.id.lin);
        View oneLv = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sort_lv, null);
        NoScrollListView lvV2 = oneLv.findViewById(R.id.lv);
        TextView sort1Title = oneLv.findViewById(R.id.title);
        sort1Title.setText("" + mQidianTypes.get(sortid).getTypeName());
        LinearLayout huanyipi = oneLv.findViewById(R.id.huanyipi);
        // The same random pick as in changeLv: at most four distinct books, taken out of bookList
        // as they are chosen.
        List<Book> one = new ArrayList<>();
        int num = 4;
        if (bookList.size() < 4) {
            num = bookList.size();
        }
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            int randomnum = random.nextInt(bookList.size());
            one.add(bookList.get(randomnum));
            bookList.remove(randomnum);
        }
        JingXuanAdapter jingXuanAdapter = new JingXuanAdapter(getActivity(), (ArrayList<Book>) one);
        lvV2.setAdapter(jingXuanAdapter);
        jingXuanAdapter.notifyDataSetChanged();
        // When Util.LVHEIGHT is positive it is used directly as the list height; otherwise
        // Util.setLvHeight sizes the list.
        if (Util.LVHEIGHT > 0) {
            ViewGroup.LayoutParams params = lvV2.getLayoutParams();
            params.height = Util.LVHEIGHT;
            lvV2.setLayoutParams(params);
        } else {
            Util.setLvHeight(lvV2);
        }
        lvV2.setFocusable(false);
        lvV2.setLayoutAnimation(AnimalUtil.getAnimationController());
        // The reshuffle button fetches this category's next page with code 4, so changeLv refills
        // this same list instead of adding a new block.
        huanyipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortData(sortid, 4);
            }
        });
        // The block fills the width and wraps its content, aligned to the bottom, and is appended
        // after any blocks added before it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        oneLv.setLayoutParams(layoutParams);
        allLv.addView(oneLv);

        // The entry must exist before a reshuffle result arrives, or changeLv builds the block a
        // second time.
        mLvMap.put(sortid + "", lvV2);

        jingXuanAdapter.setOnISiRenGrAdapter(new JingXuanAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView holder, int position, ArrayList<Book> list) {
                Book book = list.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

        // The "more" row opens MoreBookAct with the rank object and this category.
        LinearLayout morelin = oneLv.findViewById(R.id.morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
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
    //第二个推荐gr
    private void initSecondGr(List<Book> bookList, final int sortid) {
        // Fills the second grid with up to eight random books from one category, in four columns,
        // and links its "more" row to that category.
        TextView sort2Title = findViewById(R.id.sort2_title);
        sort2Title.setText("" + mQidianTypes.get(sortid).getTypeName());
        NoScrollGridView gr = findViewById(R.id.sort2_gr);
        final List<Book> one = new ArrayList<>();
        // Up to eight distinct books are picked at random and removed from bookList; twelve books
        // give eight picks, five give all five.
        int num = 8;
        if (bookList.size() < 8) {
            num = bookList.size();
        }
        Random random = new Random();
        for (int i = 0; i < num; i++) {
            int randomnum = random.nextInt(bookList.size());
            one.add(bookList.get(randomnum));
            bookList.remove(randomnum);
        }
        SecondeGrAdapter secondeGrAdapter = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) one);
        gr.setAdapter(secondeGrAdapter);
        secondeGrAdapter.notifyDataSetChanged();
        gr.setFocusable(false);
        gr.setNumColumns(4);
        // When Util.GRHEIGHT is positive it is used directly as the grid height; otherwise
        // Util.setGrHeight sizes the grid.
        if (Util.GRHEIGHT > 0) {
            ViewGroup.LayoutParams params = gr.getLayoutParams();
            params.height = Util.GRHEIGHT;
            gr.setLayoutParams(params);
        } else {
            Util.setGrHeight(gr);
        }
        gr.setLayoutAnimation(AnimalUtil.getAnimationController());
        // Clicks index into the picked list, the one the adapter shows, and not into bookList.
        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = one.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        // Unlike the list blocks, this "more" row is a fixed view in the page layout, so each
        // rebuild replaces its listener.
        LinearLayout morelin = findViewById(R.id.sort2_morelin);
        morelin.setOnClickListener(new View.OnClickListener() {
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

    //最上面的gr
    private void initTopGr(final List<Book> bookList, final int sortid) {
        // Shows one featured book with cover, title, name and description, and puts the rest in a
        // single row whose width grows with the number of books.
        CoverImageView sort1_im = findViewById(R.id.sort1_im);
        TextView sort1Title = findViewById(R.id.sort1_title);
        TextView sort1Name = findViewById(R.id.sort1_name);
        TextView sort1Desc = findViewById(R.id.sort1_desc);
        NoScrollGridView sort1Gr = findViewById(R.id.sort1_gr);
        // An empty list leaves the block with its title only.
        if (bookList.isEmpty()) {
            sort1Title.setText("" + mQidianTypes.get(sortid).getTypeName());
            return;
        }
        // The featured book is taken from index 1, or from index 0 when the list holds one book.
        final int featured = Math.min(1, bookList.size() - 1);
        final Book sirenBook = bookList.get(featured);
        sort1_im.load(sirenBook.getImgUrl(), sirenBook.getName(), sirenBook.getAuthor());
        sort1Title.setText("" + mQidianTypes.get(sortid).getTypeName());
        sort1Name.setText("" + sirenBook.getName());
        sort1Desc.setText("" + sirenBook.getDesc());
        // The featured book is removed, so the grid shows only the others. With five books, index
        // 1 is featured and four remain.
        bookList.remove(featured);
        SecondeGrAdapter secondeGrAdapter = new SecondeGrAdapter(getActivity(), (ArrayList<Book>) bookList);
        sort1Gr.setAdapter(secondeGrAdapter);
        sort1Gr.setFocusable(false);
        int bookQuantity = bookList.size();
        // One column per book keeps every book on one row. Each column is a quarter of the screen
        // width, so with four books the grid is one screen wide and with six it is 1.5 screens
        // wide.
        sort1Gr.setNumColumns(bookQuantity);
        int screenW = Util.getScreenWidth(getActivity()) / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenW * bookQuantity, ViewGroup.LayoutParams.WRAP_CONTENT);
        sort1Gr.setLayoutParams(layoutParams);
        // bookList no longer holds the featured book, so grid positions line up with the adapter's
        // items.
        sort1Gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book book = bookList.get(position);
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", book);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        // The read button opens the featured book, which is kept in sirenBook after its removal
        // from the list.
        TextView sort1Yuedu = findViewById(R.id.sort1_yuedu);
        sort1Yuedu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookDetailedActivity.class);
                intent.putExtra("book", sirenBook);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });
        // The top block's "more" row opens MoreBookAct for this category with the current rank
        // object.
        LinearLayout sort1Morelin = findViewById(R.id.sort1_morelin);
        sort1Morelin.setOnClickListener(new View.OnClickListener() {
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
     * Used for the first load of each block and for the page-level button; handlerCode sets which
     * builder mHandler calls when the result arrives.
     */
    private void getSortData(final int sortid, final int handlerCode) {
        // This reads the page stored for this type. It throws if the type's entry was never put
        // into mPageMap.
        int page = mPageMap.get("sort" + sortid);
        boolean isover = mQidianRank.getTypePage(mQidianTypes.get(sortid), page);
        // When getTypePage reports the last page, page 1 is requested and the counter goes on to
        // 2. Otherwise page + 1 is stored for the next call; for example, page 3 becomes
        // 4.
        if (isover) {
            mPageMap.put("sort" + sortid, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortid), 1);
        } else {
            mPageMap.put("sort" + sortid, page + 1);
        }
        // The request uses the page that getTypePage selected just above, and the results come
        // back through the callback, not as a return value.
        mQidianRank.getRankBooks(mQidianTypes.get(sortid), new ResultCallback() {
            @Override
            public void onFinish(Object result, int code) {
                // Callbacks can arrive after the activity or this page's view is gone. This check
                // stops such results from being posted to the handler.
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                // Each result is converted into a Book; the builders expect this converted list.
                List<Book> bookList = new ArrayList<>();
                List<QDBook> qdBooks = (List<QDBook>) result;
                for (QDBook n : qdBooks) {
                    Book bookBean = new Book();
                    bookBean.setName(n.getbName());
                    bookBean.setAuthor(n.getbAuth());
                    bookBean.setImgUrl(n.getImg());
                    // A category name that lacks the suffix literal and is shorter than 4
                    // characters gets the suffix appended. A category of 4 or more characters is
                    // kept as it is.
                    String type = n.getCat();
                    if (!type.contains("小说") && type.length() < 4) {
                        type = type + "小说";
                    }
                    bookBean.setType(type);
                    bookBean.setNewestChapterTitle(n.getDesc());
                    bookBean.setDesc(n.getDesc());
                    // Rank entries whose rank count is the text "null" store the raw count as
                    // update date and the type as chapter id. Other rank entries store
                    // "type-count" and the rank count. Sort entries store the count and their
                    // state.
                    if (n instanceof RankBook) {
                        RankBook rankBook = (RankBook) n;
                        boolean iserror = rankBook.getRankCnt().equals("null");
                        bookBean.setUpdateDate(iserror ? n.getCnt() : bookBean.getType() + "-" + n.getCnt());
                        bookBean.setNewestChapterId(iserror ? bookBean.getType() : rankBook.getRankCnt());
                    } else if (n instanceof SortBook) {
                        bookBean.setUpdateDate(n.getCnt());
                        bookBean.setNewestChapterId(((SortBook) n).getState());
                    }
                    bookList.add(bookBean);
                }
                // The message carries the category index in arg1, so the handler can look up the
                // title and any existing list view.
                Message message = new Message();
                message.obj = bookList;
                message.what = handlerCode;
                message.arg1 = sortid;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // The same guard as onFinish keeps an error from changing the views of a page that
                // is gone.
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                Message message = new Message();
                message.what = 5;
                message.arg1 = sortid;
                mHandler.sendMessage(message);
                e.printStackTrace();
            }
        });
    }

    /**
     * Same page handling and conversion as getSortData. It is called from the reshuffle buttons of
     * the list blocks, with code 4 so the result refills an existing list.
     */
    private void changeSortData(final int sortid, final int handlerCode) {
        int page = mPageMap.get("sort" + sortid);
        boolean isover = mQidianRank.getTypePage(mQidianTypes.get(sortid), page);
        if (isover) {
            mPageMap.put("sort" + sortid, 2);
            mQidianRank.getTypePage(mQidianTypes.get(sortid), 1);
        } else {
            mPageMap.put("sort" + sortid, page + 1);
        }
        // The result follows the same path as in getSortData: a converted list posted to mHandler
        // with this sortid and code, or code 5 on error.
        mQidianRank.getRankBooks(mQidianTypes.get(sortid), new ResultCallback() {
            @Override
            public void onFinish(Object result, int code) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                List<Book> bookList = new ArrayList<>();
                List<QDBook> qdBooks = (List<QDBook>) result;
                for (QDBook n : qdBooks) {
                    Book bookBean = new Book();
                    bookBean.setName(n.getbName());
                    bookBean.setAuthor(n.getbAuth());
                    bookBean.setImgUrl(n.getImg());
                    String type = n.getCat();
                    if (!type.contains("小说") && type.length() < 4) {
                        type = type + "小说";
                    }
                    bookBean.setType(type);
                    bookBean.setNewestChapterTitle(n.getDesc());
                    bookBean.setDesc(n.getDesc());
                    if (n instanceof RankBook) {
                        RankBook rankBook = (RankBook) n;
                        boolean iserror = rankBook.getRankCnt().equals("null");
                        bookBean.setUpdateDate(iserror ? n.getCnt() : bookBean.getType() + "-" + n.getCnt());
                        bookBean.setNewestChapterId(iserror ? bookBean.getType() : rankBook.getRankCnt());
                    } else if (n instanceof SortBook) {
                        bookBean.setUpdateDate(n.getCnt());
                        bookBean.setNewestChapterId(((SortBook) n).getState());
                    }
                    bookList.add(bookBean);
                }
                Message message = new Message();
                message.obj = bookList;
                message.what = handlerCode;
                message.arg1 = sortid;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                if (MyApplication.isDestroy(getActivity()) || getView() == null) return;
                Message message = new Message();
                message.what = 5;
                message.arg1 = sortid;
                mHandler.sendMessage(message);
                e.printStackTrace();
            }
        });
    }
}
