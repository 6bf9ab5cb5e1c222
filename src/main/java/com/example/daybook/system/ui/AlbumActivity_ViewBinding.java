/*
 * Connects AlbumActivity's five view fields to the views with matching ids under a root view,
 * which is the window's decor view unless one is given. Each lookup is required and typed, so a
 * missing id or a wrong view class fails at binding time with the field named in the message.
 * unbind nulls the fields and the target.
 */
package com.example.daybook.system.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.widget.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRlRefresh'", RefreshLayout.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type_list, "field 'rvType'", RecyclerView.class);
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_book_list, "field 'rvAlbum'", RecyclerView.class);
    target.srlAlbum = Utils.findRequiredViewAsType(source, R.id.srl_book_list, "field 'srlAlbum'", SmartRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.album_empty, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRefresh = null;
    target.rvType = null;
    target.rvAlbum = null;
    target.srlAlbum = null;
    target.mEmptyLayout = null;
  }
}
