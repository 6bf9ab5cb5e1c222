/*
 * Hosts three panels in one layout: phone-and-password login, password reset and registration. It
 * moves between them with AnimalUtil and tracks the visible one in yemian, so that back() and the
 * back key return to login. The reset and registration panels each run the same chain of Retrofit
 * calls built by ServiceGenerator: check the phone with the server, request a code, verify a
 * six-character code, then submit a password of at least eight characters that matches its
 * confirmation. Shared flags record how far each chain has got; text watchers read them to enable
 * buttons, and mHandler reads them while running a once-per-second countdown, message 1 for reset
 * and message 2 for registration. A successful login stores the token and credentials, fetches
 * user info, broadcasts "add" and finishes with RESULT_OK.
 */
package com.example.daybook.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.entity.LoginEntity;
import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.entity.UserEntity;
import com.example.daybook.system.interfaceservice.CheckForService;
import com.example.daybook.system.interfaceservice.CheckRegService;
import com.example.daybook.system.interfaceservice.ForFaSongService;
import com.example.daybook.system.interfaceservice.ForService;
import com.example.daybook.system.interfaceservice.ForYanZhengService;
import com.example.daybook.system.interfaceservice.LoginService;
import com.example.daybook.system.interfaceservice.RegFaSongService;
import com.example.daybook.system.interfaceservice.RegService;
import com.example.daybook.system.interfaceservice.RegYanZhengService;
import com.example.daybook.system.interfaceservice.UserService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.AnimalUtil;
import com.example.daybook.system.util.DengdaiDialog;
import com.example.daybook.system.util.ListDataSave;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.ExEditText;
import com.example.daybook.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so that one onClick serves the back arrow, the two panel links, both
 * send-code buttons and the rows R.id.qqlin and R.id.weixinlin. All other controls get their own
 * anonymous listeners in the init methods.
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {
    /**
     * Which panel is on screen: 1 for login, 2 for reset, 3 for registration. onClick sets it to 2
     * or 3 when a panel link is tapped, and back() and onKeyDown read it to decide whether to
     * finish or to slide the login panel back in.
     */
    private int yemian = 1;
    /**
     * Seconds left on the reset panel's resend countdown. forfasongchenggong sets it to 120 and
     * each message-1 tick lowers it by one, so the first tick after a send shows "119S".
     */
    private int daojishi1 = 120;
    /**
     * Seconds left on the registration countdown. It mirrors daojishi1 but is set by
     * regfasongchenggong and lowered by message-2 ticks.
     */
    private int daojishi2 = 120;
    /**
     * Becomes true after the first successful reset code send. From then on the phone watcher
     * stops re-evaluating the send button, the code watcher may enable verification, and later
     * sends do not start a second message-1 chain.
     */
    private boolean isForFaSong = false;
    /**
     * Registration counterpart of isForFaSong, set by regfasongchenggong and cleared only by
     * regreset.
     */
    private boolean isRegFaSong = false;
    /**
     * Waiting dialog shown before most requests. Each Retrofit callback in this class cancels it
     * first, except those in getUserInfo.
     */
    private DengdaiDialog mDengdaiDialog;
    /**
     * Set once the server accepts the reset code. The next message-1 tick then shows the success
     * label and does not reschedule itself, which ends the countdown chain.
     */
    private boolean isForYanZheng = false;
    /**
     * Registration counterpart of isForYanZheng, read by the message-2 branch of mHandler.
     */
    private boolean isRegYanZheng = false;

    /**
     * Eye-toggle state of the login password field: 0 means masked, 1 means shown. The click
     * listener flips it and swaps the icon and input type together.
     */
    private int loginyanjing = 0;

    /**
     * Eye-toggle states for the reset panel's two password fields, with the same 0/1 meaning as
     * loginyanjing. forreset puts both back to 0.
     */
    private int foryanjing1 = 0, foryanjing2 = 0;

    /**
     * Eye-toggle states for the registration panel's two password fields. regreset puts both back
     * to 0.
     */
    private int regyanjing1 = 0, regyanjing2 = 0;

    /**
     * Builds the screen. The dialog is created before the init methods, because their listeners
     * and callbacks call show and cancel on it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A transparent status bar plus LAYOUT_FULLSCREEN lets the layout draw behind the status
        // bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mDengdaiDialog = new DengdaiDialog(this, "请稍候");
        // initView also posts the delayed background animation to mHandler, so that runnable is
        // cleared too when finish() empties the handler.
        initView();
        initLoginView();
        initForget();
        initReg();
    }

    /**
     * Puts the reset panel back to its step-one state after a successful password change.
     * fortijiao calls it after back(), then removes pending message-1 ticks itself.
     */
    private void forreset() {
        // The flags are cleared before the fields are emptied below, so the text watchers fired by
        // those setText calls take their not-yet-sent branches.
        isForYanZheng = false;
        isForFaSong = false;
        foryanjing1 = 0;
        foryanjing2 = 0;
        ImageView forinjingim1 = findViewById(R.id.for_yanjing1);
        ImageView forinjingim2 = findViewById(R.id.for_yanjing2);
        EditText psdet1 = findViewById(R.id.for_confirm1);
        EditText psdet2 = findViewById(R.id.for_confirm2);
        // Re-masks both password fields and resets their eye icons, matching foryanjing1 and
        // foryanjing2, which were just set back to 0.
        forinjingim1.setImageResource(R.drawable.yanjing_nm);
        forinjingim2.setImageResource(R.drawable.yanjing_nm);
        psdet1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        psdet2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        TextView oneTv = findViewById(R.id.for_one);
        TextView twoTv = findViewById(R.id.for_two);
        TextView threeTv = findViewById(R.id.for_three);
        EditText phoneet = findViewById(R.id.for_phone);
        EditText yanzhengtv2 = findViewById(R.id.for_et_yanzheng);
        TextView querentv = findViewById(R.id.for_querentv);
        TextView yanzhengtv = findViewById(R.id.for_yanzheng);
        LinearLayout qurenLin2 = findViewById(R.id.for_queren_lin);
        TextView fasongtv = findViewById(R.id.for_fasong);
        TextView daojishitv = findViewById(R.id.for_daojishi);
        // Step one is highlighted again, steps two and three are white, as in the fresh layout.
        oneTv.setTextColor(getResources().getColor(R.color.chengse));
        twoTv.setTextColor(getResources().getColor(R.color.white));
        threeTv.setTextColor(getResources().getColor(R.color.white));
        fasongtv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        fasongtv.setText("发送");
        fasongtv.setVisibility(View.VISIBLE);
        fasongtv.setEnabled(true);
        daojishitv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        // Zeroes the counter; any tick still queued is removed by the caller right after this
        // method returns.
        daojishi1 = 0;
        daojishitv.setVisibility(View.GONE);
        phoneet.setText("");
        yanzhengtv2.setText("");
        psdet1.setText("");
        psdet2.setText("");
        // Undoes the setFocusable(false) applied by foryanzhengchenggong, so the phone and code
        // fields can be edited again. Both focusable flags are restored because
        // setFocusable(false) clears touch-mode focusability as well.
        phoneet.setFocusable(true);
        yanzhengtv2.setFocusable(true);
        psdet1.setFocusable(true);
        psdet2.setFocusable(true);
        phoneet.setFocusableInTouchMode(true);
        yanzhengtv2.setFocusableInTouchMode(true);
        psdet1.setFocusableInTouchMode(true);
        psdet2.setFocusableInTouchMode(true);
        // The confirm button stays disabled until both password fields hold text again. The verify
        // button is shown, and the password row is hidden until the next successful verification.
        querentv.setEnabled(false);
        yanzhengtv.setEnabled(false);
        yanzhengtv.setVisibility(View.VISIBLE);
        qurenLin2.setVisibility(View.GONE);
    }

    /**
     * Registration twin of forreset, called from regtijiao's success path before message-2 ticks
     * are removed.
     */
    private void regreset() {
        // As in forreset, the flags go first, so the watchers fired by the setText("") calls below
        // see the panel as not yet sent.
        isRegYanZheng = false;
        isRegFaSong = false;
        regyanjing1 = 0;
        regyanjing2 = 0;
        ImageView yanjingim1 = findViewById(R.id.reg_yanjing1);
        ImageView yanjingim2 = findViewById(R.id.reg_yanjing2);
        EditText psdet1 = findViewById(R.id.reg_confirm1);
        EditText psdet2 = findViewById(R.id.reg_confirm2);
        yanjingim1.setImageResource(R.drawable.yanjing_nm);
        yanjingim2.setImageResource(R.drawable.yanjing_nm);
        psdet1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        psdet2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        TextView oneTv = findViewById(R.id.reg_one);
        TextView twoTv = findViewById(R.id.reg_two);
        TextView threeTv = findViewById(R.id.reg_three);
        EditText phoneet = findViewById(R.id.reg_phone);
        EditText yanzhengtv2 = findViewById(R.id.reg_et_yanzheng);
        TextView yanzhengtv = findViewById(R.id.reg_yanzheng);
        TextView yanzhenget = findViewById(R.id.reg_yanzheng);
        LinearLayout zhuceLin = findViewById(R.id.reg_lin_zhuce);
        TextView fasongtv = findViewById(R.id.reg_fasong);
        TextView daojishitv = findViewById(R.id.reg_daojishi);
        oneTv.setTextColor(getResources().getColor(R.color.chengse));
        twoTv.setTextColor(getResources().getColor(R.color.white));
        threeTv.setTextColor(getResources().getColor(R.color.white));
        fasongtv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        fasongtv.setText("发送");
        fasongtv.setVisibility(View.VISIBLE);
        fasongtv.setEnabled(true);
        daojishitv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        // Counter zeroed; regtijiao removes any queued message-2 tick once this returns.
        daojishi2 = 0;
        daojishitv.setVisibility(View.GONE);
        phoneet.setText("");
        yanzhengtv2.setText("");
        psdet1.setText("");
        psdet2.setText("");
        // Restores focusability removed by regYanZhengChengGong after verification.
        phoneet.setFocusable(true);
        yanzhengtv2.setFocusable(true);
        psdet1.setFocusable(true);
        psdet2.setFocusable(true);
        phoneet.setFocusableInTouchMode(true);
        yanzhengtv2.setFocusableInTouchMode(true);
        psdet1.setFocusableInTouchMode(true);
        psdet2.setFocusableInTouchMode(true);
        yanzhengtv.setEnabled(false);
        yanzhenget.setEnabled(false);
        yanzhenget.setVisibility(View.VISIBLE);
        // Hides the password-and-register row until a code is verified again.
        zhuceLin.setVisibility(View.GONE);
    }

    /**
     * Wires the registration panel: phone and code watchers gate the send and verify buttons, the
     * password watchers gate the register button, and the eye icons toggle masking. The send
     * button is routed through the activity's shared onClick.
     */
    private void initReg() {
        LinearLayout zhuceLin = findViewById(R.id.reg_lin_zhuce);
        TextView oneTv = findViewById(R.id.reg_one);
        TextView twoTv = findViewById(R.id.reg_two);
        TextView threeTv = findViewById(R.id.reg_three);
        TextView fasongTv = findViewById(R.id.reg_fasong);
        TextView daojishiTv = findViewById(R.id.reg_daojishi);
        TextView yazhengTv = findViewById(R.id.reg_yanzheng);
        EditText phoneet = findViewById(R.id.reg_phone);
        EditText yanzhengtv2 = findViewById(R.id.reg_et_yanzheng);
        EditText psdet1 = findViewById(R.id.reg_confirm1);
        EditText psdet2 = findViewById(R.id.reg_confirm2);
        TextView zhucetv = findViewById(R.id.reg_regist);
        ImageView yanjingim1 = findViewById(R.id.reg_yanjing1);
        ImageView yanjingim2 = findViewById(R.id.reg_yanjing2);
        // Re-evaluates the send button on every phone edit, but only until the first code is sent.
        // After that, mHandler's message-2 ticks control the button.
        phoneet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isRegFaSong) {
                    String phoneString = s.toString();
                    if (phoneString != null && "" != phoneString) {
                        // A leading 1 followed by exactly ten digits: "13800000000" turns the
                        // button orange and enables it, while "1380000" or "23800000000" greys it
                        // out. onClick later applies a stricter carrier-prefix pattern before
                        // anything is sent.
                        String pattern = "[1]\\d{10}";
                        if (phoneString.matches(pattern)) {
                            if (phoneString.length() == 11) {
                                fasongTv.setText("发送");
                                fasongTv.setBackgroundColor(getResources().getColor(R.color.chengse));
                                fasongTv.setEnabled(true);
                            } else {
                                fasongTv.setText("发送");
                                fasongTv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                                fasongTv.setEnabled(false);
                            }
                        } else {
                            fasongTv.setText("发送");
                            fasongTv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            fasongTv.setEnabled(false);
                        }

                    }
                }
            }
        });
        // Verification becomes possible only after a code was sent and the field holds exactly six
        // characters. For example, "12345" disables the button and "123456" enables it.
        yanzhengtv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String yanzhengmaString = s.toString();
                if (isRegFaSong) {
                    if (yanzhengmaString != null && "" != yanzhengmaString) {
                        if (yanzhengmaString.length() == 6) {
                            yazhengTv.setEnabled(true);
                        } else {
                            yazhengTv.setEnabled(false);
                        }
                    } else {
                        yazhengTv.setEnabled(false);
                    }
                } else {
                    yazhengTv.setEnabled(false);
                }

            }
        });
        // Handled by the R.id.reg_fasong case of onClick, which checks the phone pattern and
        // starts checkReg.
        fasongTv.setOnClickListener(this);
        // Re-checks the six-character length at click time before showing the dialog.
        // regYanZheng's callback cancels the dialog whatever the outcome.
        yazhengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = yanzhengtv2.getText().toString();
                if (code != null && code.length() == 6) {
                    mDengdaiDialog.show();
                    regYanZheng(code);
                } else {
                    ToastUtils.show("请输入6位验证码");
                }
            }
        });
        // Keeps the cursor at the end on each change and enables registration only when both
        // password fields are non-empty. Emptying either field disables it again.
        psdet1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end of the field after every change; see
                // guangbiaoweizhi.
                guangbiaoweizhi(psdet1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    zhucetv.setEnabled(false);
                } else {
                    // Enabling checks the other field, so typing into the first field while the
                    // second is empty leaves the button disabled.
                    if (!psdet2.getText().toString().equals("")) {
                        zhucetv.setEnabled(true);
                    }
                }
            }
        });
        psdet2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                guangbiaoweizhi(psdet2);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    zhucetv.setEnabled(false);
                } else {
                    if (!psdet1.getText().toString().equals("")) {
                        zhucetv.setEnabled(true);
                    }
                }
            }
        });
        // The eye icon for each password field is visible only while that field has focus.
        psdet1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    yanjingim1.setVisibility(View.VISIBLE);
                } else {
                    yanjingim1.setVisibility(View.GONE);
                }
            }
        });
        psdet2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    yanjingim2.setVisibility(View.VISIBLE);
                } else {
                    yanjingim2.setVisibility(View.GONE);
                }

            }
        });
        // Flips regyanjing1 and swaps between a visible-password type and a masked text type. The
        // icon and the flag always change together, so the icon matches the masking.
        yanjingim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regyanjing1 == 0) {
                    yanjingim1.setImageResource(R.drawable.yanjing_om);
                    regyanjing1 = 1;
                    psdet1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjingim1.setImageResource(R.drawable.yanjing_nm);
                    regyanjing1 = 0;
                    psdet1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        yanjingim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regyanjing2 == 0) {
                    yanjingim2.setImageResource(R.drawable.yanjing_om);
                    regyanjing2 = 1;
                    psdet2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjingim2.setImageResource(R.drawable.yanjing_nm);
                    regyanjing2 = 0;
                    psdet2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        // Validates the two passwords and, if they pass, submits the registration; see
        // registpanduan.
        zhucetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registpanduan();
            }
        });
    }

    /**
     * Moves the reset panel to step three after the server accepts the code. It locks the phone
     * and code fields, hides the verify button, sets isForYanZheng so the next tick shows the
     * success label and ends the countdown, and slides in the new-password row.
     */
    private void foryanzhengchenggong() {
        LinearLayout qurenLin = findViewById(R.id.for_queren_lin);
        TextView twoTv = findViewById(R.id.for_two);
        TextView threeTv = findViewById(R.id.for_three);
        TextView fasongTv = findViewById(R.id.for_fasong);
        TextView daojishiTv = findViewById(R.id.for_daojishi);
        TextView yanzhengTv = findViewById(R.id.for_yanzheng);
        EditText phoneet = findViewById(R.id.for_phone);
        EditText yanzhengtv2 = findViewById(R.id.for_et_yanzheng);
        // Making the fields unfocusable keeps the verified phone and code from being edited before
        // fortijiao reads them.
        phoneet.setFocusable(false);
        fasongTv.setEnabled(false);
        fasongTv.setText("发送成功");
        yanzhengTv.setVisibility(View.GONE);
        isForYanZheng = true;
        yanzhengtv2.setFocusable(false);
        twoTv.setTextColor(getResources().getColor(R.color.white));
        // Only steps two and three are recoloured here; step one was already set to white by
        // forfasongchenggong.
        threeTv.setTextColor(getResources().getColor(R.color.chengse));
        qurenLin.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.douyuqiandao_anim);
        qurenLin.startAnimation(animation);
    }

    /**
     * Registration counterpart of foryanzhengchenggong: locks the phone and code, sets
     * isRegYanZheng, highlights step three and animates in the password-and-register row.
     */
    private void regYanZhengChengGong() {
        LinearLayout zhuceLin = findViewById(R.id.reg_lin_zhuce);
        TextView oneTv = findViewById(R.id.reg_one);
        TextView twoTv = findViewById(R.id.reg_two);
        TextView threeTv = findViewById(R.id.reg_three);
        TextView fasongTv = findViewById(R.id.reg_fasong);
        TextView daojishiTv = findViewById(R.id.reg_daojishi);
        TextView yanzhengTv = findViewById(R.id.reg_yanzheng);
        EditText phoneet = findViewById(R.id.reg_phone);
        EditText yanzhengtv2 = findViewById(R.id.reg_et_yanzheng);
        phoneet.setFocusable(false);
        fasongTv.setEnabled(false);
        fasongTv.setText("发送成功");
        yanzhengTv.setVisibility(View.GONE);
        isRegYanZheng = true;
        yanzhengtv2.setFocusable(false);
        oneTv.setTextColor(getResources().getColor(R.color.white));
        twoTv.setTextColor(getResources().getColor(R.color.white));
        threeTv.setTextColor(getResources().getColor(R.color.chengse));
        zhuceLin.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.douyuqiandao_anim);
        zhuceLin.startAnimation(animation);
    }

    /**
     * Client-side password rules before a reset is submitted. "abcdefgh"/"abcdefgh" is submitted,
     * "abcdefgh"/"abcdefgi" gets the mismatch toast, and "abc"/"abc" or "abcdefgh"/"abc" gets the
     * length toast, because the mismatch message needs both fields to reach eight characters.
     */
    private void forpanduan() {
        EditText phoneet = findViewById(R.id.for_phone);
        EditText yanzhengtv2 = findViewById(R.id.for_et_yanzheng);
        EditText psdet1 = findViewById(R.id.for_confirm1);
        EditText psdet2 = findViewById(R.id.for_confirm2);
        String mima1 = psdet1.getText().toString();
        String mima2 = psdet2.getText().toString();
        if (mima1.equals(mima2) && mima1.length() >= 8) {
            mDengdaiDialog.show();
            fortijiao(phoneet, yanzhengtv2, psdet1);
        } else if (mima1.length() >= 8 && mima2.length() >= 8) {
            ToastUtils.show("密码不一致");
        } else {
            ToastUtils.show("密码长度不得小于8位");
        }
    }

    /**
     * Same rules as forpanduan applied to the registration fields, leading to regtijiao when they
     * pass.
     */
    private void registpanduan() {
        EditText phoneet = findViewById(R.id.reg_phone);
        EditText yanzhengtv2 = findViewById(R.id.reg_et_yanzheng);
        EditText psdet1 = findViewById(R.id.reg_confirm1);
        EditText psdet2 = findViewById(R.id.reg_confirm2);
        String mima1 = psdet1.getText().toString();
        String mima2 = psdet2.getText().toString();
        if (mima1.equals(mima2) && mima1.length() >= 8) {
            mDengdaiDialog.show();
            regtijiao(phoneet, yanzhengtv2, psdet1);
        } else if (mima1.length() >= 8 && mima2.length() >= 8) {
            ToastUtils.show("密码不一致");
        } else {
            ToastUtils.show("密码长度不得小于8位");
        }
    }

    /**
     * Sends the phone, the verified code and the encoded new password to ForService. The fields
     * were locked by foryanzhengchenggong, so they still hold the verified values.
     */
    private void fortijiao(EditText phoneet, EditText yanzhengtv2, EditText psdet1) {
        String phone = phoneet.getText().toString();
        String yanzheng = yanzhengtv2.getText().toString();
        // mi stays null if the encoder throws, and the request is still sent with that value.
        String mi = null;
        try {
            mi = Util.EncoderByMd5(psdet1.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ForService forService = ServiceGenerator.createService(ForService.class);
        ForService.Params params = new ForService.Params();
        params.setPhone(phone);
        params.setPassword(mi);
        params.setCode(yanzheng + "");
        Call<ResultEntity> call = forService.getData(params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // The dialog is cancelled first, so every outcome below, including an unsuccessful
                // response or empty body that shows no toast, dismisses it.
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            // On success, back() returns to the login panel (yemian 2 becomes 1),
                            // forreset clears the reset panel, and removing message 1 stops the
                            // countdown chain that would otherwise keep ticking.
                            back();
                            forreset();
                            mHandler.removeMessages(1);
                            ToastUtils.show("修改成功");
                        } else {
                            ToastUtils.show("修改失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Registration submit: phone, verified code and the encoded first password go to RegService,
     * and the callback mirrors fortijiao.
     */
    private void regtijiao(EditText phoneet, EditText yanzhengtv2, EditText psdet1) {
        String phone = phoneet.getText().toString();
        String yanzheng = yanzhengtv2.getText().toString();
        String mi = null;
        try {
            mi = Util.EncoderByMd5(psdet1.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RegService regService = ServiceGenerator.createService(RegService.class);
        RegService.Params params = new RegService.Params();
        params.setPhone(phone);
        params.setPassword(mi);
        params.setCode(yanzheng + "");
        Call<ResultEntity> call = regService.getData(params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            // On success the panel is reset and message-2 ticks are dropped. The
                            // order matches fortijiao except that the toast comes before
                            // removeMessages, which makes no difference on the main thread.
                            back();
                            regreset();
                            ToastUtils.show("注册成功");
                            mHandler.removeMessages(2);
                        } else {
                            ToastUtils.show("注册失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Wires the reset panel exactly as initReg wires registration, but reads isForFaSong and ends
     * in forpanduan. The send button goes through the R.id.for_fasong case of onClick.
     */
    private void initForget() {
        LinearLayout forLin = findViewById(R.id.for_queren_lin);
        TextView oneTv = findViewById(R.id.for_one);
        TextView twoTv = findViewById(R.id.for_two);
        TextView threeTv = findViewById(R.id.for_three);
        TextView fasongTv = findViewById(R.id.for_fasong);
        TextView daojishiTv = findViewById(R.id.for_daojishi);
        TextView yazhengTv = findViewById(R.id.for_yanzheng);
        EditText phoneet = findViewById(R.id.for_phone);
        EditText yanzhengtv2 = findViewById(R.id.for_et_yanzheng);
        EditText psdet1 = findViewById(R.id.for_confirm1);
        EditText psdet2 = findViewById(R.id.for_confirm2);
        TextView querentv = findViewById(R.id.for_querentv);
        ImageView yanjingim1 = findViewById(R.id.for_yanjing1);
        ImageView yanjingim2 = findViewById(R.id.for_yanjing2);
        phoneet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button follows the phone text only until the first reset code is sent;
                // afterwards message-1 ticks drive it.
                if (!isForFaSong) {
                    String phoneString = s.toString();
                    if (phoneString != null && "" != phoneString) {
                        // Same loose check as registration: "1" plus ten digits enables sending,
                        // anything else greys the button out.
                        String pattern = "[1]\\d{10}";
                        if (phoneString.matches(pattern)) {
                            if (phoneString.length() == 11) {
                                fasongTv.setText("发送");
                                fasongTv.setBackgroundColor(getResources().getColor(R.color.chengse));
                                fasongTv.setEnabled(true);
                            } else {
                                fasongTv.setText("发送");
                                fasongTv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                                fasongTv.setEnabled(false);
                            }
                        } else {
                            fasongTv.setText("发送");
                            fasongTv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            fasongTv.setEnabled(false);
                        }

                    }
                }
            }
        });
        yanzhengtv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String yanzhengmaString = s.toString();
                // Without a sent code the verify button stays disabled, even for six characters,
                // so forYanZheng cannot run before forFaSong has succeeded.
                if (isForFaSong) {
                    if (yanzhengmaString != null && "" != yanzhengmaString) {
                        if (yanzhengmaString.length() == 6) {
                            yazhengTv.setEnabled(true);
                        } else {
                            yazhengTv.setEnabled(false);
                        }
                    } else {
                        yazhengTv.setEnabled(false);
                    }
                } else {
                    yazhengTv.setEnabled(false);
                }

            }
        });
        fasongTv.setOnClickListener(this);
        // Checks for six characters again on click, shows the dialog and calls forYanZheng, whose
        // callback cancels it.
        yazhengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = yanzhengtv2.getText().toString();
                if (code != null && code.length() == 6) {
                    mDengdaiDialog.show();
                    forYanZheng(code);
                } else {
                    ToastUtils.show("请输入6位验证码");
                }
            }
        });
        // Both reset password fields must be non-empty for the confirm button; it is disabled as
        // soon as either becomes empty.
        psdet1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                guangbiaoweizhi(psdet1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    querentv.setEnabled(false);
                } else {
                    if (!psdet2.getText().toString().equals("")) {
                        querentv.setEnabled(true);
                    }
                }
            }
        });
        psdet2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                guangbiaoweizhi(psdet2);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    querentv.setEnabled(false);
                } else {
                    if (!psdet1.getText().toString().equals("")) {
                        querentv.setEnabled(true);
                    }
                }
            }
        });
        // Shows each eye icon only while its own field has focus.
        psdet1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    yanjingim1.setVisibility(View.VISIBLE);
                } else {
                    yanjingim1.setVisibility(View.GONE);
                }
            }
        });
        psdet2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    yanjingim2.setVisibility(View.VISIBLE);
                } else {
                    yanjingim2.setVisibility(View.GONE);
                }

            }
        });
        // Toggles masking of the first new-password field through foryanjing1; forreset restores
        // the masked state.
        yanjingim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foryanjing1 == 0) {
                    yanjingim1.setImageResource(R.drawable.yanjing_om);
                    foryanjing1 = 1;
                    psdet1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjingim1.setImageResource(R.drawable.yanjing_nm);
                    foryanjing1 = 0;
                    psdet1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        yanjingim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foryanjing2 == 0) {
                    yanjingim2.setImageResource(R.drawable.yanjing_om);
                    foryanjing2 = 1;
                    psdet2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjingim2.setImageResource(R.drawable.yanjing_nm);
                    foryanjing2 = 0;
                    psdet2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        // Leads to forpanduan's length and match checks before any request.
        querentv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forpanduan();
            }
        });
    }

    /**
     * Places the cursor after the last character. For example, with 5 characters the selection is
     * set to 5. An EditText's text is normally Spannable; the instanceof check skips anything that
     * is not.
     */
    private void guangbiaoweizhi(EditText psdet1) {
        CharSequence info = psdet1.getText();
        if (info instanceof Spannable) {
            Spannable spanText = (Spannable) info;
            Selection.setSelection(spanText, info.length());
        }
    }

    /**
     * Counts down the resend timer for both panels on the thread that built the activity. Each
     * tick lowers the matching counter and normally schedules itself again 1000 ms later; a tick
     * that finds the panel verified shows the success label and stops rescheduling. finish() and
     * the submit callbacks remove pending ticks.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TextView daojishi = findViewById(R.id.for_daojishi);
                    TextView fasong = findViewById(R.id.for_fasong);
                    // The counter is lowered before any branch, so if verification arrives at 50,
                    // the tick still takes it to 49 before the success label is shown.
                    --daojishi1;
                    // Once verified, this branch returns without sendEmptyMessageDelayed, which
                    // ends the message-1 chain.
                    if (isForYanZheng) {
                        daojishi.setBackgroundColor(getResources().getColor(R.color.chengse));
                        daojishi.setVisibility(View.VISIBLE);
                        daojishi.setText("验证成功");
                        fasong.setVisibility(View.GONE);
                    } else {
                        // While time remains, the send button stays grey and disabled and the
                        // label shows the remaining seconds, e.g. "87S".
                        if (daojishi1 > 0) {
                            fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            fasong.setEnabled(false);
                            daojishi.setVisibility(View.VISIBLE);
                            daojishi.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            daojishi.setText(daojishi1 + "S");
                        } else {
                            // When time has run out, the countdown label is hidden and the send
                            // button is relabelled and re-enabled if the phone still looks valid.
                            // The chain keeps ticking afterwards, with the counter going below
                            // zero, until a new send resets it to 120 or it is removed.
                            daojishi.setVisibility(View.GONE);
                            String phone1 = ((EditText) findViewById(R.id.for_phone)).getText().toString();
                            // When this early return is taken, the reschedule at the end is
                            // skipped and the message-1 chain stops.
                            if (phone1 == null || "" == phone1) {
                                return;
                            }
                            fasong.setText("重新发送");
                            String pattern = "[1]\\d{10}";
                            // The same loose "1" plus ten digits test as the phone watcher decides
                            // whether resending is enabled.
                            if (phone1.matches(pattern)) {
                                if (phone1.length() == 11) {
                                    fasong.setBackgroundColor(getResources().getColor(R.color.chengse));
                                    fasong.setEnabled(true);
                                } else {
                                    fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                                    fasong.setEnabled(false);
                                }
                            } else {
                                fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                                fasong.setEnabled(false);
                            }

                        }
                        // Reschedules the next tick one second later; forfasongchenggong relies on
                        // this running chain when a code is resent.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    TextView daojishiTv2 = findViewById(R.id.reg_daojishi);
                    TextView fasong2 = findViewById(R.id.reg_fasong);
                    // Registration countdown, identical to case 1 except that there is no early
                    // return, so the tick is always rescheduled unless the panel is verified.
                    --daojishi2;
                    if (isRegYanZheng) {
                        daojishiTv2.setBackgroundColor(getResources().getColor(R.color.chengse));
                        daojishiTv2.setVisibility(View.VISIBLE);
                        daojishiTv2.setText("验证成功");
                        fasong2.setVisibility(View.GONE);
                    } else {
                        if (daojishi2 > 0) {
                            fasong2.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            fasong2.setEnabled(false);
                            daojishiTv2.setVisibility(View.VISIBLE);
                            daojishiTv2.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            daojishiTv2.setText(daojishi2 + "S");
                        } else {
                            daojishiTv2.setVisibility(View.GONE);
                            String phone1 = ((EditText) findViewById(R.id.reg_phone)).getText().toString();
                            // A valid-looking phone re-enables resending; otherwise the button
                            // stays grey, and the chain still continues at the end of this branch.
                            if (phone1 != null && "" != phone1) {
                                fasong2.setText("重新发送");
                                String pattern = "[1]\\d{10}";
                                if (phone1.matches(pattern)) {
                                    if (phone1.length() == 11) {
                                        fasong2.setBackgroundColor(getResources().getColor(R.color.chengse));
                                        fasong2.setEnabled(true);
                                    } else {
                                        fasong2.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                                        fasong2.setEnabled(false);
                                    }
                                } else {
                                    fasong2.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                                    fasong2.setEnabled(false);
                                }
                            }

                        }
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Sets up the login panel: restores saved phone numbers as input suggestions, enables the
     * login button only when both fields have text, manages the clear and eye icons by focus, and
     * validates the phone before calling login.
     */
    private void initLoginView() {
        TextView loginTv = findViewById(R.id.login_login);
        ExEditText yonghuminget = findViewById(R.id.login_user);
        EditText mimaet = findViewById(R.id.login_psd);
        ImageView yonghuim = findViewById(R.id.quxiaoyonghuming);
        ImageView yanjing = findViewById(R.id.login_yanjing);
        // Reads the phone list that saveinput writes under the same "logininput"/"input" keys. The
        // ArrayList cast requires getDataList to return an ArrayList, otherwise a
        // ClassCastException is thrown here.
        ListDataSave dataSave = new ListDataSave(this, "logininput");
        List<String> input = dataSave.getDataList("input");
        Log.i("LoginAct", "save长度:" + input.size());
        yonghuminget.setInputtext((ArrayList<String>) input);
        // The clear icon follows whether the username is non-empty, and login is enabled only when
        // the password field also has text.
        yonghuminget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string != null && !"".equals(string)) {
                    yonghuim.setVisibility(View.VISIBLE);
                } else {
                    yonghuim.setVisibility(View.GONE);
                }
                if (s.toString().equals("")) {
                    loginTv.setEnabled(false);
                } else {
                    if (!mimaet.getText().toString().equals("")) {
                        loginTv.setEnabled(true);
                    }
                }
            }
        });
        // Keeps the cursor at the end on each change and applies the same both-fields-filled rule
        // to the login button.
        mimaet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                guangbiaoweizhi(mimaet);
            }

            @Override
            public void afterTextChanged(Editable s) {

                String mima2 = s.toString();
                if (s.toString().equals("")) {
                    loginTv.setEnabled(false);
                } else {
                    if (!yonghuminget.getText().toString().equals("")) {
                        loginTv.setEnabled(true);
                    }
                }
            }
        });

        // Focusing the username shows the clear icon only if there is text, and hides the password
        // eye. Losing focus hides the clear icon.
        yonghuminget.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!"".equals(yonghuminget.getText().toString())) {
                        yonghuim.setVisibility(View.VISIBLE);
                    } else {
                        yonghuim.setVisibility(View.GONE);
                    }
                    yanjing.setVisibility(View.GONE);
                } else {
                    yonghuim.setVisibility(View.GONE);
                }
            }
        });
        // The password field shows its eye icon while focused and hides the username clear icon,
        // so at most one of the two icons is visible.
        mimaet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    yanjing.setVisibility(View.VISIBLE);
                    yonghuim.setVisibility(View.GONE);
                } else {
                    yanjing.setVisibility(View.GONE);
                }

            }
        });
        // Clearing the text also fires the username watcher, which hides this icon and disables
        // login.
        yonghuim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yonghuminget.setText("");
            }
        });
        // Flips loginyanjing and switches the password field between visible and masked input
        // types.
        yanjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginyanjing == 0) {
                    yanjing.setImageResource(R.drawable.yanjing_om);
                    loginyanjing = 1;
                    mimaet.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjing.setImageResource(R.drawable.yanjing_nm);
                    loginyanjing = 0;
                    mimaet.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        // Login is only attempted for numbers matching the carrier-prefix pattern. "13812345678"
        // passes, while "15412345678" (154 is excluded) and "17912345678" (only 170 to 178 are
        // allowed) get the phone toast.
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验手机号
                String pattern = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(16[0-9])|(19[0-9])|(147|145))\\d{8}$";
                if (!yonghuminget.getText().toString().matches(pattern)) {
                    ToastUtils.show("请输入正确手机号");
                } else {
                    mDengdaiDialog.show();
                    try {
                        // login can throw from the password encoder before any request is queued;
                        // the exception is caught here and only printed.
                        login(yonghuminget.getText().toString(), mimaet.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Posts the phone and the encoded password to LoginService. On code "200" it stores the
     * session and credentials, records the phone for suggestions and continues with getUserInfo,
     * which closes the screen; any other code shows the credentials toast.
     */
    private void login(String phone, String mima) throws Exception {
        LoginService loginService = ServiceGenerator.createService(LoginService.class);
        LoginService.Params params = new LoginService.Params();
        // Encodes before the request is built, which is why this method declares throws Exception.
        String encodeMima = Util.EncoderByMd5(mima);
        params.setMobile(phone);
        params.setPassword(encodeMima);
        Call<LoginEntity> call = loginService.getData(params);
        call.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                // The dialog is dismissed before getUserInfo runs, so the follow-up user-info
                // request runs with no dialog on screen.
                mDengdaiDialog.cancel();
                Log.i("Test", "Login响应:" + response.isSuccessful() + ",响应是否为null：" + response.body());
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            MyApplication.isLogin = true;
                            // The response's message field is used as the session token;
                            // getUserInfo passes it to UserService.
                            MyApplication.token = response.body().getMessage();
                            ACache aCache = ACache.get(LoginAct.this);
                            // The "autologin" flag, the phone and the encoded password are cached
                            // with ACache for this context.
                            aCache.put("autologin", "1");
                            aCache.put("username", phone);
                            aCache.put("password", encodeMima);
                            saveinput(phone);
                            getUserInfo();
                        } else {
                            ToastUtils.show("用户名或密码错误");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                Log.i("Test", "登录进入失败");
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Adds the phone to the saved suggestion list if it is not already there, then writes the
     * whole list back. For example, ["13800000000"] stays unchanged when the same number logs in
     * again, and a new number is appended at the end.
     */
    private void saveinput(String phone) {
        ListDataSave dataSave = new ListDataSave(this, "logininput");
        List<String> input = dataSave.getDataList("input");
        if (!input.contains(phone)) {
            input.add(phone);
        }
        dataSave.setDataList("input", input);
    }

    /**
     * Starts the background animation and routes the back arrow, the two panel links and both
     * sign-in rows to this activity's onClick.
     */
    private void initView() {
        ImageView imgBackgroud = findViewById(R.id.de_img_backgroud);
        //延迟200ms开始执行动画
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable is posted to mHandler, so finish() calling
                // removeCallbacksAndMessages(null) also drops it if it has not run yet.
                Animation translateAnim = AnimationUtils.loadAnimation(LoginAct.this, R.anim.translate_anim);
                imgBackgroud.startAnimation(translateAnim);
            }
        }, 200);

        //找到qq和微信的布局
        LinearLayout qqLin = findViewById(R.id.qqlin);
        LinearLayout weixinLin = findViewById(R.id.weixinlin);
        qqLin.setOnClickListener(this);
        weixinLin.setOnClickListener(this);

        // These three ids are handled by the back, fortv and regtv cases of onClick.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.fortv).setOnClickListener(this);
        findViewById(R.id.regtv).setOnClickListener(this);
        qqLin.setOnClickListener(this);
        weixinLin.setOnClickListener(this);

    }

    /**
     * Shared click handler. It looks up the three panels on each click, then either navigates
     * between panels or, for a send button, validates the phone and starts the check-then-send
     * request chain.
     */
    @Override
    public void onClick(View view) {
        LinearLayout loginLin = findViewById(R.id.log_lin);
        LinearLayout forLin = findViewById(R.id.for_lin);
        LinearLayout regLin = findViewById(R.id.reg_lin);
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.for_fasong:
                EditText phone = findViewById(R.id.for_phone);
                // Stricter than the watcher that enabled the button. "11012345678" passes the
                // watcher's "1" plus ten digits test but fails here and only gets a toast.
                String pattern = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(16[0-9])|(19[0-9])|(147|145))\\d{8}$";
                if (!phone.getText().toString().matches(pattern)) {
                    ToastUtils.show("请输入正确手机号");
                } else {
                    mDengdaiDialog.show();
                    // checkFor cancels the dialog in its callback and, on code "200", calls
                    // forFaSong without showing it again.
                    checkFor();
                }
                break;
            case R.id.fortv:
                // yemian is updated along with the animation, so that back() and the back key know
                // to return from the reset panel.
                yemian = 2;
                AnimalUtil.XianShiAnimal(forLin, loginLin);
                break;
            // These two branches only show a toast and the waiting dialog; no request is made
            // here.
            case R.id.qqlin:
                ToastUtils.show("qq授权中");
                mDengdaiDialog.show();
                break;
            case R.id.reg_fasong:
                EditText phone2 = findViewById(R.id.reg_phone);
                String pattern2 = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(16[0-9])|(19[0-9])|(147|145))\\d{8}$";
                if (!phone2.getText().toString().matches(pattern2)) {
                    ToastUtils.show("请输入正确手机号");
                } else {
                    mDengdaiDialog.show();
                    // Same flow as the reset branch, with checkReg then regFaSong.
                    checkReg();
                }
                break;
            case R.id.regtv:
                // Marks the registration panel as showing, so back navigation slides it back out.
                yemian = 3;
                AnimalUtil.XianShiAnimal(regLin, loginLin);
                break;
            case R.id.weixinlin:
                ToastUtils.show("微信授权中");
                mDengdaiDialog.show();
                break;
        }

    }

    /**
     * Asks ForYanZhengService whether the code matches the phone. Code "200" advances the panel
     * through foryanzhengchenggong, any other code shows the mismatch toast, and an unsuccessful
     * response only dismisses the dialog.
     */
    private void forYanZheng(String code) {
        EditText phone = findViewById(R.id.for_phone);
        ForYanZhengService forYanZhengService = ServiceGenerator.createService(ForYanZhengService.class);
        ForYanZhengService.Params params = new ForYanZhengService.Params();
        params.setPhone(phone.getText().toString());
        params.setCode(code);
        Call<ResultEntity> call = forYanZhengService.getData(params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        Log.i("LoginAct", "for验证code:" + code);
                        if ("200".equals(code)) {
                            foryanzhengchenggong();
                        } else {
                            ToastUtils.show("验证码不匹配");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Registration code check via RegYanZhengService, like forYanZheng but with an extra toast
     * when the response is unsuccessful or has no body.
     */
    private void regYanZheng(String code) {
        EditText phone = findViewById(R.id.reg_phone);
        RegYanZhengService regYanZhengService = ServiceGenerator.createService(RegYanZhengService.class);
        RegYanZhengService.Params params = new RegYanZhengService.Params();
        Log.i("LoginAct", "reg参数值phone:" + phone.getText().toString() + ",code:" + code);
        params.setPhone(phone.getText().toString());
        params.setCode(code);
        Call<ResultEntity> call = regYanZhengService.getData(params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                Log.i("LoginAct", "reg判断验证码是否相等:" + response.isSuccessful() + ",body:" + response.body());
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        Log.i("LoginAct", "进入code:" + response.body().getCode());
                        if ("200".equals(code)) {
                            regYanZhengChengGong();
                        } else {
                            ToastUtils.show("验证码不匹配");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("响应失败");
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Asks CheckRegService about the phone before sending a code. Code "200" is treated as free to
     * register and chains into regFaSong; any other code shows the already-registered toast.
     */
    private void checkReg() {
        EditText phone = findViewById(R.id.reg_phone);
        CheckRegService checkRegService = ServiceGenerator.createService(CheckRegService.class);
        Call<ResultEntity> call = checkRegService.getData(phone.getText().toString());
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            regFaSong();
                        } else {
                            ToastUtils.show("该手机号已注册");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });


    }

    /**
     * The reverse check for resets: code "200" from CheckForService means the phone may receive a
     * reset code, so forFaSong follows; otherwise the not-registered toast is shown.
     */
    private void checkFor() {
        EditText phone = findViewById(R.id.for_phone);
        CheckForService checkForService = ServiceGenerator.createService(CheckForService.class);

        Call<ResultEntity> call = checkForService.getData(phone.getText().toString());
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            forFaSong();
                        } else {
                            ToastUtils.show("该手机号未注册");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Requests the reset code. Only code "200" moves the panel to step two; any other code or an
     * unsuccessful response just dismisses the dialog, with no toast.
     */
    private void forFaSong() {
        EditText phone = findViewById(R.id.for_phone);
        ForFaSongService forFaSongService = ServiceGenerator.createService(ForFaSongService.class);
        Call<ResultEntity> call = forFaSongService.getData(phone.getText().toString());
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            forfasongchenggong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Requests the registration code. On code "200", regfasongchenggong starts or restarts the
     * message-2 countdown.
     */
    private void regFaSong() {
        EditText phone = findViewById(R.id.reg_phone);
        RegFaSongService regFaSongService = ServiceGenerator.createService(RegFaSongService.class);
        Call<ResultEntity> call = regFaSongService.getData(phone.getText().toString());
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                Log.i("LoginAct", "reg访问是否成功:" + response.isSuccessful() + ",body:" + response.body());
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String code = response.body().getCode();
                        if ("200".equals(code)) {
                            regfasongchenggong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Marks step two, disables the send button and sets the countdown to 120. Only the first
     * successful send starts the message-1 chain; a resend after expiry only resets the counter,
     * because the chain keeps running past zero and picks up the new value on its next tick.
     */
    private void forfasongchenggong() {
        TextView oneTv = findViewById(R.id.for_one);
        TextView twoTv = findViewById(R.id.for_two);
        TextView threeTv = findViewById(R.id.for_three);
        oneTv.setTextColor(getResources().getColor(R.color.white));
        twoTv.setTextColor(getResources().getColor(R.color.chengse));
        threeTv.setTextColor(getResources().getColor(R.color.white));
        TextView fasongTv = findViewById(R.id.for_fasong);
        TextView daojishiTv = findViewById(R.id.for_daojishi);
        fasongTv.setText("已发送");
        fasongTv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        fasongTv.setEnabled(false);
        daojishi1 = 120;
        // The label shows "120S" immediately; the first tick a second later shows "119S".
        daojishiTv.setText(daojishi1 + "S");
        daojishiTv.setVisibility(View.VISIBLE);
        if (!isForFaSong) {
            isForFaSong = true;
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            daojishi1 = 120;
        }
    }

    /**
     * Registration twin of forfasongchenggong, driving daojishi2 and message 2 under the
     * isRegFaSong guard.
     */
    private void regfasongchenggong() {
        TextView oneTv = findViewById(R.id.reg_one);
        TextView twoTv = findViewById(R.id.reg_two);
        TextView threeTv = findViewById(R.id.reg_three);
        oneTv.setTextColor(getResources().getColor(R.color.white));
        twoTv.setTextColor(getResources().getColor(R.color.chengse));
        threeTv.setTextColor(getResources().getColor(R.color.white));
        TextView fasongTv = findViewById(R.id.reg_fasong);
        TextView daojishiTv = findViewById(R.id.reg_daojishi);
        fasongTv.setText("已发送");
        fasongTv.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        fasongTv.setEnabled(false);
        daojishi2 = 120;
        daojishiTv.setText(daojishi2 + "S");
        daojishiTv.setVisibility(View.VISIBLE);
        if (!isRegFaSong) {
            isRegFaSong = true;
            mHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            daojishi2 = 120;
        }
    }

    /**
     * On the login panel this closes the activity. Otherwise it reverses the panel animation back
     * to login and sets yemian to 1. The submit callbacks call it to leave the reset or
     * registration panel after success.
     */
    private void back() {
        LinearLayout loginLin = findViewById(R.id.log_lin);
        LinearLayout forLin = findViewById(R.id.for_lin);
        LinearLayout regLin = findViewById(R.id.reg_lin);
        switch (yemian) {
            case 1:
                finish();
                break;
            case 2:
                // The same AnimalUtil call that left the login panel, with the two panels swapped.
                AnimalUtil.XianShiAnimal(loginLin, forLin);
                yemian = 1;
                break;
            case 3:
                AnimalUtil.XianShiAnimal(loginLin, regLin);
                yemian = 1;
                break;
        }
    }

    /**
     * Handles only the first back-key press (repeat count 0). On the login panel it defers to the
     * superclass; on the other panels it animates back to login and returns false. All other key
     * events also return false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                LinearLayout loginLin = findViewById(R.id.log_lin);
                LinearLayout forLin = findViewById(R.id.for_lin);
                LinearLayout regLin = findViewById(R.id.reg_lin);
                switch (yemian) {
                    case 1:
                        return super.onKeyDown(keyCode, event);
                    case 2:
                        AnimalUtil.XianShiAnimal(loginLin, forLin);
                        yemian = 1;
                        break;
                    case 3:
                        AnimalUtil.XianShiAnimal(loginLin, regLin);
                        yemian = 1;
                        break;
                }

            }
        }
        return false;
    }

    /**
     * Every exit sets RESULT_OK with an empty intent, whether or not login happened. Clearing all
     * handler messages and callbacks stops the countdown ticks and the pending background
     * animation from touching views after finishing.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        mHandler.removeCallbacksAndMessages(null);
        super.finish();
    }

    /**
     * Fetches the user's data with the token saved by login. On code "200" it stores the data in
     * MyApplication.userinfo, broadcasts action "add" and finishes. Any other code leaves the
     * screen open without a message, and the dialog is not involved in this request.
     */
    public void getUserInfo() {
        UserService service = ServiceGenerator.createService(UserService.class);
        Call<UserEntity> call = service.getData(MyApplication.token);
        call.enqueue(new Callback<UserEntity>() {
            @Override
            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                Log.i("Test", "user响应:" + response.isSuccessful() + ",响应是否为null：" + response.body());
                if (response.isSuccessful() && response.body() != null) {
                    if ("200".equals(response.body().getCode())) {
                        MyApplication.userinfo = response.body().getData();
                        ToastUtils.show("登录成功");
                        Intent intent = new Intent();
                        intent.setAction("add");
                        sendBroadcast(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserEntity> call, Throwable t) {
                Log.i("Test", "user进入失败");
                ToastUtils.show("请检查网络");
            }
        });
    }

    /**
     * Supplies R.layout.activity_login, the layout holding all three panels, to the base class.
     */
    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }
}
