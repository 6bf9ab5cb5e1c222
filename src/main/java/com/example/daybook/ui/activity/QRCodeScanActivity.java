/*
 * Serves the QR code scanning screen from the activity_qrcode_scan layout. It declares
 * ButterKnife-annotated fields for the ZXing scanner view, the toolbar and the flashlight
 * controls.
 */
package com.example.daybook.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 扫描二维码
 */
public class QRCodeScanActivity extends BaseActivity {

    /**
     * The ZXing-based scanning view.
     */
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_flashlight)
    LinearLayout llFlashLight;
    @BindView(R.id.fab_flashlight)
    FloatingActionButton fabFlashlight;
    @BindView(R.id.tv_flashlight)
    TextView tvFlashlight;

    @Override
    protected int getContentId() {
        return R.layout.activity_qrcode_scan;
    }
}
