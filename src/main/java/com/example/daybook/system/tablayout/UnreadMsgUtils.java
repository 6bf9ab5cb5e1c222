/*
 * Sizes and labels an unread-count badge: show picks a dot, a circle or a pill shape from the
 * count, and setSize forces a square size.
 */
package com.example.daybook.system.tablayout;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class UnreadMsgUtils {
    /**
     * 显示未读消息
     * @param msgView 显示未读消息的MsgView
     * @param num 未读消息数
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        // The cast requires RelativeLayout layout params, and any other kind throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // A zero or negative count gives a 5dp dot with no text or stroke, so at density 2.0 that
        // is 10 by 10 pixels.
        if (num <= 0) {//圆点,设置默认宽高
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            // Counts 1 to 9 fit an 18dp square, counts 10 to 99 keep the 18dp height but wrap the
            // width with 6dp side padding, and 100 or more shows the capped text.
            if (num < 10) {//圆
                lp.width = (int) (18 * dm.density);
                msgView.setText(num + "");
            } else if (num < 100) {//胶囊
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(num + "");
            } else {//数字超过两位,显示99+
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * 设置未读消息视图的宽高
     * @param view
     * @param dp
     */
    public static void setSize(MsgView view, int dp) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The value is applied as raw pixels with no density scaling, despite the parameter name.
        lp.width = dp;
        lp.height = dp;
        view.setLayoutParams(lp);
    }
}
