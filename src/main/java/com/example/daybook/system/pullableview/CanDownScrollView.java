/*
 * Scroll view for pull-to-refresh that reports a pull-down only while scrolled to the very top;
 * canPullUp returns false in both branches, so pulling up is never offered.
 */
package com.example.daybook.system.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 第一个是可以下拉，第二个是可以上拉的
 * 下拉刷新和上拉加载更多
 *
 */
public class CanDownScrollView extends ScrollView implements Pullable {
	public CanDownScrollView(Context context) {
		super(context);
	}

	public CanDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanDownScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
// A scroll offset of 0 means the top of the content is visible.
if (getScrollY() == 0)
return true;
		return false;
	}

	@Override
	public boolean canPullUp() {

		if (getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight()))
		{return false;}
		return false;
	}
}
