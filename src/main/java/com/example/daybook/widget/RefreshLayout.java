package com.example.daybook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.daybook.R;

/**
 * 加载状态容器: holds the page content and covers it with the current state. It starts loading;
 * showFinish() uncovers the content, showError() covers it with a retry text whose tap goes back
 * to loading and calls the OnReloadingListener.
 */
public class RefreshLayout extends FrameLayout {

    private TextView mLoadingView;
    private TextView mErrorView;
    private OnReloadingListener mListener;

    /**
     * Built in code, the view gets no onFinishInflate, so no state covers are added.
     */
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated content, so they are drawn over it and take its taps.
        mLoadingView = stateView("加载中…");
        mErrorView = stateView("加载失败，点击重试");
        // A tap goes back to loading before the listener is asked to reload.
        mErrorView.setOnClickListener(v -> {
            mErrorView.setVisibility(GONE);
            mLoadingView.setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onReload();
            }
        });
        // Starts on loading; the error cover waits for showError().
        mErrorView.setVisibility(GONE);
    }

    private TextView stateView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.color.themecolor);
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Call only after inflation: before onFinishInflate the covers are null.
     */
    public void showFinish() {
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
    }

    public void showError() {
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        mListener = listener;
    }

    public interface OnReloadingListener {
        void onReload();
    }
}
