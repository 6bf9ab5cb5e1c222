/*
 * Shows one grey, centred TextView as the pull-up footer of a SmartRefreshLayout and rewrites its
 * text as the layout reports load states and results. Once setNoMoreData(true) is called,
 * mNoMoreData pins the no-more-data message: state changes and finishes leave the text alone until
 * setNoMoreData(false) brings back the pull-up prompt.
 */
package com.example.daybook.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * SmartRefreshLayout 的默认上拉尾部：一行文字显示当前加载状态
 */
public class TextRefreshFooter extends SimpleComponent implements RefreshFooter {

    private TextView mTitle;
    private boolean mNoMoreData;

    public TextRefreshFooter(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setTextSize(14);
        mTitle.setText("上拉加载更多");
        addView(mTitle);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // States not listed here leave the previous text in place, and both idle and pulling show
        // the pull-up prompt.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitle.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mTitle.setText("释放立即加载");
                break;
            case Loading:
            case LoadReleased:
                mTitle.setText("正在加载...");
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mNoMoreData) {
            // Zero means the layout does not hold a finished state, since no result text is shown
            // while no more data is pinned.
            return 0;
        }
        mTitle.setText(success ? "加载完成" : "加载失败");
        return 500;//完成文字停留的时间
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitle.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true;
    }
}
