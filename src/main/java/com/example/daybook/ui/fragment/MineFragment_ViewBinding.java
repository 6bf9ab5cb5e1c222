/*
 * Finds the fragment's user, backup, sync, settings, theme-mode, feedback and about rows and two
 * text views in the given layout and stores them in the fragment's fields, then clears those
 * fields on unbind. The constructor must run first, and the target field records whether the
 * bindings are still live.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not the given
    // class; the quoted field name is used in that error message.
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.mine_rl_user, "field 'mRlUser'", RelativeLayout.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mRlBackup = Utils.findRequiredViewAsType(source, R.id.mine_rl_backup, "field 'mRlBackup'", RelativeLayout.class);
    target.mRlSyn = Utils.findRequiredViewAsType(source, R.id.mine_rl_syn, "field 'mRlSyn'", RelativeLayout.class);
    target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.mine_rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    target.mRlThemeMode = Utils.findRequiredViewAsType(source, R.id.mine_rl_theme_mode, "field 'mRlThemeMode'", RelativeLayout.class);
    target.tvThemeModeSelect = Utils.findRequiredViewAsType(source, R.id.tv_theme_mode_select, "field 'tvThemeModeSelect'", TextView.class);
    target.mRlFeedback = Utils.findRequiredViewAsType(source, R.id.mine_rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.mine_rl_about, "field 'mRlAbout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the discarded layout.
    target.mRlUser = null;
    target.mTvUser = null;
    target.mRlBackup = null;
    target.mRlSyn = null;
    target.mRlSetting = null;
    target.mRlThemeMode = null;
    target.tvThemeModeSelect = null;
    target.mRlFeedback = null;
    target.mRlAbout = null;
  }
}
