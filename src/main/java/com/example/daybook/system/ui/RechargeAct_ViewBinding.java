/*
 * Binds RechargeAct's annotated fields to views found under a source view and routes clicks on
 * recharge_type_lin to clickpop. The one-argument constructor uses the activity window's decor
 * view as that source. unbind nulls the fields and detaches the listener, and it can run only
 * once.
 */
package com.example.daybook.system.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.NoScrollGridView;

public class RechargeAct_ViewBinding implements Unbinder {
  private RechargeAct target;

  /**
   * Kept so that unbind can remove the click listener from recharge_type_lin.
   */
  private View view7f09030a;

  public RechargeAct_ViewBinding(RechargeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeAct_ViewBinding(final RechargeAct target, View source) {
    this.target = target;

    View view;
    target.mNoScrollGridView = Utils.findRequiredViewAsType(source, R.id.gr_recharge, "field 'mNoScrollGridView'", NoScrollGridView.class);
    target.mTvZhifu = Utils.findRequiredViewAsType(source, R.id.rechare_zhifu, "field 'mTvZhifu'", TextView.class);
    // One lookup serves both the mLltype field and the clickpop handler. A missing view makes the
    // required-view helpers throw.
    view = Utils.findRequiredView(source, R.id.recharge_type_lin, "field 'mLltype' and method 'clickpop'");
    target.mLltype = Utils.castView(view, R.id.recharge_type_lin, "field 'mLltype'", LinearLayout.class);
    view7f09030a = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a burst of taps calls clickpop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickpop();
      }
    });
    target.mImType = Utils.findRequiredViewAsType(source, R.id.recharge_type_im, "field 'mImType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.recharge_type_tv, "field 'mTvType'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeAct target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoScrollGridView = null;
    target.mTvZhifu = null;
    target.mLltype = null;
    target.mImType = null;
    target.mTvType = null;

    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
  }
}
