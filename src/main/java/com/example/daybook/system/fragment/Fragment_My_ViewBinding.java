/*
 * Binds the views of a fragment layout to that fragment's fields, and clears them again, under
 * Butter Knife's Unbinder contract. The constructor finds each view by resource id inside the
 * given root view, checks its type and stores it in the matching field. unbind sets the same
 * sixteen fields back to null. A binding serves one inflated view, and unbind may run only once.
 */
package com.example.daybook.system.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Fragment_My_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks that the bindings are cleared.
   */
  private Fragment_My target;

  /**
   * Every lookup is required: if an id is absent from source, or the view is not of the requested
   * class, Butter Knife throws, and later fields stay unset.
   */
  public Fragment_My_ViewBinding(Fragment_My target, View source) {
    this.target = target;

    // The quoted string names the field in Butter Knife's error message if this lookup fails.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.fragment_my_recharge, "field 'tvRecharge'", TextView.class);
    target.mImSetting = Utils.findRequiredViewAsType(source, R.id.more_setting, "field 'mImSetting'", ImageView.class);
    target.mRlZhuanpan = Utils.findRequiredViewAsType(source, R.id.mine_rl_zhuanpan, "field 'mRlZhuanpan'", RelativeLayout.class);
    target.mRlHuodejilu = Utils.findRequiredViewAsType(source, R.id.mine_rl_huodejilu, "field 'mRlHuodejilu'", RelativeLayout.class);
    target.mRlShouhuodizhi = Utils.findRequiredViewAsType(source, R.id.mine_rl_shouhuodizhi, "field 'mRlShouhuodizhi'", RelativeLayout.class);
    target.mRlThemeMode = Utils.findRequiredViewAsType(source, R.id.mine_rl_theme_mode, "field 'mRlThemeMode'", RelativeLayout.class);
    target.tvThemeModeSelect = Utils.findRequiredViewAsType(source, R.id.tv_theme_mode_select, "field 'tvThemeModeSelect'", TextView.class);
    target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.fragment_my_login, "field 'mRlLogin'", RelativeLayout.class);
    target.mRlNoLogin = Utils.findRequiredViewAsType(source, R.id.fragment_my_nologin, "field 'mRlNoLogin'", RelativeLayout.class);
    target.mRlOutLogin = Utils.findRequiredViewAsType(source, R.id.fragment_my_outlogin, "field 'mRlOutLogin'", RelativeLayout.class);
    target.mImUserIm = Utils.findRequiredViewAsType(source, R.id.fragment_my_userim, "field 'mImUserIm'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.fragment_my_username, "field 'mTvUserName'", TextView.class);
    target.mTvBanTime = Utils.findRequiredViewAsType(source, R.id.fragment_my_bantime, "field 'mTvBanTime'", TextView.class);
    target.mTvMemberTime = Utils.findRequiredViewAsType(source, R.id.fragment_my_membertime, "field 'mTvMemberTime'", TextView.class);
    target.mLluserinfo = Utils.findRequiredViewAsType(source, R.id.fragment_my_userinfolin, "field 'mLluserinfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be reached after the member is cleared below.
    Fragment_My target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer refers to views from the layout that was
    // unbound.
    target.mSmartRefreshLayout = null;
    target.tvRecharge = null;
    target.mImSetting = null;
    target.mRlZhuanpan = null;
    target.mRlHuodejilu = null;
    target.mRlShouhuodizhi = null;
    target.mRlThemeMode = null;
    target.tvThemeModeSelect = null;
    target.mRlLogin = null;
    target.mRlNoLogin = null;
    target.mRlOutLogin = null;
    target.mImUserIm = null;
    target.mTvUserName = null;
    target.mTvBanTime = null;
    target.mTvMemberTime = null;
    target.mLluserinfo = null;
  }
}
