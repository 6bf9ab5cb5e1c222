/*
 * Looks up the follow-system and eye-protection rows, their CircleCheckBox toggles, the brightness
 * and eye-protection seek bars, and the navigation-bar view under a source view, and stores them
 * in a BrightnessEyeMenu's fields. unbind nulls each field again. Each required lookup fails if
 * its id is absent or has the wrong type, so the layout must contain all seven views.
 */
package com.example.daybook.ui.popmenu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.widget.CircleCheckBox;

public class BrightnessEyeMenu_ViewBinding implements Unbinder {
  private BrightnessEyeMenu target;

  public BrightnessEyeMenu_ViewBinding(BrightnessEyeMenu target) {
    // Delegates with the menu as both target and source, so lookups search the menu's own views.
    this(target, target);
  }

  public BrightnessEyeMenu_ViewBinding(BrightnessEyeMenu target, View source) {
    this.target = target;

    target.llFollowSys = Utils.findRequiredViewAsType(source, R.id.ll_follow_sys, "field 'llFollowSys'", LinearLayout.class);
    target.cbFollowSys = Utils.findRequiredViewAsType(source, R.id.cb_follow_sys, "field 'cbFollowSys'", CircleCheckBox.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness_progress, "field 'sbBrightness'", SeekBar.class);
    target.llProtectEye = Utils.findRequiredViewAsType(source, R.id.ll_protect_eye, "field 'llProtectEye'", LinearLayout.class);
    target.cbProtectEye = Utils.findRequiredViewAsType(source, R.id.cb_protect_eye, "field 'cbProtectEye'", CircleCheckBox.class);
    target.sbProtectEye = Utils.findRequiredViewAsType(source, R.id.sb_protect_eye, "field 'sbProtectEye'", SeekBar.class);
    target.vwNavigationBar = Utils.findRequiredView(source, R.id.vwNavigationBar, "field 'vwNavigationBar'");
  }

  @Override
  public void unbind() {
    BrightnessEyeMenu target = this.target;
    // A second call throws here because the first call already set target to null, so releasing
    // the views is a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFollowSys = null;
    target.cbFollowSys = null;
    target.sbBrightness = null;
    target.llProtectEye = null;
    target.cbProtectEye = null;
    target.sbProtectEye = null;
    target.vwNavigationBar = null;
  }
}
