/*
 * A ViewPager whose swiping a flag turns on or off; MyViewPager reads the flag to decide whether
 * to claim touches from its parent.
 */
package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 外层ViewPager (the pages of a screen): swiping between pages can be switched off.
 */
public class OuterViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public OuterViewPager(Context context) {
        super(context);
    }

    public OuterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    protected boolean isPagingEnabled() {
        return mPagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off it neither intercepts nor handles touches, so a swipe never changes the
        // page.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
