/*
 * Connects LastVoiceAct's four view fields to the views with matching ids, looking them up under
 * the decor view unless a root is given. Each lookup is required and typed, so a missing id or a
 * wrong class fails while binding. unbind clears the fields and throws IllegalStateException if
 * the bindings were already cleared.
 */
package com.example.daybook.system.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class LastVoiceAct_ViewBinding implements Unbinder {
  private LastVoiceAct target;

  public LastVoiceAct_ViewBinding(LastVoiceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public LastVoiceAct_ViewBinding(LastVoiceAct target, View source) {
    this.target = target;

    target.imBack = Utils.findRequiredViewAsType(source, R.id.last_im_back, "field 'imBack'", ImageView.class);
    target.imClear = Utils.findRequiredViewAsType(source, R.id.last_clear, "field 'imClear'", ImageView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.last_lin_nodata, "field 'llNodata'", LinearLayout.class);
    target.rcAlbum = Utils.findRequiredViewAsType(source, R.id.last_rc, "field 'rcAlbum'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LastVoiceAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.imBack = null;
    target.imClear = null;
    target.llNodata = null;
    target.rcAlbum = null;
  }
}
