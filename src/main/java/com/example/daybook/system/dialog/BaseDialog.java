/*
 * Runs a fixed order on creation: onCreateView, then setContentView, then the window width set to
 * widthScale times the screen width, then setUiBeforShow. onStart plays the show animator on the
 * content view each time the dialog starts. dismiss plays the dismiss animator and calls
 * Dialog.dismiss only when it ends, ignoring calls that arrive in between. The chaining setters
 * must be called before the first show, because the width is read in onCreate.
 */
package com.example.daybook.system.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base: the subclass builds its view in onCreateView and wires it in setUiBeforShow. The
 * dialog can take a share of the screen width and play an animation on show and on dismiss.
 * T is the subclass, so the setters chain.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context context;
    /**
     * The default of 1 gives the full screen width. It is read only in onCreate, so changing it
     * after the dialog has been created has no effect.
     */
    private float mWidthScale = 1;
    private Animator mShowAnim;
    private Animator mDismissAnim;
    private View mContentView;
    private boolean mIsDismissing;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the platform rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = onCreateView();
        setContentView(mContentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a screen 1080 px wide with a scale of 0.6f gives lp.width = 648.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setAttributes(lp);
        // Runs after the content view and width are in place, so the subclass can find and wire
        // its views here.
        setUiBeforShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mShowAnim != null) {
            // The target is set at each start because the animator gets its view only here, once
            // the content view exists.
            mShowAnim.setTarget(mContentView);
            mShowAnim.start();
        }
    }

    @Override
    public void dismiss() {
        // With no dismiss animator, or before onCreate has built the content view, the dialog
        // closes at once.
        if (mDismissAnim == null || mContentView == null) {
            super.dismiss();
            return;
        }
        // A second dismiss during the animation returns early, so Dialog.dismiss runs only once.
        if (mIsDismissing) {
            return;
        }
        mIsDismissing = true;
        mDismissAnim.setTarget(mContentView);
        mDismissAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself, so reusing the same animator for a later dismiss
                // adds just one end callback.
                mDismissAnim.removeListener(this);
                mIsDismissing = false;
                // BaseDialog.super calls Dialog.dismiss directly; calling this override instead
                // would start the animation again, because mIsDismissing has just been cleared.
                BaseDialog.super.dismiss();
            }
        });
        mDismissAnim.start();
    }

    /**
     * Dialog width as a share of the screen width (0.6f: 60%).
     */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(Animator showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(Animator dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }
}
