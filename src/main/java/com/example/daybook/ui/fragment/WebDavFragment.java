/*
 * Supplies the fragment_webdav layout and binds a LinearLayout row and a value TextView for each
 * of the server address, account and password, plus the restore row and its count views.
 */
package com.example.daybook.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;

/**
 * WebDav 备份设置
 */
public class WebDavFragment extends BaseFragment {

    @BindView(R.id.webdav_setting_webdav_url)
    LinearLayout llWebdavUrl;
    @BindView(R.id.tv_webdav_url)
    TextView tvWebdavUrl;
    @BindView(R.id.webdav_setting_webdav_account)
    LinearLayout llWebdavAccount;
    @BindView(R.id.tv_webdav_account)
    TextView tvWebdavAccount;
    @BindView(R.id.webdav_setting_webdav_password)
    LinearLayout llWebdavPassword;
    @BindView(R.id.tv_webdav_password)
    TextView tvWebdavPassword;
    /**
     * mLlRestoreNum and mTvRestoreNum are bound alongside the restore row for its count.
     */
    @BindView(R.id.webdav_setting_webdav_restore)
    LinearLayout llWebdavRestore;
    @BindView(R.id.ll_restore_num)
    LinearLayout mLlRestoreNum;
    @BindView(R.id.tv_restore_num)
    TextView mTvRestoreNum;

    @Override
    protected int getContentId() {
        return R.layout.fragment_webdav;
    }
}
