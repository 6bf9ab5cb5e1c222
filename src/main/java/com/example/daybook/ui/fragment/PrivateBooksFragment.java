/*
 * Supplies the fragment_private_books layout and binds its rows and switches; the class sets no
 * listeners.
 */
package com.example.daybook.ui.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;

/**
 * 私密书架设置
 */
public class PrivateBooksFragment extends BaseFragment {

    @BindView(R.id.rl_private_bookcase)
    RelativeLayout mRlPrivateBookcase;
    /**
     * There are two switches, mScPrivateBookcase and mScFingerprint, paired by name with the
     * mRlPrivateBookcase and mRlFingerprint rows; this class neither reads nor sets them.
     */
    @BindView(R.id.sc_private_bookcase)
    SwitchCompat mScPrivateBookcase;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_hide_books)
    LinearLayout mLlHideBooks;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout mRlChangePwd;
    @BindView(R.id.rl_fingerprint)
    RelativeLayout mRlFingerprint;
    @BindView(R.id.sc_fingerprint)
    SwitchCompat mScFingerprint;

    @Override
    protected int getContentId() {
        return R.layout.fragment_private_books;
    }
}
