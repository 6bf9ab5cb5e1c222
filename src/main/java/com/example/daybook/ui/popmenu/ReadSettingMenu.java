/*
 * Inflates menu_read_setting into this FrameLayout and binds its controls: the text size minus,
 * value and plus views, tvSwitchST and the font entry, five line-spacing views and tvIntent. It
 * also binds six style swatches, the auto page, page mode, tvHVScreen and more-setting entries,
 * and the navigation-bar view. Four fields are public so code outside the package can reach them:
 * tvLineSpacing0, ivCustomStyle, tvAutoPage and tvMoreSetting.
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
import com.example.daybook.widget.custom.CircleImageView;

/**
 * 阅读设置菜单：字号、间距、样式，以及自动翻页、自定义排版和样式、更多设置的入口
 */
public class ReadSettingMenu extends FrameLayout {

    @BindView(R.id.tv_reduce_text_size)
    TextView tvReduceTextSize;
    @BindView(R.id.tv_text_size)
    TextView tvTextSize;
    @BindView(R.id.tv_increase_text_size)
    TextView tvIncreaseTextSize;
    @BindView(R.id.tv_switch_st)
    TextView tvSwitchST;
    @BindView(R.id.tv_text_font)
    TextView tvTextFont;
    /**
     * The line-spacing choices are bound as plain View, numbered 4 down to 0, and only
     * tvLineSpacing0 is public.
     */
    @BindView(R.id.iv_line_spacing4)
    View ivLineSpacing4;
    @BindView(R.id.iv_line_spacing3)
    View ivLineSpacing3;
    @BindView(R.id.iv_line_spacing2)
    View ivLineSpacing2;
    @BindView(R.id.tv_line_spacing1)
    View tvLineSpacing1;
    @BindView(R.id.tv_line_spacing0)
    public View tvLineSpacing0;
    @BindView(R.id.tv_intent)
    TextView tvIntent;
    /**
     * The five preset swatches are CircleImageView, while the custom one, ivCustomStyle, is a
     * plain ImageView.
     */
    @BindView(R.id.iv_common_style)
    CircleImageView ivCommonStyle;
    @BindView(R.id.iv_leather_style)
    CircleImageView ivLeatherStyle;
    @BindView(R.id.iv_protect_eye_style)
    CircleImageView ivProtectEyeStyle;
    @BindView(R.id.iv_breen_style)
    CircleImageView ivBreenStyle;
    @BindView(R.id.iv_blue_deep_style)
    CircleImageView ivBlueStyle;
    @BindView(R.id.iv_custom_style)
    public ImageView ivCustomStyle;
    @BindView(R.id.read_tv_auto_page)
    public TextView tvAutoPage;
    @BindView(R.id.read_tv_page_mode)
    TextView tvPageMode;
    @BindView(R.id.read_tv_hv_screen)
    TextView tvHVScreen;
    @BindView(R.id.read_tv_more_setting)
    public TextView tvMoreSetting;
    @BindView(R.id.vwNavigationBar)
    View vwNavigationBar;

    public ReadSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_read_setting, this);
        ButterKnife.bind(this);
    }
}
