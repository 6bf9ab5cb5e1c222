/*
 * Inflates menu_auto_page into itself and binds the speed label, the speed SeekBar, the exit text
 * and the navigation-bar view. tvExitAutoPage is public, so code outside the package can reach it.
 */
package com.example.daybook.ui.popmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.daybook.R;

/**
 * 自动翻页菜单
 */
public class AutoPageMenu extends FrameLayout {

    @BindView(R.id.tv_auto_scroll_speed)
    TextView tvAutoPageSpeed;
    @BindView(R.id.sb_auto_scroll_progress)
    SeekBar sbAutoPageSpeed;
    @BindView(R.id.tv_exit_auto_page)
    public TextView tvExitAutoPage;
    @BindView(R.id.vwNavigationBar)
    View vwNavigationBar;

    public AutoPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate has to come first, because ButterKnife.bind looks up the ids in the children it
        // has just added.
        inflate(context, R.layout.menu_auto_page, this);
        ButterKnife.bind(this);
    }
}
