/*
 * Inflates menu_brightness_eye into this FrameLayout and binds its views: a follow-system row and
 * CircleCheckBox, the brightness SeekBar, an eye-protection row with its CircleCheckBox and
 * SeekBar, and the navigation-bar view.
 */
package com.example.daybook.ui.popmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.daybook.R;
import com.example.daybook.widget.CircleCheckBox;

/**
 * 亮度与护眼菜单
 */
public class BrightnessEyeMenu extends FrameLayout {

    @BindView(R.id.ll_follow_sys)
    LinearLayout llFollowSys;
    @BindView(R.id.cb_follow_sys)
    CircleCheckBox cbFollowSys;
    @BindView(R.id.sb_brightness_progress)
    SeekBar sbBrightness;
    @BindView(R.id.ll_protect_eye)
    LinearLayout llProtectEye;
    @BindView(R.id.cb_protect_eye)
    CircleCheckBox cbProtectEye;
    @BindView(R.id.sb_protect_eye)
    SeekBar sbProtectEye;
    @BindView(R.id.vwNavigationBar)
    View vwNavigationBar;

    /**
     * Only the (Context, AttributeSet) constructor exists, the one LayoutInflater calls when this
     * view is declared in XML.
     */
    public BrightnessEyeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_brightness_eye, this);
        ButterKnife.bind(this);
    }
}
