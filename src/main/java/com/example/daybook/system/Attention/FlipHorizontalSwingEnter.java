package com.example.daybook.system.Attention;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Dialog show animation: the view swings in about its vertical axis while it fades in. The view is
 * given by setTarget (BaseDialog: its content view).
 */
public class FlipHorizontalSwingEnter extends ValueAnimator {

    private View mTarget;

    public FlipHorizontalSwingEnter() {
        // The keyframes are spaced evenly over 1000 ms, about 333 ms apart. Rotation goes from 90
        // (edge-on) to -15, then 15, then 0, while alpha rises from 0.25 to 1.
        setValues(PropertyValuesHolder.ofFloat("rotationY", 90, -15, 15, 0),
                PropertyValuesHolder.ofFloat("alpha", 0.25f, 0.5f, 0.75f, 1));
        setDuration(1000);
        addUpdateListener(animation -> {
            // setTarget must be called before start, or the first frame throws
            // NullPointerException.
            mTarget.setRotationY((float) animation.getAnimatedValue("rotationY"));
            mTarget.setAlpha((float) animation.getAnimatedValue("alpha"));
        });
    }

    @Override
    public void setTarget(Object target) {
        mTarget = (View) target;
    }
}
