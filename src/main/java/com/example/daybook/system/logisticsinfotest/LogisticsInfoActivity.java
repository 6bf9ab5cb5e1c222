/*
 * Shows the tracking history of one parcel. initData reads the tracking number and shipper code
 * from the intent, shows the loading state and starts getData, which calls
 * KdniaoTrackQueryAPI.getOrderTracesByJson on a new thread and posts either the returned string
 * (what 1) or a failure (what 2) to handler. On the main thread, initView parses that string into
 * MessContent, fills the status and shipper labels, and lists the traces newest-first through
 * MessAdapter, or shows the empty layout when parsing yields null.
 */
package com.example.daybook.system.logisticsinfotest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;

import java.util.Collections;
import java.util.List;

public class LogisticsInfoActivity extends BaseActivity {
    @BindView(R.id.logist_info_lin)
    LinearLayout llinfo;
    @BindView(R.id.logist_empty)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.logist_lin)
    LinearLayout llLogist;
    @BindView(R.id.list_view)
    ListView lvLogist;
    @BindView(R.id.logist_state)
    TextView tvState;
    @BindView(R.id.logist_im)
    ImageView imGoods;
    @BindView(R.id.logist_code)
    TextView tvLogistCode;
    private String id;     //快递订单号
    private String kuaidi; //快递公司的编码
    /**
     * Fixed image address; initView loads it into imGoods for every shipment, whatever the
     * response holds.
     */
    String imUrl = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fm.360buyimg.com%2Fpop%2Fjfs%2Ft22903%2F65%2F1440610269%2F73365%2F7420b2bc%2F5b6048f3n01ba59a3.jpg&refer=http%3A%2F%2Fm.360buyimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1615991647&t=5c94847ef6a8c74e399080a4cd424490";
    private List<MessContent> allContent;
    /**
     * Built with the no-argument constructor while the activity is created, so it uses that
     * thread's looper and messages posted from the worker in getData are handled where views may
     * be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String value = data.getString("value");
                    // The brackets are removed from the whole response text, including inside
                    // station descriptions, before it is parsed.
                    value = value.replace("【", "").replace("】", "");
                    initView(value);
                    break;
                case 2:
                    // NODATA is also used when parsing yields null, so both failures look
                    // the same on screen.
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    llinfo.setVisibility(View.GONE);
                    break;
            }

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Intent intent = getIntent();
        // Both extras are read as strings; either may be absent, which the checks below handle.
        id = intent.getStringExtra("id");
        kuaidi = intent.getStringExtra("kuaidi");
        //测试时使用的数据, only where the intent names no shipment (Fragment_My passes none)
        if (id == null) {
            id = "773080227821435";
        }
        if (kuaidi == null) {
            kuaidi = "STO";
        }
        // NETWORK_LOADING is set before the request starts, and the handler replaces it later with
        // NODATA or HIDE_LAYOUT.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    /**
     * The query runs off the main thread, and its result reaches the views only through handler.
     */
    private void getData() {
        new Thread(new Runnable() {    //创建线程
            @Override
            public void run() {
                KdniaoTrackQueryAPI api = new KdniaoTrackQueryAPI();
                // One Message is made before the try so both outcomes can send it; only the
                // success path attaches a Bundle.
                Message message = new Message();
                try {
                    String result = api.getOrderTracesByJson(kuaidi, id);
                    Bundle logisticsResult = new Bundle();
                    logisticsResult.putString("value", result);
                    message.setData(logisticsResult);
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the query, runtime ones included, ends in what 2.
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private void initView(String str) {
        // The image load is started before parsing, so it happens even when the empty layout ends
        // up shown.
        Util.LoadandZhanWei(this, imGoods, imUrl, R.mipmap.vpzhanwei);
        MessContent value = JSONObject.parseObject(str, MessContent.class);
        if (value != null) {
            //string对应不同的状态；
            String state = value.getState();
            //快递公司编码
            String shipperCode = value.getShipperCode();
            //快递单号；
            String logisticCode = value.getLogisticCode();
            // The default label stays for state "0" and for any unmatched state, including null;
            // for example state "2" yields the in-transit label and leaves list visibility
            // untouched.
            String s = "暂无物流信息";
            //String状态；
            if ("0".equals(state)) {
                lvLogist.setVisibility(View.GONE);
                llLogist.setVisibility(View.VISIBLE);
                s = "暂无物流信息";
            } else if ("1".equals(state)) {
                s = "已揽收";
            } else if ("2".equals(state)) {
                s = "在途中";
            } else if ("3".equals(state)) {
                s = "已签收";
            } else if ("4".equals(state)) {
                lvLogist.setVisibility(View.GONE);
                llLogist.setVisibility(View.VISIBLE);
                s = "问题件";
            } else {
                lvLogist.setVisibility(View.GONE);
                llLogist.setVisibility(View.VISIBLE);
            }
            // Unknown or null shipper codes get the same name as "STO", so the second label always
            // shows a name.
            String shipperName = judgeShipperCode(shipperCode);
            tvState.setText(s + "");
            tvLogistCode.setText(shipperName + ":" + value.getLogisticCode());
            // This decides the final visibility whatever the state branch did: state "4" with
            // three traces first hides the list, then shows it here; state "1" with no traces
            // hides it.
            if (value.getTraces().size() > 0) {
                // Reversing in place puts the response's last trace at position 0, the row
                // MessAdapter highlights.
                Collections.reverse(value.getTraces());
                MessAdapter messAdapter = new MessAdapter(this, value);
                lvLogist.setAdapter(messAdapter);
                llLogist.setVisibility(View.GONE);
                lvLogist.setVisibility(View.VISIBLE);
            } else {
                lvLogist.setVisibility(View.GONE);
                llLogist.setVisibility(View.VISIBLE);
            }
            // The empty layout is hidden only on this path, replacing the loading state set in
            // initData.
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            llinfo.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            llinfo.setVisibility(View.GONE);
        }
    }

    //判断快递公司编码；
    private String judgeShipperCode(String shipperCode) {
        // The starting value equals the "STO" result, so any code not listed falls back to it.
        String sub = "申通快递";
        if ("YTO".equals(shipperCode)) {
            sub = "圆通快递";
        } else if ("STO".equals(shipperCode)) {
            sub = "申通快递";
        } else if ("HTKY".equals(shipperCode)) {
            sub = "百世快递";
        } else if ("TTKDEX".equals(shipperCode)) {
            sub = "天天快递";
        }
        return sub;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The back image simply closes the screen.
        findViewById(R.id.logist_im_back).setOnClickListener(view -> finish());
    }

    //isNightTheme属性在BaseActivity中已经有了；
    @Override
    protected boolean isNightTheme() {
        // Delegates unchanged to BaseActivity.
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean nightTheme) {
        super.setNightTheme(nightTheme);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        return super.supportActionBar(toolbar);
    }

    //重写父类的setUpToolbar方法，将父类的Toolbar隐藏，让自己定义的Toolbar显示出来；
    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The home and up affordances are turned off so the hidden toolbar leaves no navigation
        // icon active.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
        getmToolbar().setVisibility(View.GONE);
    }

    @Override
    protected int getContentId() {
        // Supplies the layout whose ids the bound fields above refer to.
        return R.layout.activity_logistics_info;
    }
}
