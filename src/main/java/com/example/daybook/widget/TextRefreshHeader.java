/*
 * Shows one grey, centred TextView as the pull-down header of a SmartRefreshLayout. The text
 * switches between the pull, release and refreshing prompts as the layout's state changes, and
 * shows success or failure when a refresh ends.
 */
package com.example.daybook.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * SmartRefreshLayout 的默认下拉头部：一行文字显示当前刷新状态
 */
public class TextRefreshHeader extends SimpleComponent implements RefreshHeader {

    private TextView mTitle;

    public TextRefreshHeader(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setTextSize(14);
        mTitle.setText("下拉刷新");
        addView(mTitle);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Idle and pulling share the pull prompt, so a cancelled pull resets the text; states not
        // listed keep the current text.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                mTitle.setText("正在刷新...");
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Unlike the footer, the header has no no-more-data flag, so every finish shows its
        // result.
        mTitle.setText(success ? "刷新完成" : "刷新失败");
        return 500;//完成文字停留的时间
    }
}
