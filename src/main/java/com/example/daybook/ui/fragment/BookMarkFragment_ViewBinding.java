/*
 * Binds the fragment's bookmark ListView from a given root view and clears that field on unbind,
 * which may be called only once per binding.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class BookMarkFragment_ViewBinding implements Unbinder {
  private BookMarkFragment target;

  public BookMarkFragment_ViewBinding(BookMarkFragment target, View source) {
    this.target = target;

    target.lvBookmarkList = Utils.findRequiredViewAsType(source, R.id.lv_bookmark_list, "field 'lvBookmarkList'", ListView.class);
  }

  @Override
  public void unbind() {
    BookMarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the field makes any later unbind hit the check above.
    this.target = null;

    target.lvBookmarkList = null;
  }
}
