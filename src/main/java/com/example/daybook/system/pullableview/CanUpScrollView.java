/*
 * Scroll view for load-more that never reports a pull-down and reports a pull-up once the bottom
 * of the content is reached.
 */
package com.example.daybook.system.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新和上拉加载更多
 *
 */
public class CanUpScrollView extends ScrollView implements Pullable {
	public CanUpScrollView(Context context) {
		super(context);
	}

	public CanUpScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanUpScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
if (getScrollY() == 0)
{return false;}
		return false;
	}

	@Override
	public boolean canPullUp() {

		// Child height minus view height is the largest scroll offset: a 2000-pixel child in an
		// 800-pixel view reaches the bottom at 1200.
		if (getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight()))
		{return true;}
		return false;
	}
}
