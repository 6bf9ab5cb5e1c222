/*
 * Binds the scanner screen's five views to fields of QRCodeScanActivity and nulls them again on
 * unbind. These are the ZXingView camera preview, the toolbar and the flashlight controls. The
 * single-argument constructor searches from the window's decor view, so the content layout must
 * already be set.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.daybook.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws IllegalStateException if its id is missing or the view is not of the given
   * class, so the layout must provide all five.
   */
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target, View source) {
    this.target = target;

    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llFlashLight = Utils.findRequiredViewAsType(source, R.id.ll_flashlight, "field 'llFlashLight'", LinearLayout.class);
    target.fabFlashlight = Utils.findRequiredViewAsType(source, R.id.fab_flashlight, "field 'fabFlashlight'", FloatingActionButton.class);
    target.tvFlashlight = Utils.findRequiredViewAsType(source, R.id.tv_flashlight, "field 'tvFlashlight'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeScanActivity target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxingview = null;
    target.toolbar = null;
    target.llFlashLight = null;
    target.fabFlashlight = null;
    target.tvFlashlight = null;
  }
}
