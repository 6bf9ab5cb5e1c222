/*
 * Wraps a separately built PopupWindow around the given layout view, dimming the host activity
 * while it shows and undimming it on dismiss. Call createPop or createPopWrap first: each builds
 * mPopWindow and configures it in creatpopwindow, and until then the show methods do nothing. Each
 * show method sets the activity window alpha to 0.4. The dismiss listener sets it back to 1 and
 * then notifies the optional IpopView callback. fanhuijianshixiao is read only during creation, so
 * it must be set beforehand.
 */
package com.example.daybook.system.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.daybook.R;

public class PopView extends PopupWindow {

    private Activity act;
    private View bujuview;
    /**
     * Window attributes of the host activity, fetched again by every show method and by the
     * dismiss listener before the alpha is changed.
     */
    private WindowManager.LayoutParams lp;
    public PopupWindow mPopWindow;
    private IpopView iPopShangChuan;
    private int mWidth;
    /**
     * Read only in creatpopwindow; when true, no background drawable is set on the popup.
     */
    boolean fanhuijianshixiao = false;

    public void setOnIpopView(IpopView ip) {
        iPopShangChuan = ip;

    }

    /**
     * Called after a dismissal, once the activity alpha is already back at 1.
     */
    public interface IpopView {
        void onDissListener();

    }

    public PopupWindow getmPopWindow() {
        return mPopWindow;
    }

    public void setmPopWindow(PopupWindow mPopWindow) {
        this.mPopWindow = mPopWindow;
    }

    public PopView(Activity a, View v) {
        act = a;
        bujuview = v;


    }


    public void showpop(View v) {
        // Skips when no popup has been created or it is already showing, so the window is not
        // dimmed twice.
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            lp = act.getWindow().getAttributes();
            lp.alpha = 0.4f;
            act.getWindow().setAttributes(lp);
            mPopWindow.showAtLocation(v, Gravity.BOTTOM, -1, -1);
        }
    }
    public void showpopCenter(View v) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            lp = act.getWindow().getAttributes();
            lp.alpha = 0.4f;
            act.getWindow().setAttributes(lp);
            mPopWindow.showAtLocation(v, Gravity.CENTER, -1, -1);
        }
    }

    public void showpopdown(View v, int w, int h) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            lp = act.getWindow().getAttributes();
            lp.alpha = 0.4f;
            act.getWindow().setAttributes(lp);
            mPopWindow.showAsDropDown(v, w, h);
        }
    }

    public void createPop() {

        // Full width and content height; the final true makes the popup focusable.
        mPopWindow = new PopupWindow(bujuview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        creatpopwindow();


    }
    public void createPopWrap() {

        mPopWindow = new PopupWindow(bujuview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        creatpopwindow();


    }


    public boolean isFanhuijianshixiao() {
        return fanhuijianshixiao;
    }

    public void setFanhuijianshixiao(boolean fanhuijianshixiao) {
        this.fanhuijianshixiao = fanhuijianshixiao;
    }

    public void setfanhuishixiao(boolean b) {
        fanhuijianshixiao = b;
    }

    private void creatpopwindow() {
        mPopWindow.setAnimationStyle(R.style.PopupAnimation);

        if (!fanhuijianshixiao) {
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        // Runs on every dismissal, including dismisspop, so the dimming is undone whichever way
        // the popup closes.
        mPopWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                lp = act.getWindow().getAttributes();
                lp.alpha = 1f;
                act.getWindow().setAttributes(lp);

                if (iPopShangChuan != null)
                    iPopShangChuan.onDissListener();
            }
        });
        // The next call replaces this mode, so the popup ends up with SOFT_INPUT_ADJUST_RESIZE
        // only.
        mPopWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(mWidth);
    }

    /**
     * popWindow消失
     *
     */
    public void dismisspop() {
        // Needs an earlier createPop or createPopWrap; before that mPopWindow is null.
        mPopWindow.dismiss();
    }

    /**
     * Stores the default display's width in pixels in mWidth, e.g. 1080 on a screen 1080 pixels
     * wide.
     */
    private void calWidthAndHeight(Context context) {
        // calculate screen width
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;

    }

}
