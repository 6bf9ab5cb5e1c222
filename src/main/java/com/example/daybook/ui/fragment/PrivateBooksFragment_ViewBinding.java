/*
 * Binds seven views from a layout root to fields of PrivateBooksFragment. The constructor looks
 * each view up by id in the given source view and stores it on the fragment, and unbind later
 * clears the same fields. unbind may run only once per binding.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class PrivateBooksFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and kept only until unbind, where null marks the binding as spent.
   */
  private PrivateBooksFragment target;

  public PrivateBooksFragment_ViewBinding(PrivateBooksFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted string names the field in that error.
    target.mRlPrivateBookcase = Utils.findRequiredViewAsType(source, R.id.rl_private_bookcase, "field 'mRlPrivateBookcase'", RelativeLayout.class);
    target.mScPrivateBookcase = Utils.findRequiredViewAsType(source, R.id.sc_private_bookcase, "field 'mScPrivateBookcase'", SwitchCompat.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlHideBooks = Utils.findRequiredViewAsType(source, R.id.ll_hide_books, "field 'mLlHideBooks'", LinearLayout.class);
    target.mRlChangePwd = Utils.findRequiredViewAsType(source, R.id.rl_change_pwd, "field 'mRlChangePwd'", RelativeLayout.class);
    target.mRlFingerprint = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint, "field 'mRlFingerprint'", RelativeLayout.class);
    target.mScFingerprint = Utils.findRequiredViewAsType(source, R.id.sc_fingerprint, "field 'mScFingerprint'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    PrivateBooksFragment target = this.target;
    // A repeated unbind call ends here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references releases the views while the fragment object itself may still live
    // on.
    target.mRlPrivateBookcase = null;
    target.mScPrivateBookcase = null;
    target.mLlContent = null;
    target.mLlHideBooks = null;
    target.mRlChangePwd = null;
    target.mRlFingerprint = null;
    target.mScFingerprint = null;
  }
}
