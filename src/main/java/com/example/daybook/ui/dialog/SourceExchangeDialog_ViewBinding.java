/*
 * Looks up the dialog's toolbar, search refresh and stop icons, progress bar and content list by
 * resource id, stores them in the dialog's fields, and nulls them again in unbind. The
 * one-argument constructor searches the dialog window's decor view, while the two-argument one
 * searches any root given to it; unbind may run only once per binding.
 */
package com.example.daybook.ui.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.widget.RefreshProgressBar;

public class SourceExchangeDialog_ViewBinding implements Unbinder {
  private SourceExchangeDialog target;

  /**
   * The decor view is the search root, so the dialog's content has to be in place before this
   * runs, or the required lookups throw.
   */
  public SourceExchangeDialog_ViewBinding(SourceExchangeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SourceExchangeDialog_ViewBinding(SourceExchangeDialog target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivRefreshSearch = Utils.findRequiredViewAsType(source, R.id.iv_refresh_search, "field 'ivRefreshSearch'", AppCompatImageView.class);
    target.ivStopSearch = Utils.findRequiredViewAsType(source, R.id.iv_stop_search, "field 'ivStopSearch'", AppCompatImageView.class);
    target.rpb = Utils.findRequiredViewAsType(source, R.id.rpb, "field 'rpb'", RefreshProgressBar.class);
    target.dialogRvContent = Utils.findRequiredViewAsType(source, R.id.dialog_rv_content, "field 'dialogRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SourceExchangeDialog target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivRefreshSearch = null;
    target.ivStopSearch = null;
    target.rpb = null;
    target.dialogRvContent = null;
  }
}
