/*
 * Fills the fragment's refresh container, type and book lists, book-list refresh layout and
 * loading bar from the root view passed in, and nulls them on unbind. Each lookup is required, so
 * a layout lacking any of these ids fails while the binding is being built.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.widget.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    // The field is typed as the app's RefreshLayout, so the view with id refresh_layout must be
    // that class or a subclass, otherwise the cast check throws with a message naming mRlRefresh.
    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRlRefresh'", RefreshLayout.class);
    target.rvTypeList = Utils.findRequiredViewAsType(source, R.id.rv_type_list, "field 'rvTypeList'", RecyclerView.class);
    target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rv_book_list, "field 'rvBookList'", RecyclerView.class);
    target.srlBookList = Utils.findRequiredViewAsType(source, R.id.srl_book_list, "field 'srlBookList'", SmartRefreshLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRefresh = null;
    target.rvTypeList = null;
    target.rvBookList = null;
    target.srlBookList = null;
    target.pbLoading = null;
  }
}
