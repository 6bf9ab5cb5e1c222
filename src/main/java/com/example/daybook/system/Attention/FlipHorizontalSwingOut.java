package com.example.daybook.system.Attention;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Dialog dismiss animation: the view swings a little, then turns edge-on while it fades out. The
 * view is given by setTarget (BaseDialog: its content view).
 */
public class FlipHorizontalSwingOut extends ValueAnimator {

    private View mTarget;

    public FlipHorizontalSwingOut() {
        // The keyframes are spaced evenly over 500 ms, about 167 ms apart. Alpha stays at 1 for
        // the first swing and reaches 0 as the rotation reaches 90 (edge-on).
        setValues(PropertyValuesHolder.ofFloat("rotationY", 0, 10, -10, 90),
                PropertyValuesHolder.ofFloat("alpha", 1, 1, 0.5f, 0));
        setDuration(500);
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
