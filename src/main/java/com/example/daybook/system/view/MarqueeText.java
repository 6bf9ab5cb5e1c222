package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字: one line of text that, once startScroll() is called, runs from the right edge out
 * through the left edge, again and again.
 */
public class MarqueeText extends AppCompatTextView {

    /** 每像素滚动用时(毫秒) */
    private static final int MS_PER_PIXEL = 15;

    private Scroller mScroller;

    public MarqueeText(Context context) {
        super(context);
        // One line, so the measured width is the whole text.
        setSingleLine();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
    }

    /**
     * The width that shows the whole text on one line, padding included.
     */
    public int getcurrentwidth() {
        // Rounded up, so the last fraction of a pixel is not cut.
        return (int) Math.ceil(getPaint().measureText(getText().toString()))
                + getCompoundPaddingLeft() + getCompoundPaddingRight();
    }

    /**
     * Starts (or restarts) the scroll from the right edge.
     */
    public void startScroll() {
        if (mScroller == null) {
            // Linear, so the speed stays constant across the run.
            mScroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(mScroller);
        }
        int width = getcurrentwidth();
        // Scrolls from -width to +width at 15 ms per pixel: width 200 runs 400 px in 6000 ms.
        mScroller.startScroll(-width, 0, 2 * width, 0, 2 * width * MS_PER_PIXEL);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // TextView's computeScroll moves the text by the scroller. Before startScroll() mScroller
        // is null and nothing runs.
        super.computeScroll();
        // The run has ended: start the next one from the right edge.
        if (mScroller != null && mScroller.isFinished()) {
            startScroll();
        }
    }
}
