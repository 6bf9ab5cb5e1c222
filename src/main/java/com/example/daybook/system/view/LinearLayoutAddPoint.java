package com.example.daybook.system.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.daybook.R;

/**
 * 轮播图指示点: fills a LinearLayout with one dot per banner page and marks the selected one.
 */
public class LinearLayoutAddPoint {

    private final Context mContext;

    public LinearLayoutAddPoint(Context context) {
        mContext = context;
    }

    /**
     * Replaces the dots in lin with n unselected ones.
     */
    public void addPoint(int n, LinearLayout lin) {
        // Old dots are removed, so a second call does not double them.
        lin.removeAllViews();
        // 6 dp: at density 3 each dot is 18 px, with 9 px margins, so dots are 18 px apart.
        int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < n; i++) {
            ImageView point = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            point.setLayoutParams(lp);
            point.setBackgroundResource(R.drawable.views_point_normal);
            lin.addView(point);
        }
    }

    /**
     * Marks dot sel as selected and the other n - 1 as unselected.
     */
    public void changePoint(int sel, int n, LinearLayout lin) {
        // lin must hold at least n children, or getChildAt returns null. A sel outside 0..n-1
        // leaves every dot unselected.
        for (int i = 0; i < n; i++) {
            lin.getChildAt(i).setBackgroundResource(i == sel ? R.drawable.views_point_selected : R.drawable.views_point_normal);
        }
    }

    /**
     * Page change: dot sel (the new page) grows in and dot last (the page just
     * left) shrinks back.
     */
    public void animalpoint(int sel, int last, LinearLayout lin) {
        // sel and last must both be existing dot indices.
        lin.getChildAt(sel).startAnimation(scale(0.5f, 1f));
        lin.getChildAt(last).startAnimation(scale(1.5f, 1f));
    }

    private Animation scale(float from, float to) {
        // Pivot at the dot's centre, so it scales in place. No fill-after, so each dot ends at its
        // normal size.
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }
}
