/*
 * A small, fixed set of View objects is shown at many pager positions. So instantiateItem moves a
 * view from its old parent into the container, and destroyItem leaves it in place. Clicks and long
 * clicks reach OnDaoHangClick with the raw pager position. The context argument is not stored.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 轮播图的无限循环适配器：页数为 Integer.MAX_VALUE（没有轮播图时为 0，不显示页面），第 position 页显示
 * views[position % views.length]，点击回调传回的是 ViewPager 的 position，由调用方取余
 */
public class DaoHangAdapter extends PagerAdapter {
    private View[] mViews;
    private OnDaoHangClick mOnDaoHangClick;

    public interface OnDaoHangClick {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }

    public DaoHangAdapter(Context context, View[] views) {
        mViews = views;
    }

    public void setInterface(OnDaoHangClick onDaoHangClick) {
        mOnDaoHangClick = onDaoHangClick;
    }

    @Override
    public int getCount() {
        // With 3 views the count is Integer.MAX_VALUE, so the user can keep swiping and position 7
        // shows views[1].
        return mViews.length == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // For example, with 3 views position 5 maps to 5 % 3 = 2.
        View view = mViews[position % mViews.length];
        // 同一个View会被多个position复用，先从原来的父布局移除再添加
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        // Each call replaces the view's listeners, so the position reported is the one from the
        // latest instantiateItem call for that view.
        view.setOnClickListener(v -> {
            if (mOnDaoHangClick != null) {
                mOnDaoHangClick.OnItemClick(v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            if (mOnDaoHangClick != null) {
                mOnDaoHangClick.OnItemLongClick(v, position);
            }
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不移除：View 可能已被相邻的 position 重新添加，移除工作在 instantiateItem 中完成
    }
}
