/*
 * Runs a three-step password reset: the user enters a phone number, the server checks it is
 * registered and sends a code, the code is verified, and then a new password is submitted. Control
 * moves through chained Retrofit callbacks. The send click leads to checkFor, forFaSong and
 * forfasongchenggong, which starts a once-per-second Handler countdown. The verify click leads to
 * forYanZheng and foryanzhengchenggong, which unlocks the password fields. The confirm click leads
 * to forpanduan and fortijiao. The flags isForFaSong and isForYanZheng and the counter daojishi1
 * are shared by the text watchers, the Handler and the callbacks, and they decide which buttons
 * are enabled.
 */
package com.example.daybook.system.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.interfaceservice.CheckForService;
import com.example.daybook.system.interfaceservice.ForFaSongService;
import com.example.daybook.system.interfaceservice.ForService;
import com.example.daybook.system.interfaceservice.ForYanZhengService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.DengdaiDialog;
import com.example.daybook.system.util.Util;
import com.example.daybook.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiMaAct extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true the first time a code send succeeds and never cleared. It gates the phone and
     * code watchers, and it makes sure the countdown message chain is started only once.
     */
    private boolean isForFaSong = false;
    /**
     * Set to true once the server accepts the code. The Handler reads it on its next tick to show
     * the success state and stop rescheduling.
     */
    private boolean isForYanZheng = false;
    /**
     * Waiting dialog shown before a request starts. Every onResponse and onFailure below cancels
     * it first.
     */
    private DengdaiDialog mDengdaiDialog;
    /**
     * Seconds left on the resend countdown. It is reset to 120 on each successful send,
     * decremented once per Handler tick, and goes negative after reaching zero because the ticks
     * continue.
     */
    private int daojishi1 = 120;
    /**
     * 0 means confirm_et1 is masked and 1 means its text is shown. The eye icon click flips it.
     */
    private int foryanjing1 = 0;
    /**
     * Same toggle state as foryanjing1, for confirm_et2.
     */
    private int foryanjing2 = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Window window = getWindow();
        // transparent status bar, content laid out behind it
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // One dialog instance is shared by all four requests on this screen.
        mDengdaiDialog = new DengdaiDialog(this, "请稍后");
        initview();
    }

    private void initview() {
        ImageView mImgBackgroud = findViewById(R.id.de_img_backgroud);
        // Posted as a Runnable, not as a what==1 message, so the countdown branch of handleMessage
        // never sees it. The 200 ms delay runs the background animation after the screen has been
        // laid out.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation translate_anim = AnimationUtils.loadAnimation(MiMaAct.this, R.anim.translate_anim);
                mImgBackgroud.startAnimation(translate_anim);
            }
        }, 200);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initForget();
    }

    private void initForget() {
        LinearLayout queren_lin = findViewById(R.id.for_queren_lin);
        TextView one = findViewById(R.id.for_one);
        TextView two = findViewById(R.id.for_two);
        TextView three = findViewById(R.id.for_three);
        final TextView fasong = findViewById(R.id.for_fasong);
        TextView daojishi = findViewById(R.id.for_daojishi);
        final TextView yanzheng = findViewById(R.id.for_yanzheng);
        final EditText phone = findViewById(R.id.for_phone);
        final EditText yanzheng_et = findViewById(R.id.for_et_yanzheng);
        final EditText confirm_et1 = findViewById(R.id.for_confirm1);
        final EditText confirm_et2 = findViewById(R.id.for_confirm2);
        final TextView querentv = findViewById(R.id.for_querentv);
        final ImageView yanjingim1 = findViewById(R.id.for_yanjing1);
        final ImageView yanjingim2 = findViewById(R.id.for_yanjing2);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs only until the first code send succeeds. After that the Handler alone sets
                // the send button's colour and enabled state, so typing in the phone field no
                // longer changes it.
                if (!isForFaSong) {
                    String s = editable.toString();
                    if (s == null || "" == s) {

                    } else {
                        // Loose check for 11 digits starting with 1. For example, "13812345678"
                        // enables the button and a 10-digit entry disables it. "15412345678" also
                        // enables it here but is rejected by the stricter pattern in onClick.
                        if (s.matches("[1]\\d{10}") && s.length() == 11) {
                            fasong.setText("发送");
                            fasong.setBackgroundColor(getResources().getColor(R.color.chengse));
                            fasong.setEnabled(true);
                        } else {
                            fasong.setText("发送");
                            fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            fasong.setEnabled(false);
                        }
                    }
                }
            }
        });
        yanzheng_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // The verify button is enabled only after a code has been sent and the entry is
                // exactly 6 characters. Five characters, or any entry typed before a send, leave
                // it disabled.
                if (isForFaSong) {
                    if (s == null || "" == s) {
                        yanzheng.setEnabled(false);
                    } else if (s.length() == 6) {
                        yanzheng.setEnabled(true);
                    } else {
                        yanzheng.setEnabled(false);
                    }
                } else {
                    yanzheng.setEnabled(false);
                }
            }
        });

        fasong.setOnClickListener(this);
        yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = yanzheng_et.getText().toString();
                // Repeats the 6-character rule at click time before the dialog is shown and the
                // code goes to the server.
                if (code == null || code.length() != 6) {
                    ToastUtils.show("请输入6位验证码");
                } else {
                    mDengdaiDialog.show();
                    forYanZheng(code);
                }
            }
        });
        confirm_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Util.guangbiaoweizhi(confirm_et1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String yanzheng = editable.toString();
                String confirm = confirm_et2.getText().toString();
                // This field being empty disables confirm, and both fields being non-empty enables
                // it. If this field has text but the other is empty, the current state is left as
                // it is. Length and equality are checked later in forpanduan.
                if (yanzheng.equals("")) {
                    querentv.setEnabled(false);
                } else {
                    if (!confirm.equals("")) {
                        querentv.setEnabled(true);
                    }
                }
            }
        });
        confirm_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Util.guangbiaoweizhi(confirm_et2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String yanzheng = editable.toString();
                String confirm = confirm_et1.getText().toString();
                // Mirror of the first confirm watcher with the roles of the two fields swapped.
                if (yanzheng.equals("")) {
                    querentv.setEnabled(false);
                } else {

                    if (!confirm.equals("")) {
                        querentv.setEnabled(true);
                    }
                }
            }
        });

        // Each eye icon is visible only while its own password field has focus.
        confirm_et1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    yanjingim1.setVisibility(View.VISIBLE);
                } else {

                    yanjingim1.setVisibility(View.GONE);
                }
            }
        });
        confirm_et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    yanjingim2.setVisibility(View.VISIBLE);
                } else {

                    yanjingim2.setVisibility(View.GONE);
                }
            }
        });
        yanjingim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With 0, the click switches to the visible-password input type with the
                // yanjing_om icon. With 1, it returns to masked class-text password input with
                // yanjing_nm.
                if (foryanjing1 == 0) {
                    yanjingim1.setImageResource(R.drawable.yanjing_om);
                    foryanjing1 = 1;
                    confirm_et1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjingim1.setImageResource(R.drawable.yanjing_nm);
                    foryanjing1 = 0;
                    confirm_et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        yanjingim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (foryanjing2 == 0) {
                    yanjingim2.setImageResource(R.drawable.yanjing_om);
                    foryanjing2 = 1;
                    confirm_et2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    yanjingim2.setImageResource(R.drawable.yanjing_nm);
                    foryanjing2 = 0;
                    confirm_et2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        querentv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                forpanduan();
            }
        });
    }

    /**
     * Rereads both password fields and submits only when they are equal and at least 8 characters
     * long. Otherwise it shows a toast and sends nothing.
     */
    private void forpanduan() {
        EditText et_phone = findViewById(R.id.for_phone);
        EditText et_yanzheng = findViewById(R.id.for_et_yanzheng);
        EditText confirm_et1 = findViewById(R.id.for_confirm1);
        EditText confirm_et2 = findViewById(R.id.for_confirm2);
        String confirm1 = confirm_et1.getText().toString();
        String confirm2 = confirm_et2.getText().toString();
        // For example, "abcdefgh" with "abcdefgh" submits, while "abcdefgh" with "abcdefgi"
        // reaches the mismatch toast.
        if (confirm1.equals(confirm2) && confirm1.length() >= 8) {

            mDengdaiDialog.show();
            fortijiao(et_phone, et_yanzheng, confirm_et1);
        } else {
            // The length test comes before the mismatch test, so "abc" with "abcd" gets the length
            // message rather than the mismatch one.
            if (confirm1.length() < 8 || confirm2.length() < 8) {
                ToastUtils.show("密码长度不得小于8位");
            } else {
                ToastUtils.show("密码不一致");
            }
        }
    }

    /**
     * Sends the phone, the code and the hashed new password read from the given fields. Because
     * foryanzhengchenggong made the phone and code fields unfocusable, these are the values that
     * were verified.
     */
    private void fortijiao(EditText phone, EditText et_yanzheng, EditText confirm_et1) {

        final String phone1 = phone.getText().toString();
        String yanzheng = et_yanzheng.getText().toString();
        // Holds the result of Util.EncoderByMd5. If that throws, the stack trace is printed, the
        // value stays null, and the request still goes out.
        String jiamipsw = null;
        try {
            jiamipsw = Util.EncoderByMd5(confirm_et1.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ForService retrofitService = ServiceGenerator.createService(ForService.class);
        ForService.Params params = new ForService.Params();
        params.setPhone(phone1);
        params.setPassword(jiamipsw);
        params.setCode(yanzheng + "");
        // The anonymous callback can only capture effectively final locals, and jiamipsw is
        // reassigned inside the try, so this final copy is what the success branch caches.
        final String jiamipsw1 = jiamipsw;
        retrofitService.getData(params).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                // A non-2xx HTTP response only closes the dialog and shows no message.
                if (response.isSuccessful()) {


                    try {

                        if (response.body() != null) {

                            // The server result code is compared as the string "200". Putting the
                            // literal first means a null code falls into the failure toast rather
                            // than throwing.
                            if ("200".equals(response.body().getCode())) {
                                // Drops any pending countdown tick before the screen closes.
                                mHandler.removeMessages(1);
                                ACache mCache = ACache.get(MiMaAct.this);
                                // The cache keys autologin, username and password receive "1", the
                                // phone number and the hashed password.
                                mCache.put("autologin", "1");
                                mCache.put("username", phone1);
                                mCache.put("password", jiamipsw1);
                                MiMaAct.this.finish();
                                ToastUtils.show("修改成功");
                            } else {
                                ToastUtils.show("修改失败");
                            }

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
     * Created as an instance field on the thread that constructs the activity. Only what==1 is
     * handled, and each tick looks up its views fresh.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TextView daojishi = findViewById(R.id.for_daojishi);
                TextView fasong = findViewById(R.id.for_fasong);
                // The decrement happens on every tick, including the tick that shows the verified
                // state.
                daojishi1--;
                // Once verification has succeeded, this tick shows the success text, hides the
                // send button and does not schedule another message, which ends the chain.
                if (isForYanZheng) {
                    daojishi.setBackgroundColor(getResources().getColor(R.color.chengse));
                    daojishi.setVisibility(View.VISIBLE);
                    daojishi.setText("验证成功");
                    fasong.setVisibility(View.GONE);

                } else {
                    // Trace: a send sets 120 and shows "120S". The first tick makes it 119 and
                    // shows "119S". The 120th tick brings it to 0, which takes the else branch
                    // below.
                    if (daojishi1 > 0) {

                        fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                        fasong.setEnabled(false);
                        daojishi.setVisibility(View.VISIBLE);
                        daojishi.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                        daojishi.setText(daojishi1 + "S");
                    } else {
                        // At zero and below, the countdown label is hidden and the send button is
                        // re-armed from the current phone text. This repeats every second while
                        // the counter keeps falling.
                        daojishi.setVisibility(View.GONE);
                        EditText phone = findViewById(R.id.for_phone);
                        String s = phone.getText().toString();
                        if (s == null || "" == s) {
                            return;
                        }
                        fasong.setText("重新发送");

                        // Same loose 11-digit pattern as the phone watcher. Here it decides
                        // whether resending is allowed.
                        if (s.matches("[1]\\d{10}") && s.length() == 11) {
                            fasong.setBackgroundColor(getResources().getColor(R.color.chengse));
                            fasong.setEnabled(true);
                        } else {
                            fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
                            fasong.setEnabled(false);
                        }
                    }
                    // keeps ticking so a resend can restart the countdown
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    /**
     * Layout resource id supplied to BaseActivity through this override.
     */
    @Override
    protected int getContentId() {
        return R.layout.activity_mima;
    }

    /**
     * Passing null removes every pending message and Runnable on mHandler, including the delayed
     * background animation posted in initview.
     */
    @Override
    protected void onDestroy() {
        // the countdown keeps ticking while the screen lives; it ends with it
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only the send button is registered with this listener, in initForget.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.for_fasong:

                EditText phone = findViewById(R.id.for_phone);
                String s_phone = phone.getText().toString();
                // Stricter prefix rule than the watchers use. For example, "13912345678" and
                // "14712345678" pass, while "15412345678", "14612345678" and "17912345678" are
                // rejected with a toast.
                String reg = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(16[0-9])|(19[0-9])|(147|145))\\d{8}$";
                if (!s_phone.matches(reg)) {
                    ToastUtils.show("请输入正确手机号");
                } else {
                    mDengdaiDialog.show();
                    checkFor();
                }
                break;
        }
    }

    private void checkFor() {
        EditText phone = findViewById(R.id.for_phone);

        CheckForService retrofitService = ServiceGenerator.createService(CheckForService.class);
        // The phone is reread from the field when the request is made. A "200" result means the
        // number may proceed to the code send.
        retrofitService.getData(phone.getText().toString()).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful()) {

                    try {

                        if (response.body() != null) {
                            String code = response.body().getCode();
                            if ("200".equals(code)) {
                                forFaSong();
                            } else {
                                // Any result code other than "200" is reported as an unregistered
                                // number.
                                ToastUtils.show("该手机号未注册");
                            }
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

    //忘记密码请求发送验证码
    private void forFaSong() {
        // Runs only from checkFor's success path. The dialog was already cancelled there, so this
        // second request runs without it.
        EditText phone = findViewById(R.id.for_phone);

        ForFaSongService retrofitService = ServiceGenerator.createService(ForFaSongService.class);
        retrofitService.getData(phone.getText().toString()).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful()) {


                    try {

                        if (response.body() != null) {

                            // Result codes other than "200" are ignored silently. The dialog has
                            // already closed and the send button keeps its current state.
                            if ("200".equals(response.body().getCode())) {
                                forfasongchenggong();
                            }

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
     * Marks step two as current in the one/two/three indicator and disables the send button. It
     * then resets the countdown to 120 seconds.
     */
    private void forfasongchenggong() {
        TextView one = findViewById(R.id.for_one);
        TextView two = findViewById(R.id.for_two);
        TextView three = findViewById(R.id.for_three);
        one.setTextColor(getResources().getColor(R.color.white));
        two.setTextColor(getResources().getColor(R.color.chengse));
        three.setTextColor(getResources().getColor(R.color.white));
        TextView fasong = findViewById(R.id.for_fasong);
        TextView daojishi = findViewById(R.id.for_daojishi);
        fasong.setText("已发送");
        fasong.setBackgroundColor(getResources().getColor(R.color.fasonghuise));
        fasong.setEnabled(false);
        // Resetting here is what restarts the countdown on a resend. The running chain picks up
        // the new value on its next tick.
        daojishi1 = 120;
        daojishi.setText(daojishi1 + "S");
        daojishi.setVisibility(View.VISIBLE);
        // Only the first success schedules a tick. On a resend the chain is already running, so a
        // counter of, say, -30 jumps back to 120 and the next tick shows "119S". Scheduling again
        // would double the tick rate.
        if (!isForFaSong) {

            isForFaSong = true;
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {

            daojishi1 = 120;
        }
    }

    //忘记密码验证
    private void forYanZheng(String code) {
        EditText phone = findViewById(R.id.for_phone);

        // Posts the phone number and the 6-character code as one Params object.
        ForYanZhengService retrofitService = ServiceGenerator.createService(ForYanZhengService.class);
        ForYanZhengService.Params params = new ForYanZhengService.Params();
        params.setPhone(phone.getText().toString());
        params.setCode(code);
        retrofitService.getData(params).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful()) {


                    try {

                        if (response.body() != null) {

                            String code = response.body().getCode();
                            // Logs the server's result code under the tag LoginAct.
                            Log.i("LoginAct", "for验证code:" + code);

                            // "200" unlocks the password step, and any other code leaves the user
                            // on the code step with a toast.
                            if ("200".equals(code)) {
                                foryanzhengchenggong();
                            } else {
                                ToastUtils.show("验证码不匹配");
                            }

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
     * Moves the screen to step three once the server has accepted the code.
     */
    private void foryanzhengchenggong() {
        LinearLayout queren_lin = findViewById(R.id.for_queren_lin);
        TextView two = findViewById(R.id.for_two);
        TextView three = findViewById(R.id.for_three);
        TextView fasong = findViewById(R.id.for_fasong);
        TextView daojishi = findViewById(R.id.for_daojishi);
        final TextView yanzheng = findViewById(R.id.for_yanzheng);
        final EditText phone = findViewById(R.id.for_phone);
        final EditText yanzheng_et = findViewById(R.id.for_et_yanzheng);

        // Making the phone and code fields unfocusable keeps their values fixed. fortijiao rereads
        // both fields when it submits.
        phone.setFocusable(false);
        fasong.setEnabled(false);
        fasong.setText("发送成功");
        yanzheng.setVisibility(View.GONE);
        // Read by the Handler on its next tick. That tick replaces the countdown with the success
        // label, hides the send button, and stops the tick chain.
        isForYanZheng = true;
        yanzheng_et.setFocusable(false);
        two.setTextColor(getResources().getColor(R.color.white));
        three.setTextColor(getResources().getColor(R.color.chengse));
        // Shows the new-password section and plays its entrance animation. The confirm watchers
        // and the eye toggles wired in initForget act on the fields inside it.
        queren_lin.setVisibility(View.VISIBLE);
        Animation douyu_anim = AnimationUtils.loadAnimation(MiMaAct.this, R.anim.douyuqiandao_anim);
        queren_lin.startAnimation(douyu_anim);

    }

}
