/*
 * Forces every scroll it runs to last mScrollDuration milliseconds, ignoring any duration a caller
 * requests. initViewPagerScroll installs it in a ViewPager through reflection. After that, the
 * pager's page changes animate at this speed.
 */
package com.example.daybook.system.view;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that makes a ViewPager's page switch take mScrollDuration ms: initViewPagerScroll puts
 * it in place of the pager's own mScroller.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * The default is 1000ms; a change applies to scrolls started afterwards.
     */
    private int mScrollDuration = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored and replaced by mScrollDuration.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Depends on ViewPager's private field being named mScroller; if the lookup or the set
            // fails, the exception is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
