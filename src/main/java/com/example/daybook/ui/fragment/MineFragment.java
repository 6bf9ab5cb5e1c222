/*
 * Supplies the fragment_mine layout and binds one RelativeLayout row per entry, plus the user name
 * text and the current theme mode text; no listeners are set in this class.
 */
package com.example.daybook.ui.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;

/**
 * 我的：账号、备份、同步、设置、主题、反馈和关于
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_rl_user)
    RelativeLayout mRlUser;
    /**
     * mTvUser and tvThemeModeSelect are the only text views; every other binding is a
     * RelativeLayout row.
     */
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.mine_rl_backup)
    RelativeLayout mRlBackup;
    @BindView(R.id.mine_rl_syn)
    RelativeLayout mRlSyn;
    @BindView(R.id.mine_rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.mine_rl_theme_mode)
    RelativeLayout mRlThemeMode;
    @BindView(R.id.tv_theme_mode_select)
    TextView tvThemeModeSelect;
    @BindView(R.id.mine_rl_feedback)
    RelativeLayout mRlFeedback;
    @BindView(R.id.mine_rl_about)
    RelativeLayout mRlAbout;

    @Override
    protected int getContentId() {
        return R.layout.fragment_mine;
    }
}
