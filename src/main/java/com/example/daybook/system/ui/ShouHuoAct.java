/*
 * Lists the user's saved receiving addresses fetched from the server and lets the user add one or
 * edit one. Each onResume calls getData, which sends MyApplication.token and offset/limit fields
 * through ShouHuoService and moves the EmptyLayout between loading, error, no-data and hidden
 * states. A non-empty result goes to initlv, which creates or refreshes the ShouHuoAdapter on the
 * list and registers its item callback again. Both the add button and an item tap open
 * AddShouHuoAct. Adding is allowed only while the loaded list holds fewer than 5 entries.
 */
package com.example.daybook.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.adapter.ShouHuoAdapter;
import com.example.daybook.system.bean.ShouHuoBean;
import com.example.daybook.system.entity.ShouHuoEntity;
import com.example.daybook.system.interfaceservice.ShouHuoService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShouHuoAct extends BaseActivity {


    @Override
    protected int getContentId() {
        return R.layout.activity_shouhuo;
    }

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
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
        // The toolbar is hidden, and the layout's own back view finishes the screen.
        getmToolbar().setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();

    }

    private void initView() {
        RelativeLayout lin = findViewById(R.id.addlin);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless Util.isConn returns true for this activity.
                if (Util.isConn(ShouHuoAct.this)) {
                    ListView lv = findViewById(R.id.lv);
                    // Only initlv sets the adapter, so null means no non-empty result has loaded
                    // yet, and the add screen opens without a count check.
                    ShouHuoAdapter adapter = (ShouHuoAdapter) lv.getAdapter();
                    if (adapter != null) {
                        List<ShouHuoEntity.DataBeanX.DataBean> list = adapter.getData();
                        // Cap of five addresses: with 4 loaded the editor opens, and with 5 the
                        // toast is shown instead.
                        if (list.size() < 5) {
                            Intent intent = new Intent(ShouHuoAct.this, AddShouHuoAct.class);
                            startActivity(intent);
                            Util.lori(ShouHuoAct.this);

                        } else {
                            ToastUtils.show("收货地址不能大于5个");
                        }
                    } else {
                        Intent intent = new Intent(ShouHuoAct.this, AddShouHuoAct.class);
                        startActivity(intent);
                        Util.lori(ShouHuoAct.this);
                    }
                }
            }
        });
        EmptyLayout emptyLayout = findViewById(R.id.empty);
        // Tapping the empty or error layout runs the request again.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    //初始化listview
    private void initlv(final ArrayList<ShouHuoEntity.DataBeanX.DataBean> data) {
        // The list is made visible. If it already has an adapter, that adapter receives the new
        // data instead of being replaced.
        ListView lv = findViewById(R.id.lv);
        lv.setVisibility(View.VISIBLE);
        ShouHuoAdapter adapter = (ShouHuoAdapter) lv.getAdapter();
        if (adapter == null) {
            adapter = new ShouHuoAdapter(this, data);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        // The callback is set again on each refresh, so it reads from the list passed in this
        // call, and position indexes that list.
        adapter.setShouHuoImClick(new ShouHuoAdapter.ShouHuoClickListener() {

            @Override
            public void onShouHuo(int position) {
                ShouHuoEntity.DataBeanX.DataBean bean = data.get(position);
                ShouHuoBean shouHuoBean = new ShouHuoBean();
                // Concatenating with "" turns each field into a String, so a null field becomes
                // the text "null".
                shouHuoBean.setDizhi("" + bean.getAddress());
                shouHuoBean.setName("" + bean.getLinkPeople());
                shouHuoBean.setTel("" + bean.getLinkPhone());
                shouHuoBean.setId("" + bean.getId());
                // Sex 1 maps to the male label, and any other value, including 0, maps to the
                // female label.
                if (bean.getSex() == 1) {
                    shouHuoBean.setSex("男士");
                } else {
                    shouHuoBean.setSex("女士");
                }
                Intent intent = new Intent(ShouHuoAct.this, AddShouHuoAct.class);
                // The existing entry is passed as the "item" extra together with its list
                // position.
                intent.putExtra("item", shouHuoBean);
                intent.putExtra("position", position);
                startActivity(intent);
                Util.lori(ShouHuoAct.this);
            }
        });
    }

    /**
     * Paging fields are sent as strings in the query map. Limit "5" matches the five-address add
     * cap.
     */
    String offset = "1";
    String limit = "5";

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume makes the list show changes made in AddShouHuoAct once
        // the user returns.
        getData();
    }

    public void getData() {
        final EmptyLayout empty = findViewById(R.id.empty);
        // The loading state shows until one of the callbacks replaces it.
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        ShouHuoService shouHuoService = ServiceGenerator.createService(ShouHuoService.class);
        Map<String, String> map = new HashMap<>();
        map.put("offset", offset);
        map.put("limit", limit);
        Call<ShouHuoEntity> call = shouHuoService.getData(MyApplication.token, map);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers these
        // callbacks on the main thread, so they can update views.
        call.enqueue(new Callback<ShouHuoEntity>() {
            @Override
            public void onResponse(Call<ShouHuoEntity> call, Response<ShouHuoEntity> response) {
                // An unsuccessful HTTP status and a null body both show the error state.
                if (!response.isSuccessful() || response.body() == null) {
                    empty.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    ShouHuoEntity entity = response.body();
                    String code = entity.getCode();
                    // Code "200" shows the list; any other code shows the error state, tap to retry.
                    if ("200".equals(code)) {
                        ArrayList<ShouHuoEntity.DataBeanX.DataBean> data = (ArrayList<ShouHuoEntity.DataBeanX.DataBean>) entity.getData().getData();
                        // An empty list shows the no-data state without calling initlv.
                        if (data.size() > 0) {
                            initlv(data);
                            empty.setErrorType(EmptyLayout.HIDE_LAYOUT);

                        } else {
                            empty.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShouHuoEntity> call, Throwable t) {
                // Transport failures, such as no connection or a body that cannot be converted,
                // also show the error state.
                empty.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }
}
