/*
 * Binds SplashActivity's splash image, clickable countdown container and countdown text from the
 * given source view into the activity's fields, and nulls them on unbind, which may run only once
 * before it throws. The one-argument form looks the views up under the window's decor view, so the
 * content view must already be set.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws here, naming the quoted field.
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", AppCompatImageView.class);
        target.llSplash = Utils.findRequiredViewAsType(source, R.id.splash_lin, "field 'llSplash'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.splash_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash = null;
        target.llSplash = null;
        target.tvTime = null;
    }
}
