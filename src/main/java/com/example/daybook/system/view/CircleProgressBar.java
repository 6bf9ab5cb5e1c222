/*
 * onDraw paints the ring and the arc from the progress that setProgress clamps and stores before
 * it asks for a redraw.
 */
package com.example.daybook.system.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.daybook.R;

/**
 * 圆形进度条: a grey ring with an arc from 12 o'clock that covers progress (0..100) of it.
 */
public class CircleProgressBar extends View {

    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStrokeWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 2 dp keeps the ring equally thick on every screen density.
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 shows a full ring and -5 an empty one.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so a half-stroke inset keeps it inside the
        // view.
        float half = mStrokeWidth / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.views_progress_ring));
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.views_progress_arc));
        // Angle -90 is 12 o'clock and the sweep runs clockwise: progress 25 sweeps 90 degrees, to
        // 3 o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
