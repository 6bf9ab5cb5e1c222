package com.example.daybook.system.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 帧动画View: shows the drawables of setData one after another, FRAME_MS each, placed in the view
 * by setGravity. A frame whose id is 0 (no such drawable) shows nothing for its turn.
 */
public class LoadingView extends View {

    private static final int FRAME_MS = 100;

    /**
     * One frame: resId is a drawable resource id.
     */
    public static class AnimData {
        public int resId;
    }

    private ArrayList<AnimData> mData = new ArrayList<>();
    private boolean mIsRepeat;
    private int mGravity = Gravity.CENTER;
    private int mIndex;
    private boolean mRunning;
    private final Rect mArea = new Rect();
    private final Rect mBounds = new Rect();

    /**
     * Runs on the UI thread: shows the next frame and posts itself again. Without repeat it stops
     * and keeps the last frame on screen.
     */
    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // With 3 frames at index 2, repeat goes back to 0; otherwise playing stops with frame
            // 2 shown.
            if (mIndex + 1 < mData.size()) {
                mIndex++;
            } else if (mIsRepeat) {
                mIndex = 0;
            } else {
                mRunning = false;
                return;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<AnimData> data) {
        // The list is kept as given and must not be null. Playing goes on over the new frames from
        // frame 0.
        mData = data;
        mIndex = 0;
        invalidate();
    }

    public void setIsRepeat(boolean isRepeat) {
        mIsRepeat = isRepeat;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    /**
     * Plays from the first frame.
     */
    public void start() {
        mIndex = 0;
        // Clearing mRunning makes resume() post again, so start() restarts even while playing.
        mRunning = false;
        resume();
    }

    /**
     * Stops on the frame shown now.
     */
    public void pause() {
        mRunning = false;
        removeCallbacks(mNextFrame);
        invalidate();
    }

    /**
     * Goes on from the frame shown now.
     */
    public void resume() {
        if (!mRunning) {
            mRunning = true;
            // Removed first, so only one chain of mNextFrame is ever pending.
            removeCallbacks(mNextFrame);
            postDelayed(mNextFrame, FRAME_MS);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty() || mData.get(mIndex).resId == 0) {
            return;
        }
        // Looked up on each draw.
        Drawable frame = ContextCompat.getDrawable(getContext(), mData.get(mIndex).resId);
        mArea.set(0, 0, getWidth(), getHeight());
        // Placed at its own size: a 40×40 frame centred in 200×100 gets bounds (80, 30, 120, 70).
        Gravity.apply(mGravity, frame.getIntrinsicWidth(), frame.getIntrinsicHeight(), mArea, mBounds);
        frame.setBounds(mBounds);
        frame.draw(canvas);
    }
}
