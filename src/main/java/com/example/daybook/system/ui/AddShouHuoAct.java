/*
 * Screen for entering a delivery contact's name, phone, address and sex, which either creates a
 * new address or edits the one passed in the intent extra "item". initData reads that extra, wires
 * the views in initView, and when an item exists it fills the fields and switches to edit mode.
 * Tapping save runs judgefeikong, which checks the input and then calls save or xiugai. Each of
 * these sends the form through a Retrofit service with the app token and closes the screen only
 * when the reply code is "200".
 */
package com.example.daybook.system.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.bean.ShouHuoBean;
import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.interfaceservice.AddAdressService;
import com.example.daybook.system.interfaceservice.XiuGaiAdressService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.Util;
import com.example.daybook.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddShouHuoAct extends BaseActivity {

    TextView savetv;
    // 代表 add 0 是添加  1 修改
    private int xiugaitype = 0;
    String Tag = "AddShouHuo";
    EditText nameet  ,telet ,dizhiet;
    private LinearLayout nanlin  , nvlin;
    private ImageView nanim , nvim;
    // 添加收货地址的 名字 ，分手机，地址，
    String name  , tel ,  dizhi , sex;
    /**
     * Address being edited, which is null in add mode; xiugai relies on it for the id.
     */
    private ShouHuoBean item;

    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean isNight) {
        super.setNightTheme(isNight);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        return super.supportActionBar(toolbar);
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);

        // The shared toolbar is hidden, and navigation goes through the layout's back view that
        // initView wires up.
        getmToolbar().setVisibility(View.GONE);
    }

 //设置 布局
    @Override
    protected int getContentId() {
        return R.layout.activity_addshouhuo;
    }
 //初始化一些数据  判断是新增地址还是修改地址
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // getSerializableExtra returns null when the extra is absent, and that keeps the screen in
        // add mode.
        item = (ShouHuoBean) getIntent().getSerializableExtra("item");
        // initView must run before shezhiData, since shezhiData fills these views and overwrites
        // the default sex set here.
        initView();

        if (item != null) {
            shezhiData();
            xiugaitype = 1;
            savetv.setText("修改");
        }
    }

    // 当为修改时， 设置初始化数据
    private void shezhiData() {
        // Prefixing "" turns a null field into the text "null" rather than failing.
        nameet.setText("" + item.getName());
        telet.setText("" + item.getTel());
        dizhiet.setText("" + item.getDizhi());
        // Any sex value other than "男士", including null, selects the second option.
        if ("男士".equals(item.getSex())) {
            nanim.setImageResource(R.drawable.chongzhi_xuanzhong);
            nvim.setImageResource(R.drawable.shape_shouhuo_circle_gray);
            sex = "男士";
        } else {
            nvim.setImageResource(R.drawable.chongzhi_xuanzhong);
            nanim.setImageResource(R.drawable.shape_shouhuo_circle_gray);
            sex = "女士";

        }

        Util.guangbiaoweizhi(nameet);
    }

    // 判断输入是否为空 ，若为空 提示不能为空
    protected void judgefeikong() {
        name = nameet.getText().toString();
        tel = telet.getText().toString();

        dizhi = dizhiet.getText().toString();

        // Only exactly empty fields are rejected, so text made of spaces passes this check.
        if ("".equals(name) || "".equals(tel) || "".equals(dizhi)) {
            Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The number must be a listed three-character prefix followed by exactly eight digits,
        // eleven characters in all, and the mode flag then picks create or update.
        if (tel.matches("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$")) {
            if (xiugaitype == 0) {
                save();
            } else {
                xiugai();
            }


        } else {

            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();

        }

    }

    private void initView() {
        savetv = findViewById(R.id.save);
        nameet = findViewById(R.id.name);
        telet = findViewById(R.id.tel);
        dizhiet = findViewById(R.id.dizhi);
        nanlin = findViewById(R.id.nan);
        nvlin = findViewById(R.id.nv);
        nanim = findViewById(R.id.nanim);
        nvim = findViewById(R.id.nvim);
        ///返回键
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Default selection before any tap, which shezhiData may replace in edit mode.
        sex = "男士";
        nanlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanim.setImageResource(R.drawable.chongzhi_xuanzhong);
                nvim.setImageResource(R.drawable.shape_circle_gray);
                sex = "男士";

            }
        });
        nvlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nvim.setImageResource(R.drawable.chongzhi_xuanzhong);
                nanim.setImageResource(R.drawable.shape_circle_gray);
                sex = "女士";

            }
        });

        savetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judgefeikong();

            }
        });
    }

    /**
     * Builds the update request from the current field text and sends the name as both the
     * consignee and the contact.
     */
    private void xiugai() {
        XiuGaiAdressService addressService = ServiceGenerator.createService(XiuGaiAdressService.class);
        XiuGaiAdressService.Params params = new XiuGaiAdressService.Params();
        params.setAddress(""+dizhiet.getText().toString());
        params.setConsigneePeople(""+nameet.getText().toString());
        params.setLinkPeople(""+nameet.getText().toString());
        params.setLinkPhone(""+telet.getText().toString());
        int type= 0;
        // Sex is encoded as 1 for "男士" and 0 otherwise, so the default selection sends 1.
        if ("男士".equals(sex)){
            type =1;
        }
        Log.i(Tag,"type:"+type);
        params.setSex(type);
        // The edit always marks the address as default and carries the item's id, so item must be
        // non-null here.
        params.setIsdefault(1);
        params.setId(""+item.getId());
        Call<ResultEntity> data = addressService.getData(MyApplication.token, params);
        data.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // Only a successful HTTP reply whose body code is "200" closes the screen, and any
                // other reply leaves the form open without a message.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {

                // Failures land here, and the form stays open with its input.
                ToastUtils.show("提交失败");

            }
        });
    }

    /**
     * Creates a new address with the same field mapping as xiugai, but with no id or default flag.
     */
    private void save() {
        AddAdressService addressService = ServiceGenerator.createService(AddAdressService.class);
        AddAdressService.Params params = new AddAdressService.Params();
        params.setAddress(""+dizhiet.getText().toString());
        params.setConsigneePeople(""+nameet.getText().toString());
        params.setLinkPeople(""+nameet.getText().toString());
        params.setLinkPhone(""+telet.getText().toString());
        int type= 0;
        if ("男士".equals(sex)){
            type =1;
        }
        params.setSex(type);
        Call<ResultEntity> data = addressService.getData(MyApplication.token, params);
        data.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                    // After a successful create, Util.getUserInfo is called before the screen
                    // closes.
                    Util.getUserInfo();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                ToastUtils.show("提交失败");
            }
        });
    }

}
