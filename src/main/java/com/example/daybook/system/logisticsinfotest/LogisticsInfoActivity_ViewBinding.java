/*
 * Binds the views of LogisticsInfoActivity: the constructor looks up each of its seven ids in the
 * given root and stores the typed view in the activity's field, and unbind sets those fields back
 * to null.
 */
package com.example.daybook.system.logisticsinfotest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.EmptyLayout;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // The decor view is the root, so lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
    this.target = target;

    // The quoted field description names the field in the error raised when the id is missing or
    // the view has another type.
    target.llinfo = Utils.findRequiredViewAsType(source, R.id.logist_info_lin, "field 'llinfo'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.logist_empty, "field 'mEmptyLayout'", EmptyLayout.class);
    target.llLogist = Utils.findRequiredViewAsType(source, R.id.logist_lin, "field 'llLogist'", LinearLayout.class);
    target.lvLogist = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'lvLogist'", ListView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.logist_state, "field 'tvState'", TextView.class);
    target.imGoods = Utils.findRequiredViewAsType(source, R.id.logist_im, "field 'imGoods'", ImageView.class);
    target.tvLogistCode = Utils.findRequiredViewAsType(source, R.id.logist_code, "field 'tvLogistCode'", TextView.class);
  }

  @Override
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // A second unbind call fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llinfo = null;
    target.mEmptyLayout = null;
    target.llLogist = null;
    target.lvLogist = null;
    target.tvState = null;
    target.imGoods = null;
    target.tvLogistCode = null;
  }
}
