/*
 * Finds the views of a popup menu that adjusts seven spacing values inside a root view, stores
 * them in the fields of a CustomizeComMenu, and can later clear them. The constructor does every
 * lookup at once, so the target's fields can be used as soon as a binding object exists. The
 * binding keeps the target in one field, and unbind reads and clears that field first, so each
 * binding can be unbound only once. The target's fields are assigned directly, so they must be
 * visible from this package.
 */
package com.example.daybook.ui.popmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class CustomizeComMenu_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null means the bindings are already cleared.
   */
  private CustomizeComMenu target;

  /**
   * Uses the target itself as the root to search, which compiles only because CustomizeComMenu is
   * a View, so its own hierarchy must contain every id below.
   */
  public CustomizeComMenu_ViewBinding(CustomizeComMenu target) {
    this(target, target);
  }

  /**
   * source is the root searched for each id and can differ from target.
   */
  public CustomizeComMenu_ViewBinding(CustomizeComMenu target, View source) {
    this.target = target;

    // Line, paragraph, text, left, right, top and bottom each get the same four views: a label, a
    // minus icon, a seek bar and a plus icon. A lookup throws, with the quoted field name in its
    // message, if the id is not in source or the view has the wrong type. Construction then stops
    // partway, and the fields before it stay assigned.
    target.tvLineSpacing = Utils.findRequiredViewAsType(source, R.id.tv_line_spacing, "field 'tvLineSpacing'", TextView.class);
    target.ivLineMinus = Utils.findRequiredViewAsType(source, R.id.iv_line_minus, "field 'ivLineMinus'", ImageView.class);
    target.sbLineProgress = Utils.findRequiredViewAsType(source, R.id.sb_line_progress, "field 'sbLineProgress'", SeekBar.class);
    target.ivLineAdd = Utils.findRequiredViewAsType(source, R.id.iv_line_add, "field 'ivLineAdd'", ImageView.class);
    target.tvParaSpacing = Utils.findRequiredViewAsType(source, R.id.tv_para_spacing, "field 'tvParaSpacing'", TextView.class);
    target.ivParaMinus = Utils.findRequiredViewAsType(source, R.id.iv_para_minus, "field 'ivParaMinus'", ImageView.class);
    target.sbParaProgress = Utils.findRequiredViewAsType(source, R.id.sb_para_progress, "field 'sbParaProgress'", SeekBar.class);
    target.ivParaAdd = Utils.findRequiredViewAsType(source, R.id.iv_para_add, "field 'ivParaAdd'", ImageView.class);
    target.tvTextSpacing = Utils.findRequiredViewAsType(source, R.id.tv_text_spacing, "field 'tvTextSpacing'", TextView.class);
    target.ivTextMinus = Utils.findRequiredViewAsType(source, R.id.iv_text_minus, "field 'ivTextMinus'", ImageView.class);
    target.sbTextProgress = Utils.findRequiredViewAsType(source, R.id.sb_text_progress, "field 'sbTextProgress'", SeekBar.class);
    target.ivTextAdd = Utils.findRequiredViewAsType(source, R.id.iv_text_add, "field 'ivTextAdd'", ImageView.class);
    target.tvLeftSpacing = Utils.findRequiredViewAsType(source, R.id.tv_left_spacing, "field 'tvLeftSpacing'", TextView.class);
    target.ivLeftMinus = Utils.findRequiredViewAsType(source, R.id.iv_left_minus, "field 'ivLeftMinus'", ImageView.class);
    target.sbLeftProgress = Utils.findRequiredViewAsType(source, R.id.sb_left_progress, "field 'sbLeftProgress'", SeekBar.class);
    target.ivLeftAdd = Utils.findRequiredViewAsType(source, R.id.iv_left_add, "field 'ivLeftAdd'", ImageView.class);
    target.tvRightSpacing = Utils.findRequiredViewAsType(source, R.id.tv_right_spacing, "field 'tvRightSpacing'", TextView.class);
    target.ivRightMinus = Utils.findRequiredViewAsType(source, R.id.iv_right_minus, "field 'ivRightMinus'", ImageView.class);
    target.sbRightProgress = Utils.findRequiredViewAsType(source, R.id.sb_right_progress, "field 'sbRightProgress'", SeekBar.class);
    target.ivRightAdd = Utils.findRequiredViewAsType(source, R.id.iv_right_add, "field 'ivRightAdd'", ImageView.class);
    target.tvTopSpacing = Utils.findRequiredViewAsType(source, R.id.tv_top_spacing, "field 'tvTopSpacing'", TextView.class);
    target.ivTopMinus = Utils.findRequiredViewAsType(source, R.id.iv_top_minus, "field 'ivTopMinus'", ImageView.class);
    target.sbTopProgress = Utils.findRequiredViewAsType(source, R.id.sb_top_progress, "field 'sbTopProgress'", SeekBar.class);
    target.ivTopAdd = Utils.findRequiredViewAsType(source, R.id.iv_top_add, "field 'ivTopAdd'", ImageView.class);
    target.tvBottomSpacing = Utils.findRequiredViewAsType(source, R.id.tv_bottom_spacing, "field 'tvBottomSpacing'", TextView.class);
    target.ivBottomMinus = Utils.findRequiredViewAsType(source, R.id.iv_bottom_minus, "field 'ivBottomMinus'", ImageView.class);
    target.sbBottomProgress = Utils.findRequiredViewAsType(source, R.id.sb_bottom_progress, "field 'sbBottomProgress'", SeekBar.class);
    target.ivBottomAdd = Utils.findRequiredViewAsType(source, R.id.iv_bottom_add, "field 'ivBottomAdd'", ImageView.class);
    // These three plain text views complete the menu after the seven spacing groups.
    target.tvNormalCom = Utils.findRequiredViewAsType(source, R.id.tv_normal_com, "field 'tvNormalCom'", TextView.class);
    target.tvTightCom = Utils.findRequiredViewAsType(source, R.id.tv_tight_com, "field 'tvTightCom'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // This view is kept as a plain View, so no type check is made, but it must still exist.
    target.vwNavigationBar = Utils.findRequiredView(source, R.id.vwNavigationBar, "field 'vwNavigationBar'");
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the field be cleared before the view fields, while the
    // views are still reached through the local.
    CustomizeComMenu target = this.target;
    // A second call, or any later call once cleared, throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing drops the menu's references to the views, so the views are no longer held through
    // it; the fields must not be used after this point.
    target.tvLineSpacing = null;
    target.ivLineMinus = null;
    target.sbLineProgress = null;
    target.ivLineAdd = null;
    target.tvParaSpacing = null;
    target.ivParaMinus = null;
    target.sbParaProgress = null;
    target.ivParaAdd = null;
    target.tvTextSpacing = null;
    target.ivTextMinus = null;
    target.sbTextProgress = null;
    target.ivTextAdd = null;
    target.tvLeftSpacing = null;
    target.ivLeftMinus = null;
    target.sbLeftProgress = null;
    target.ivLeftAdd = null;
    target.tvRightSpacing = null;
    target.ivRightMinus = null;
    target.sbRightProgress = null;
    target.ivRightAdd = null;
    target.tvTopSpacing = null;
    target.ivTopMinus = null;
    target.sbTopProgress = null;
    target.ivTopAdd = null;
    target.tvBottomSpacing = null;
    target.ivBottomMinus = null;
    target.sbBottomProgress = null;
    target.ivBottomAdd = null;
    target.tvNormalCom = null;
    target.tvTightCom = null;
    target.tvReset = null;
    target.vwNavigationBar = null;
  }
}
