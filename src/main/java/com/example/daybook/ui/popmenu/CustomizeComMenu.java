/*
 * Inflates menu_customize_com into this FrameLayout and binds seven spacing rows: line, paragraph,
 * text, left, right, top and bottom. Each row has a value label, a minus icon, a SeekBar and a
 * plus icon. Three text views named normal, tight and reset and the navigation-bar view are bound
 * as well. No listeners or values are set here, and all fields are package-private, so only code
 * in this package can reach them.
 */
package com.example.daybook.ui.popmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.daybook.R;

/**
 * 自定义排版菜单：行距、段距、字距和四边的边距
 */
public class CustomizeComMenu extends FrameLayout {

    /**
     * Line spacing row; the six rows after it repeat the same label, minus, SeekBar, plus order.
     */
    @BindView(R.id.tv_line_spacing)
    TextView tvLineSpacing;
    @BindView(R.id.iv_line_minus)
    ImageView ivLineMinus;
    @BindView(R.id.sb_line_progress)
    SeekBar sbLineProgress;
    @BindView(R.id.iv_line_add)
    ImageView ivLineAdd;
    @BindView(R.id.tv_para_spacing)
    TextView tvParaSpacing;
    @BindView(R.id.iv_para_minus)
    ImageView ivParaMinus;
    @BindView(R.id.sb_para_progress)
    SeekBar sbParaProgress;
    @BindView(R.id.iv_para_add)
    ImageView ivParaAdd;
    @BindView(R.id.tv_text_spacing)
    TextView tvTextSpacing;
    @BindView(R.id.iv_text_minus)
    ImageView ivTextMinus;
    @BindView(R.id.sb_text_progress)
    SeekBar sbTextProgress;
    @BindView(R.id.iv_text_add)
    ImageView ivTextAdd;
    /**
     * The four margin rows run left, right, top, bottom.
     */
    @BindView(R.id.tv_left_spacing)
    TextView tvLeftSpacing;
    @BindView(R.id.iv_left_minus)
    ImageView ivLeftMinus;
    @BindView(R.id.sb_left_progress)
    SeekBar sbLeftProgress;
    @BindView(R.id.iv_left_add)
    ImageView ivLeftAdd;
    @BindView(R.id.tv_right_spacing)
    TextView tvRightSpacing;
    @BindView(R.id.iv_right_minus)
    ImageView ivRightMinus;
    @BindView(R.id.sb_right_progress)
    SeekBar sbRightProgress;
    @BindView(R.id.iv_right_add)
    ImageView ivRightAdd;
    @BindView(R.id.tv_top_spacing)
    TextView tvTopSpacing;
    @BindView(R.id.iv_top_minus)
    ImageView ivTopMinus;
    @BindView(R.id.sb_top_progress)
    SeekBar sbTopProgress;
    @BindView(R.id.iv_top_add)
    ImageView ivTopAdd;
    @BindView(R.id.tv_bottom_spacing)
    TextView tvBottomSpacing;
    @BindView(R.id.iv_bottom_minus)
    ImageView ivBottomMinus;
    @BindView(R.id.sb_bottom_progress)
    SeekBar sbBottomProgress;
    @BindView(R.id.iv_bottom_add)
    ImageView ivBottomAdd;
    /**
     * tvNormalCom, tvTightCom and tvReset follow the rows; nothing in this class acts on them.
     */
    @BindView(R.id.tv_normal_com)
    TextView tvNormalCom;
    @BindView(R.id.tv_tight_com)
    TextView tvTightCom;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.vwNavigationBar)
    View vwNavigationBar;

    public CustomizeComMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation into this view has to come before ButterKnife.bind, which resolves all 32 ids
        // from the inflated children.
        inflate(context, R.layout.menu_customize_com, this);
        ButterKnife.bind(this);
    }
}
