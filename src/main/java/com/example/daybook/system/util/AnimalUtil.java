/*
 * Two view-animation helpers: a staggered fade-and-slide entry for the items of a list layout, and
 * a switch that hides one view and fades another in.
 */
package com.example.daybook.system.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class AnimalUtil {

    /**
     * 列表条目的加载动画: each item fades in and slides up, one after the other.
     */
    public static LayoutAnimationController getAnimationController() {
        // true makes the alpha and translate children share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        // Each item starts half its own height below its place and slides up to it.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(300);
        set.addAnimation(translate);
        // The delay is 0.3 of the 300 ms duration, so each item starts 90 ms after the one before
        // it and the third item starts at 180 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * 显示 show, 隐藏 hide: hide goes away and show fades in in its place.
     */
    public static void XianShiAnimal(View show, View hide) {
        // Any animation still running on hide is stopped before it is removed from layout.
        hide.clearAnimation();
        hide.setVisibility(View.GONE);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300);
        // Made visible before the fade starts, so the full 0-to-1 alpha change over 300 ms is
        // seen.
        show.setVisibility(View.VISIBLE);
        show.startAnimation(alpha);
    }
}
