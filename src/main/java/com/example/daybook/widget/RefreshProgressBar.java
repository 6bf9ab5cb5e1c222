/*
 * Animates the bar by reposting a step runnable that advances an offset and redraws; onDraw maps
 * that offset to a third-width segment sliding across.
 */
package com.example.daybook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.daybook.R;

/**
 * 加载进度条: a thin bar; while auto-loading, a segment runs along it from left to right over and
 * over. setIsAutoLoading(false) stops it and leaves the bar empty.
 */
public class RefreshProgressBar extends View {

    private static final int STEP_MS = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsAutoLoading;
    private float mOffset;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Each 16 ms step adds 0.02, so one sweep takes 50 steps, about 800 ms; % 1 wraps the
            // offset back to the start.
            mOffset = (mOffset + 0.02f) % 1;
            invalidate();
            if (mIsAutoLoading) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public RefreshProgressBar(Context context) {
        this(context, null);
    }

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.views_progress_arc));
    }

    public void setIsAutoLoading(boolean isAutoLoading) {
        mIsAutoLoading = isAutoLoading;
        // Removing the pending step first keeps repeated true calls from queuing a second chain
        // that would double the speed.
        removeCallbacks(mStep);
        if (isAutoLoading) {
            post(mStep);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsAutoLoading) {
            return;
        }
        float segment = getWidth() / 3f;
        // Offset 0 puts the segment just off the left edge and offset near 1 just off the right;
        // width 300 with offset 0.5 draws it from 100 to 200.
        float left = mOffset * (getWidth() + segment) - segment;
        canvas.drawRect(left, 0, left + segment, getHeight(), mPaint);
    }
}
