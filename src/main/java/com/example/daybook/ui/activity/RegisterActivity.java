/*
 * Shows the registration screen from the activity_register layout. It declares
 * ButterKnife-annotated fields for the username, password, repeated-password and captcha inputs,
 * the captcha image, the register button, a tip text, and the agreement check box with its text.
 */
package com.example.daybook.ui.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_username)
    TextInputLayout etUsername;
    @BindView(R.id.et_password)
    TextInputLayout etPassword;
    @BindView(R.id.et_rp_password)
    TextInputLayout etRpPassword;
    @BindView(R.id.et_captcha)
    TextInputLayout etCaptcha;
    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_register_tip)
    TextView tvRegisterTip;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @Override
    protected int getContentId() {
        // The base class inflates this layout as the screen content.
        return R.layout.activity_register;
    }
}
