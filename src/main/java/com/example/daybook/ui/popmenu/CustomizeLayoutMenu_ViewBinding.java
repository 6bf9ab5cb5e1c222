/*
 * Looks up the child views of a CustomizeLayoutMenu by resource id and stores them in its fields,
 * then sets those fields back to null on unbind. The constructor fills all nine fields from one
 * source view, and unbind empties them and releases the menu. Binding must come first, and unbind
 * may run only once per binder.
 */
package com.example.daybook.ui.popmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.widget.CircleCheckBox;
import com.example.daybook.widget.HorizontalListView;

public class CustomizeLayoutMenu_ViewBinding implements Unbinder {
  private CustomizeLayoutMenu target;

  public CustomizeLayoutMenu_ViewBinding(CustomizeLayoutMenu target) {
    // Uses the menu itself as the view tree to search, so its layout must already be inflated when
    // this runs.
    this(target, target);
  }

  public CustomizeLayoutMenu_ViewBinding(CustomizeLayoutMenu target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if source has no view with that id
    // or the view is not of the given type, so renaming or retyping any of these ids in the layout
    // makes construction fail.
    target.ivBgColor = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'ivBgColor'", ImageView.class);
    target.ivFontColor = Utils.findRequiredViewAsType(source, R.id.iv_font_color, "field 'ivFontColor'", ImageView.class);
    target.cbShareLayout = Utils.findRequiredViewAsType(source, R.id.cb_share_layout, "field 'cbShareLayout'", CircleCheckBox.class);
    target.bgImgList = Utils.findRequiredViewAsType(source, R.id.bgImgList, "field 'bgImgList'", HorizontalListView.class);
    target.tvSaveLayout = Utils.findRequiredViewAsType(source, R.id.tv_save_layout, "field 'tvSaveLayout'", TextView.class);
    target.tvImportLayout = Utils.findRequiredViewAsType(source, R.id.tv_import_layout, "field 'tvImportLayout'", TextView.class);
    target.tvExportLayout = Utils.findRequiredViewAsType(source, R.id.tv_export_layout, "field 'tvExportLayout'", TextView.class);
    target.tvResetLayout = Utils.findRequiredViewAsType(source, R.id.tv_reset_layout, "field 'tvResetLayout'", TextView.class);

    // No type is requested here, so the field receives the view as a plain View with no cast.
    target.vwNavigationBar = Utils.findRequiredView(source, R.id.vwNavigationBar, "field 'vwNavigationBar'");
  }

  @Override
  public void unbind() {
    CustomizeLayoutMenu target = this.target;
    // this.target is null only after an earlier unbind, so a second call fails here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgColor = null;
    target.ivFontColor = null;
    target.cbShareLayout = null;
    target.bgImgList = null;
    target.tvSaveLayout = null;
    target.tvImportLayout = null;
    target.tvExportLayout = null;
    target.tvResetLayout = null;

    target.vwNavigationBar = null;
  }
}
