/*
 * Connects nine views of a layout root to fields of WebDavFragment, covering the URL, account,
 * password and restore entries. The constructor must receive a root that contains every listed id.
 * After that, the fragment can read or change these views directly until unbind nulls them. The
 * binding keeps the fragment only so that unbind can reach it once.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

public class WebDavFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private WebDavFragment target;

  public WebDavFragment_ViewBinding(WebDavFragment target, View source) {
    this.target = target;

    // Containers are bound as LinearLayout and text displays as TextView. A missing id or a
    // mismatched type makes the lookup throw, naming the field through the quoted string.
    target.llWebdavUrl = Utils.findRequiredViewAsType(source, R.id.webdav_setting_webdav_url, "field 'llWebdavUrl'", LinearLayout.class);
    target.tvWebdavUrl = Utils.findRequiredViewAsType(source, R.id.tv_webdav_url, "field 'tvWebdavUrl'", TextView.class);
    target.llWebdavAccount = Utils.findRequiredViewAsType(source, R.id.webdav_setting_webdav_account, "field 'llWebdavAccount'", LinearLayout.class);
    target.tvWebdavAccount = Utils.findRequiredViewAsType(source, R.id.tv_webdav_account, "field 'tvWebdavAccount'", TextView.class);
    target.llWebdavPassword = Utils.findRequiredViewAsType(source, R.id.webdav_setting_webdav_password, "field 'llWebdavPassword'", LinearLayout.class);
    target.tvWebdavPassword = Utils.findRequiredViewAsType(source, R.id.tv_webdav_password, "field 'tvWebdavPassword'", TextView.class);
    target.llWebdavRestore = Utils.findRequiredViewAsType(source, R.id.webdav_setting_webdav_restore, "field 'llWebdavRestore'", LinearLayout.class);
    target.mLlRestoreNum = Utils.findRequiredViewAsType(source, R.id.ll_restore_num, "field 'mLlRestoreNum'", LinearLayout.class);
    target.mTvRestoreNum = Utils.findRequiredViewAsType(source, R.id.tv_restore_num, "field 'mTvRestoreNum'", TextView.class);
  }

  @Override
  public void unbind() {
    WebDavFragment target = this.target;
    // The reference is read into a local, checked, then cleared before the fields are nulled, so a
    // second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that touches these fields sees null, so it must not use them
    // after unbind.
    target.llWebdavUrl = null;
    target.tvWebdavUrl = null;
    target.llWebdavAccount = null;
    target.tvWebdavAccount = null;
    target.llWebdavPassword = null;
    target.tvWebdavPassword = null;
    target.llWebdavRestore = null;
    target.mLlRestoreNum = null;
    target.mTvRestoreNum = null;
  }
}
