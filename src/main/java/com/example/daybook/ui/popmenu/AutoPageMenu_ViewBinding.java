/*
 * Finds the auto-page menu's speed label, speed seek bar, exit label and navigation-bar view by id
 * under a source view and stores them in an AutoPageMenu's fields. unbind later nulls those
 * fields. The constructor must run before the fields are used, and unbind can succeed only once.
 */
package com.example.daybook.ui.popmenu;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class AutoPageMenu_ViewBinding implements Unbinder {
  private AutoPageMenu target;

  public AutoPageMenu_ViewBinding(AutoPageMenu target) {
    // Passes the menu itself as the view to search, so every id must lie inside the menu's own
    // view hierarchy.
    this(target, target);
  }

  public AutoPageMenu_ViewBinding(AutoPageMenu target, View source) {
    this.target = target;

    target.tvAutoPageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_auto_scroll_speed, "field 'tvAutoPageSpeed'", TextView.class);
    target.sbAutoPageSpeed = Utils.findRequiredViewAsType(source, R.id.sb_auto_scroll_progress, "field 'sbAutoPageSpeed'", SeekBar.class);
    target.tvExitAutoPage = Utils.findRequiredViewAsType(source, R.id.tv_exit_auto_page, "field 'tvExitAutoPage'", TextView.class);
    target.vwNavigationBar = Utils.findRequiredView(source, R.id.vwNavigationBar, "field 'vwNavigationBar'");
  }

  @Override
  public void unbind() {
    AutoPageMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAutoPageSpeed = null;
    target.sbAutoPageSpeed = null;
    target.tvExitAutoPage = null;
    target.vwNavigationBar = null;
  }
}
