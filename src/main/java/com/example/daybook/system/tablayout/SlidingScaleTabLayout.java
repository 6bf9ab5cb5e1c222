/*
 * Builds a row of TextView tabs from a ViewPager's adapter and keeps the highlighted tab in step
 * with the pager. A tap calls setCurrentItem, and the page-change listener restyles every tab and
 * scrolls toward the chosen one. setViewPager needs the adapter to be set already. Tabs are built
 * once per call, so a later change in the adapter's count is not reflected until setViewPager runs
 * again.
 */
package com.example.daybook.system.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.daybook.R;

/**
 * 滑动缩放标签栏: one tab per page of a ViewPager, titled with the adapter's page titles. A tap
 * selects the page; the selected tab is shown larger, bold and coloured.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView {

    private static final float TEXT_SIZE_NORMAL = 15;
    private static final float TEXT_SIZE_SELECTED = 20;

    /**
     * The scroll view's only child; its child at index i is the tab for page i.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // WRAP_CONTENT width lets the row grow wider than the screen, which is what gives the
        // scroll view something to scroll.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // Clears the tabs from an earlier call so the row matches the current adapter.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 10 dp converted to pixels: at density 3.0 each tab gets 30 px of padding on the left and
        // right.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The loop variable changes each pass, so a final copy gives each click lambda its own
            // page index.
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Styles the starting page now, because onPageSelected only fires on later changes.
        updateTabSelection(viewPager.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            // Sizes are in sp, so 20 for the selected tab and 15 for the others both follow the
            // user's font scale.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? TEXT_SIZE_SELECTED : TEXT_SIZE_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.views_tab_selected : R.color.views_tab_normal));
        }
        // Scrolls toward the selected tab's left edge, and the scroll view stops at its range
        // ends. position must be a valid tab index, or getChildAt returns null.
        smoothScrollTo(mTabsContainer.getChildAt(position).getLeft(), 0);
    }
}
