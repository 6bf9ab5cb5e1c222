/*
 * Inflates menu_customize_layout into this FrameLayout and binds its views: the background-color
 * and font-color image views, a share CircleCheckBox, a HorizontalListView of background images,
 * four text actions (save, import, export, reset) and the navigation-bar view.
 */
package com.example.daybook.ui.popmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.daybook.R;
import com.example.daybook.widget.CircleCheckBox;
import com.example.daybook.widget.HorizontalListView;

/**
 * 自定义阅读样式菜单：背景、字色和背景图片
 */
public class CustomizeLayoutMenu extends FrameLayout {

    @BindView(R.id.iv_bg_color)
    ImageView ivBgColor;
    @BindView(R.id.iv_font_color)
    ImageView ivFontColor;
    @BindView(R.id.cb_share_layout)
    CircleCheckBox cbShareLayout;
    @BindView(R.id.bgImgList)
    HorizontalListView bgImgList;
    /**
     * The four action text views are package-private and get no listener in this class.
     */
    @BindView(R.id.tv_save_layout)
    TextView tvSaveLayout;
    @BindView(R.id.tv_import_layout)
    TextView tvImportLayout;
    @BindView(R.id.tv_export_layout)
    TextView tvExportLayout;
    @BindView(R.id.tv_reset_layout)
    TextView tvResetLayout;
    @BindView(R.id.vwNavigationBar)
    View vwNavigationBar;

    public CustomizeLayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_customize_layout, this);
        ButterKnife.bind(this);
    }
}
