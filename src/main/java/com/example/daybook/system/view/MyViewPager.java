package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 内层ViewPager (banners inside an OuterViewPager page): while a finger is on it and paging is
 * on, the outer pager does not take the swipe.
 */
public class MyViewPager extends OuterViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isPagingEnabled()) {
            // Asked on every event, since each new touch clears the request. Parents up the chain,
            // the outer pager included, then keep out of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
