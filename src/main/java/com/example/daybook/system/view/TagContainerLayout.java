/*
 * Lays out child tag views in rows that wrap, with a fixed gap between tags and between rows.
 * setTags rebuilds the children and hands each new tag the remembered listener.
 * setOnTagClickListener updates both that stored listener and every existing tag. onMeasure and
 * onLayout walk the children with the same wrapping test, so the size reported matches where tags
 * are placed. onLayout relies on the measured widths that onMeasure produced.
 */
package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签容器: lays its TagViews out left to right, wrapping onto a new line when a row is full.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * The 8dp gap in pixels, fixed at construction and used both between tags in a row and between
     * rows; at density 2.0 it is 16px.
     */
    private final int mSpacing;
    /**
     * Kept so that tags created by a later setTags call get the listener that was set before them.
     */
    private TagView.OnTagClickListener mListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the tags with one TagView per string, in order.
     */
    public void setTags(String[] tags) {
        // Old tags are dropped, so positions restart at 0; a null array throws a
        // NullPointerException at tags.length.
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            // The array index becomes the position this tag reports to the listener.
            TagView tagView = new TagView(getContext(), i, tags[i]);
            tagView.setOnTagClickListener(mListener);
            addView(tagView);
        }
    }

    public TagView getTagView(int position) {
        // The cast assumes every child is a TagView, as setTags makes them.
        return (TagView) getChildAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getTagView(i).setOnTagClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags are capped at the content width (total width minus both paddings), so one long
            // tag can be no wider than a row; height is left unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(maxRight - getPaddingLeft(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag moves to a new row only if the row already holds a tag, so the first tag of a
            // row never wraps. With width 300, no padding and 16px spacing, tags of 120 and 200: x
            // becomes 136 after the first, 136+200=336>300, so the second starts a new row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // The right edge is recorded before the trailing spacing is added, so the gap after
            // the last tag of a row does not count toward the width.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The bottom of the last row plus bottom padding; with no children the height is only the
        // vertical padding.
        int height = y + rowHeight + getPaddingBottom();
        // An EXACTLY width is kept as given; otherwise the width is the widest row plus the right
        // padding.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : usedWidth + getPaddingRight(),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, with the same wrap test as onMeasure, so the rows
        // match the measured height.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            // Coordinates are relative to this container, and each tag uses its measured size.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
