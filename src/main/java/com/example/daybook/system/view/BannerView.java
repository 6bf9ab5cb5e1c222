/*
 * Shows a paging image carousel with a row of indicator dots that moves forward by itself every
 * scrollTime milliseconds. setImgUrlData builds one image view per URL, gives them to
 * DaoHangAdapter and jumps to a page far from zero, so each pager position is turned into an image
 * index with position % size. onPageSelected keeps the dots in step. onPageScrollStateChanged
 * pauses AutoRollRunnable while a page is dragged or settling and restarts it when idle. Taps
 * reach IOnClickListener as image indexes.
 */
package com.example.daybook.system.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;
import com.example.daybook.system.adapter.DaoHangAdapter;
import com.example.daybook.system.util.Util;

import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private AutoRollRunnable mAutoRollRunnable = null;
    //轮播图的切换时间
    private int scrollTime = 5000;
    private ViewPager mViewPager;
    private LinearLayout mDotLl;
    private DaoHangAdapter mAdapter = null;
    private Handler mHandler = null;
    private Context mContext;

    //用来存储轮播图图片
    private List<String> mUrlList;
    private int size;

    private LinearLayoutAddPoint points;
    /**
     * Last selected pager position, compared with the new one in onPageSelected to tell which way
     * the page moved.
     */
    private int oneLastPoint;

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        initView();
    }

    /**
     * Schedules the first automatic advance scrollTime ms from now; calling again while already
     * running does nothing.
     */
    public void startRoll() {
        mAutoRollRunnable.start();
    }

    public void stopRoll() {
        mAutoRollRunnable.stop();
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    //初始化的方法
    private void initView() {
        View.inflate(mContext, R.layout.view_banner, this);
        mViewPager = this.findViewById(R.id.vp);
        mDotLl = this.findViewById(R.id.ll_dot);//图片dot
        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(mViewPager); //设置切换动画的时长
        //监听页面切换
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置轮播图的图片的url
     *
     * @param urls
     */
    public void setImgUrlData(List<String> urls) {
        this.mUrlList = urls;
        size = mUrlList.size();

        //设置dot
        if (null != mUrlList && mUrlList.size() > 0) {
            // The view's context must be an Activity here, since it is cast for the dot helper and
            // for each image view.
            points = new LinearLayoutAddPoint((Activity) mContext);
            points.addPoint(size, mDotLl);
            points.changePoint(0, size, mDotLl);
            View[] mPageViews = new View[urls.size()];

            for (int i = 0; i < size; i++) {
                AppCompatImageView retImg = new AppCompatImageView((Activity) mContext);
                Util.FitLoadandZhanWei((Activity) mContext, retImg, urls.get(i), R.mipmap.vpzhanwei);
                retImg.setScaleType(ImageView.ScaleType.FIT_XY);

                mPageViews[i] = retImg;
            }

            mAdapter = new DaoHangAdapter(mContext, mPageViews);
            mViewPager.setAdapter(mAdapter);
            // Starting at a large item lets the user swipe backward as well as forward; with three
            // URLs the pager starts on 10003, which maps to image 10003 % 3 = 1.
            mViewPager.setCurrentItem(urls.size() + 10000);


            //设置点击事件
            mAdapter.setInterface(new DaoHangAdapter.OnDaoHangClick() {
                @Override
                public void OnItemClick(View view, int position) {
                    if (null != mIOnClickListener) {
                        // Turns the adapter position into an image index; for example, position
                        // 10005 with three images reports 2.
                        mIOnClickListener.onClick(position % mUrlList.size());
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // A lower position than before means a backward move, so the dot one index higher is
        // passed as the neighbour; a forward move passes the one lower.
        if (position < oneLastPoint) {
            points.animalpoint(position % size, (position + 1) % size, mDotLl);
        }
        if (position > oneLastPoint) {
            points.animalpoint(position % size, (position - 1) % size, mDotLl);
        }
        // Marks the dot of the current image, then remembers this position for the next
        // comparison.
        points.changePoint(position % size, size, mDotLl);
        oneLastPoint = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Going idle restarts the timer, so the next advance comes a full scrollTime after any
        // page change, automatic ones included, since those also pass through settling.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mAutoRollRunnable.stop();
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            mAutoRollRunnable.stop();
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            mAutoRollRunnable.start();
        }

    }

    /**
     * 轮播图
     */

    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        public void start() {
            if (!isRunning) {
                isRunning = true;
                // Removing before posting keeps at most one pending post of this runnable.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, scrollTime);
            }
        }


        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }

        @Override
        public void run() {
            // Advances one page and posts itself again, so steps repeat until stop clears the flag
            // and removes the pending post.
            if (isRunning) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, scrollTime);
            }
        }
    }

    /**
     * 实现监听
     */
    private IOnClickListener mIOnClickListener;

    public void setIOnClickListener(IOnClickListener iOnClickListener) {
        mIOnClickListener = iOnClickListener;
    }

    public interface IOnClickListener {
        void onClick(int currentPosition);
    }
}
