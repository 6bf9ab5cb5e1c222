/*
 * Profile tab. It shows either a logged-in panel with the user's name and avatar or a prompt to
 * log in, and each row opens its related screen. Login state lives in MyApplication.isLogin, which
 * checkLogin and checkUserinfo read to set the panels. Screens that may change that state are
 * started for a result, so onActivityResult can refresh the panels when they return. The tab also
 * logs out through a Retrofit call and lets the user pick a theme mode, stored in the Setting from
 * SysManager and applied through AppCompatDelegate.
 */
package com.example.daybook.system.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.application.SysManager;
import com.example.daybook.entity.Setting;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.interfaceservice.LoginoutService;
import com.example.daybook.system.logisticsinfotest.LogisticsInfoActivity;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.ui.LoginAct;
import com.example.daybook.system.ui.RechargeAct;
import com.example.daybook.system.ui.ShouHuoAct;
import com.example.daybook.system.ui.UserInfoAct;
import com.example.daybook.system.ui.ZhuanPanAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;
import com.example.daybook.ui.activity.MoreSettingActivity;
import com.example.daybook.ui.dialog.MyAlertDialog;
import com.example.daybook.util.SharedPreUtils;
import com.example.daybook.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_My extends com.example.daybook.base.BaseFragment {

    /**
     * These fields are filled by ButterKnife from the view ids given in the annotations.
     */
    @BindView(R.id.more_setting)
    ImageView mImSetting;
    @BindView(R.id.fragment_my_nologin)
    RelativeLayout mRlNoLogin;
    @BindView(R.id.fragment_my_login)
    RelativeLayout mRlLogin;


    @BindView(R.id.fragment_my_bantime)
    TextView mTvBanTime;
    @BindView(R.id.fragment_my_membertime)
    TextView mTvMemberTime;
    @BindView(R.id.fragment_my_username)
    TextView mTvUserName;
    @BindView(R.id.fragment_my_userim)
    ImageView mImUserIm;


    @BindView(R.id.mine_rl_zhuanpan)
    RelativeLayout mRlZhuanpan;
    @BindView(R.id.mine_rl_huodejilu)
    RelativeLayout mRlHuodejilu;
    @BindView(R.id.mine_rl_shouhuodizhi)
    RelativeLayout mRlShouhuodizhi;
    @BindView(R.id.mine_rl_theme_mode)
    RelativeLayout mRlThemeMode;
    @BindView(R.id.fragment_my_recharge)
    TextView tvRecharge;
    @BindView(R.id.fragment_my_userinfolin)
    LinearLayout mLluserinfo;
    @BindView(R.id.fragment_my_outlogin)
    RelativeLayout mRlOutLogin;

    @BindView(R.id.tv_theme_mode_select)
    TextView tvThemeModeSelect;

    @BindView(R.id.fragment_my_srl)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created on the first tap and reused afterwards, so later taps show the same dialog again.
     */
    private AlertDialog themeModeDia;
    /**
     * Index into themeModeArr. initData starts it at 0 for day style or 1 for night, and the
     * dialog may set it to any item's index.
     */
    private int themeMode;
    private String[] themeModeArr;
    private Setting mSetting;
    @Override
    protected int getContentId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        // Reads themeModeArr and themeMode, both set in initData, so initData must run before this
        // method.
        tvThemeModeSelect.setText(themeModeArr[themeMode]);
        checkLogin();
        checkUserinfo();
    }



    /**
     * Pull-to-refresh, the logged-in panel and the logout row are all enabled only while logged
     * in; the login prompt shows otherwise.
     */
    private void checkLogin() {

        if (MyApplication.isLogin){
            mSmartRefreshLayout.setEnableRefresh(true);
            mRlLogin.setVisibility(View.VISIBLE);
            mRlOutLogin.setVisibility(View.VISIBLE);
            mRlNoLogin.setVisibility(View.GONE);
        }else{
            mSmartRefreshLayout.setEnableRefresh(false);
            mRlLogin.setVisibility(View.GONE);
            mRlOutLogin.setVisibility(View.GONE);
            mRlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSetting = SysManager.getSetting();
        // Only the day or night flag is read here, so a choice of 2 or 3 in the dialog shows as 0
        // or 1 once this runs again.
        themeMode = !mSetting.isDayStyle() ? 1 : 0;

        themeModeArr = getResources().getStringArray(R.array.theme_mode_arr);

    }

    /*退出登录*/
    private void loginout() {
        // Sends the current token to the logout endpoint. The call runs asynchronously, and the
        // callback updates state when a reply arrives.
        LoginoutService service = ServiceGenerator.createService(LoginoutService.class);
        Call<ResultEntity> call = service.getData(MyApplication.token);
        call.enqueue(new Callback<com.example.daybook.system.entity.ResultEntity>() {
            @Override
            public void onResponse(Call<com.example.daybook.system.entity.ResultEntity> call, Response<com.example.daybook.system.entity.ResultEntity> response) {
                if (response.isSuccessful()){
                    final com.example.daybook.system.entity.ResultEntity resultEntity = response.body();
                    // Success needs both a successful HTTP status and a body code of "200". Any
                    // other reply leaves the user logged in and shows no message.
                    if (resultEntity!=null&&"200".equals(resultEntity.getCode())){
                        MyApplication.isLogin=false;
                        MyApplication.token="";
                        // Clears the in-memory session and stores autologin as "0" in the cache;
                        // checkLogin then hides the logged-in panels.
                        ACache.get(getActivity()).put("autologin","0");
                        ToastUtils.show("退出登录成功");


                        checkLogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.example.daybook.system.entity.ResultEntity> call, Throwable t) {

                // A transport failure only shows a toast and leaves the session as it was.
                ToastUtils.show("检查网络");
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The wheel screen opens without a login check, unlike the two rows that follow.
        mRlZhuanpan.setOnClickListener(v->{
                startActivity(new Intent(getActivity(), ZhuanPanAct.class));
                Util.lori(getActivity());

        });
        mRlHuodejilu.setOnClickListener(v->{
            if (MyApplication.isLogin){
                startActivity(new Intent(getActivity(), LogisticsInfoActivity.class));
                Util.lori(getActivity());
            }else{
                // Request code 1003 marks a login attempt. On RESULT_OK, onActivityResult
                // refreshes both the panels and the user info.
                startActivityForResult(new Intent(getActivity(), LoginAct.class),1003);
                Util.lori(getActivity());

            }

        });
        mRlShouhuodizhi.setOnClickListener(v->{
            if (MyApplication.isLogin){
                startActivity(new Intent(getActivity(), ShouHuoAct.class));
                Util.lori(getActivity());
            }else{
                startActivityForResult(new Intent(getActivity(), LoginAct.class),1003);
                Util.lori(getActivity());
            }

        });
        mLluserinfo.setOnClickListener(v->{

              // Request code 2002 refreshes only the name and avatar on return.
              startActivityForResult(new Intent(getActivity(), UserInfoAct.class),2002);
              Util.lori(getActivity());

        });
        mRlOutLogin.setOnClickListener(v->{
            // Logout is sent only while logged in; checkLogin also hides this row when logged out.
            if (MyApplication.isLogin){
                loginout();
            }

        });
        mRlNoLogin.setOnClickListener(v->{

               startActivityForResult(new Intent(getActivity(), LoginAct.class),1003);
               Util.lori(getActivity());

        });

        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),RechargeAct.class);
                startActivity(intent);
                Util.lori(getActivity());
            }
        });

        //设置
        mImSetting.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(),MoreSettingActivity.class));
            Util.lori(getActivity());
        });

        //主题模式
        mRlThemeMode.setOnClickListener(v -> {
            if (themeModeDia != null) {
                themeModeDia.show();
                return;
            }
            themeModeDia = MyAlertDialog.build(getContext())
                    .setTitle("主题模式")
                    .setSingleChoiceItems(themeModeArr, themeMode, (dialog, which) -> {
                        // Picking the mode already in use just closes the dialog and writes
                        // nothing.
                        if (themeMode == which) {
                            dialog.dismiss();
                            return;
                        }
                        themeMode = which;
                        // Cases 0 and 1 save day or night into Setting and clear isNightFS. Case 3
                        // only sets isNightFS and keeps the saved day style, and case 2 changes no
                        // stored value. For example, choosing 3 while in day style stores
                        // isNightFS as true but still applies MODE_NIGHT_NO below.
                        switch (which) {
                            case 0:
                                SharedPreUtils.getInstance().putBoolean(getString(R.string.isNightFS), false);
                                mSetting.setDayStyle(true);
                                SysManager.saveSetting(mSetting);
                                break;
                            case 1:
                                SharedPreUtils.getInstance().putBoolean(getString(R.string.isNightFS), false);
                                mSetting.setDayStyle(false);
                                SysManager.saveSetting(mSetting);
                                break;
                            case 2:
                                break;
                            case 3:
                                SharedPreUtils.getInstance().putBoolean(getString(R.string.isNightFS), true);
                                break;
                        }
                        dialog.dismiss();
                        // The label shows the chosen item's text even when its case stored
                        // nothing.
                        tvThemeModeSelect.setText(themeModeArr[themeMode]);

                        // The app-wide night mode follows only the day-style flag in mSetting, not
                        // isNightFS.
                        if (!mSetting.isDayStyle()) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            themeModeDia.show();
        });
    }

    public boolean isRecreate() {
        // Returns true while the inherited unbinder is null.
        return unbinder == null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored. Only RESULT_OK with request code 1003 or 2002 refreshes
        // the screen.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 1003:
                    checkLogin();
                    checkUserinfo();
                    break;
                case 2002:
                    checkUserinfo();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when logged out or when userinfo has not been loaded, so the name and image
     * already on screen stay.
     */
    private void checkUserinfo() {
        if (MyApplication.isLogin){
            if (MyApplication.userinfo!=null){
                mTvUserName.setText(""+MyApplication.userinfo.getNickname());
                // The head image path is appended to AppData.BaseImageUrl to form the full URL,
                // and morentouxiang is passed as the placeholder resource.
                String headImgUrl = AppData.BaseImageUrl+MyApplication.userinfo.getHeadImgUrl();
                Util.CircleLoadandZhanWei(MyApplication.getmContext(),mImUserIm,headImgUrl,R.drawable.morentouxiang);

            }

        }

    }
}
