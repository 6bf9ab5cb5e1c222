/*
 * Binds the catalog fragment's container, chapter ListView, change_sort floating action button and
 * loading bar from a supplied root view, and nulls them on unbind.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CatalogFragment_ViewBinding implements Unbinder {
  private CatalogFragment target;

  public CatalogFragment_ViewBinding(CatalogFragment target, View source) {
    this.target = target;

    target.rlCatalog = Utils.findRequiredViewAsType(source, R.id.rl_catalog, "field 'rlCatalog'", RelativeLayout.class);
    target.lvChapterList = Utils.findRequiredViewAsType(source, R.id.lv_chapter_list, "field 'lvChapterList'", ListView.class);
    // The view with id change_sort must be a FloatingActionButton; any other widget type there
    // makes the cast check throw.
    target.fcChangeSort = Utils.findRequiredViewAsType(source, R.id.change_sort, "field 'fcChangeSort'", FloatingActionButton.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here the binding holds no fragment, so calling unbind again throws the exception above.
    this.target = null;

    target.rlCatalog = null;
    target.lvChapterList = null;
    target.fcChangeSort = null;
    target.pbLoading = null;
  }
}
