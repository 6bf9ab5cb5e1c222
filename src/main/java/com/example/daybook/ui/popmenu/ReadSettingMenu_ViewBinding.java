/*
 * Binds the settings controls of a ReadSettingMenu, covering text size, font, line spacing, colour
 * styles and page options, to that menu's fields by resource id. It clears them again on unbind.
 * The constructor fills all twenty-two fields from a single source view, and unbind sets each to
 * null and releases the menu. The two calls share the target reference: the first sets it and the
 * second empties it. So the menu's fields hold views only between construction and the first
 * unbind.
 */
package com.example.daybook.ui.popmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.widget.custom.CircleImageView;

public class ReadSettingMenu_ViewBinding implements Unbinder {
  private ReadSettingMenu target;

  public ReadSettingMenu_ViewBinding(ReadSettingMenu target) {
    // Searches the menu's own view tree, which must already hold the inflated layout.
    this(target, target);
  }

  public ReadSettingMenu_ViewBinding(ReadSettingMenu target, View source) {
    this.target = target;

    // Throws IllegalStateException, with the field name in the message, if the id is missing from
    // source or the found view is not a TextView. The same holds for every typed lookup below.
    target.tvReduceTextSize = Utils.findRequiredViewAsType(source, R.id.tv_reduce_text_size, "field 'tvReduceTextSize'", TextView.class);
    target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
    target.tvIncreaseTextSize = Utils.findRequiredViewAsType(source, R.id.tv_increase_text_size, "field 'tvIncreaseTextSize'", TextView.class);
    target.tvSwitchST = Utils.findRequiredViewAsType(source, R.id.tv_switch_st, "field 'tvSwitchST'", TextView.class);
    target.tvTextFont = Utils.findRequiredViewAsType(source, R.id.tv_text_font, "field 'tvTextFont'", TextView.class);
    // The five line-spacing controls are fetched without a requested type. They arrive as plain
    // View, so a missing id still throws but any kind of view is accepted.
    target.ivLineSpacing4 = Utils.findRequiredView(source, R.id.iv_line_spacing4, "field 'ivLineSpacing4'");
    target.ivLineSpacing3 = Utils.findRequiredView(source, R.id.iv_line_spacing3, "field 'ivLineSpacing3'");
    target.ivLineSpacing2 = Utils.findRequiredView(source, R.id.iv_line_spacing2, "field 'ivLineSpacing2'");
    target.tvLineSpacing1 = Utils.findRequiredView(source, R.id.tv_line_spacing1, "field 'tvLineSpacing1'");
    target.tvLineSpacing0 = Utils.findRequiredView(source, R.id.tv_line_spacing0, "field 'tvLineSpacing0'");
    target.tvIntent = Utils.findRequiredViewAsType(source, R.id.tv_intent, "field 'tvIntent'", TextView.class);
    target.ivCommonStyle = Utils.findRequiredViewAsType(source, R.id.iv_common_style, "field 'ivCommonStyle'", CircleImageView.class);
    target.ivLeatherStyle = Utils.findRequiredViewAsType(source, R.id.iv_leather_style, "field 'ivLeatherStyle'", CircleImageView.class);
    target.ivProtectEyeStyle = Utils.findRequiredViewAsType(source, R.id.iv_protect_eye_style, "field 'ivProtectEyeStyle'", CircleImageView.class);
    target.ivBreenStyle = Utils.findRequiredViewAsType(source, R.id.iv_breen_style, "field 'ivBreenStyle'", CircleImageView.class);
    // The id here is iv_blue_deep_style, whose name does not match the field name, so search for
    // that id when editing the layout for this control.
    target.ivBlueStyle = Utils.findRequiredViewAsType(source, R.id.iv_blue_deep_style, "field 'ivBlueStyle'", CircleImageView.class);
    // Unlike the five style swatches above, which must be CircleImageView, this control only has
    // to be an ImageView.
    target.ivCustomStyle = Utils.findRequiredViewAsType(source, R.id.iv_custom_style, "field 'ivCustomStyle'", ImageView.class);
    // These four ids carry a read_ prefix unlike the rest, but they are looked up in the same
    // source view.
    target.tvAutoPage = Utils.findRequiredViewAsType(source, R.id.read_tv_auto_page, "field 'tvAutoPage'", TextView.class);
    target.tvPageMode = Utils.findRequiredViewAsType(source, R.id.read_tv_page_mode, "field 'tvPageMode'", TextView.class);
    target.tvHVScreen = Utils.findRequiredViewAsType(source, R.id.read_tv_hv_screen, "field 'tvHVScreen'", TextView.class);
    target.tvMoreSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_more_setting, "field 'tvMoreSetting'", TextView.class);

    // Looked up untyped, so any view with this id satisfies the binding.
    target.vwNavigationBar = Utils.findRequiredView(source, R.id.vwNavigationBar, "field 'vwNavigationBar'");
  }

  @Override
  public void unbind() {
    ReadSettingMenu target = this.target;
    // Reached when unbind runs twice, since the first call nulls this.target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference before clearing the fields, so afterward it no longer keeps
    // the menu reachable.
    this.target = null;

    target.tvReduceTextSize = null;
    target.tvTextSize = null;
    target.tvIncreaseTextSize = null;
    target.tvSwitchST = null;
    target.tvTextFont = null;
    target.ivLineSpacing4 = null;
    target.ivLineSpacing3 = null;
    target.ivLineSpacing2 = null;
    target.tvLineSpacing1 = null;
    target.tvLineSpacing0 = null;
    target.tvIntent = null;
    target.ivCommonStyle = null;
    target.ivLeatherStyle = null;
    target.ivProtectEyeStyle = null;
    target.ivBreenStyle = null;
    target.ivBlueStyle = null;
    target.ivCustomStyle = null;
    target.tvAutoPage = null;
    target.tvPageMode = null;
    target.tvHVScreen = null;
    target.tvMoreSetting = null;

    target.vwNavigationBar = null;
  }
}
