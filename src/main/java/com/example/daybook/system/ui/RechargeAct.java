/*
 * Shows a membership recharge screen with six fixed plans in a grid, a pay-now label with the
 * chosen plan's price, and a payment-method picker. initRc fills mList, initWidget hands that list
 * to RechargeAdapter and shows the stored method, and initClick registers the grid callback on
 * that adapter, so these steps must run in that order. Tapping a plan sets the xuanzhong flag on
 * that bean only, then refreshes the grid and the price. The method picker is a PopView. Its
 * choice is saved under the "rechargetype" preference and read again each time the picker opens.
 */
package com.example.daybook.system.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.adapter.RechargeAdapter;
import com.example.daybook.system.bean.RechargeBean;
import com.example.daybook.system.pop.PopView;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.util.SharedPreUtils;

import java.util.ArrayList;

public class RechargeAct extends BaseActivity {
    @BindView(R.id.gr_recharge)
    NoScrollGridView mNoScrollGridView;
    @BindView(R.id.rechare_zhifu)
    TextView mTvZhifu;
    @BindView(R.id.recharge_type_lin)
    LinearLayout mLltype;
    @BindView(R.id.recharge_type_im)
    ImageView mImType;
    @BindView(R.id.recharge_type_tv)
    TextView mTvType;
    private RechargeAdapter mReChargeAdapter;
    /**
     * Backing list shared with RechargeAdapter. Selection lives in each bean's xuanzhong flag, and
     * after initRc or a grid tap only one bean has it set.
     */
    private ArrayList<RechargeBean> mList;

    @Override
    protected int getContentId() {
        return R.layout.activity_recharge;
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
        // Title and subtitle are blanked. initWidget also hides the toolbar, and the screen's own
        // recharge_im_back image closes it.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRc();
        // Posts wakeAndUnlock to this thread's looper queue 10000 ms (10 s) after setup.
        new Handler().postDelayed(new Runnable(){
            public void run() {
               wakeAndUnlock();
            }
    }, 10000);
    }

    private void initRc() {
        // Parallel arrays: strings[i] is the plan label and nums[i] is its price. Both must keep
        // the length of 6 that the loop hard-codes.
        String [] strings = new String[]{"一小时会员","一天会员","一周会员","一个月会员","季度会员","一年会员"};
        String [] nums = new String[]{"1","2","10","30","80","300"};
        mList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            RechargeBean bean = new RechargeBean();
            bean.setContent(strings[i]);
            bean.setCount(nums[i]);
            // Index 3 (price "30") starts selected, so the label reads "立即支付: 30元" before any tap.
            if(i==3){
                bean.setXuanzhong(true);
            }else {
                bean.setXuanzhong(false);
            }
            mList.add(bean);
        }
        mTvZhifu.setText("立即支付: "+mList.get(3).getCount()+"元");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getmToolbar().setVisibility(View.GONE);
        // A stored value other than "weixin" or "zhifubao", or no stored value, falls back to the
        // weixin text and icon.
        String type = SharedPreUtils.getInstance().getString("rechargetype","weixin");
        if("weixin".equals(type)) {
            mTvType.setText("微信支付");
            mImType.setImageResource(R.drawable.weixin);
        }else if("zhifubao".equals(type)){
            mTvType.setText("支付宝");
            mImType.setImageResource(R.drawable.zhifubao);
        }else {
            mTvType.setText("微信支付");
            mImType.setImageResource(R.drawable.weixin);
        }
        // The adapter is built from mList, so initRc must already have run.
        mReChargeAdapter = new RechargeAdapter(this,mList);
        mNoScrollGridView.setAdapter(mReChargeAdapter);
        mReChargeAdapter.notifyDataSetChanged();
        mNoScrollGridView.setFocusable(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.recharge_im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses mReChargeAdapter, which initWidget creates, so this would throw if initWidget had
        // not run first.
        mReChargeAdapter.setOnISiRenGrAdapter(new RechargeAdapter.IMingzhuGrAdapter() {
            @Override
            public void onHolderClick(ImageView imageView, int position, ArrayList<RechargeBean> list) {
                for (int i = 0; i < list.size(); i++) {
                    // With six items, position%6 equals position for 0–5. For example, tapping
                    // position 4 flags only bean 4. The price text is then read from
                    // list.get(position) directly.
                    if(i==position%6){
                        list.get(i).setXuanzhong(true);
                    }else {
                        list.get(i).setXuanzhong(false);
                    }
                }
                mReChargeAdapter.notifyDataSetChanged();
                mTvZhifu.setText("立即支付: "+list.get(position).getCount()+"元");
            }
        });
    }
    @OnClick(R.id.recharge_type_lin)
    public void clickpop(){
        // A new popup view is inflated on every tap, so its check marks are rebuilt from the
        // preference each time.
        View popview = LayoutInflater.from(this).inflate(R.layout.pop_recharge,null);
        PopView popView = new PopView(this,popview);
        // showpop receives a separately inflated copy of the activity layout that is not attached
        // to the visible screen.
        View bujuview = LayoutInflater.from(this).inflate(R.layout.activity_recharge,null);
        popView.createPop();
        // Listeners are wired after createPop and before showpop. Each listener dismisses this
        // same PopView.
        initbujuview(popview,popView);
        popView.showpop(bujuview);
    }

    private void initbujuview(View popview, PopView popView) {
        LinearLayout weixinlin = popview.findViewById(R.id.pop_recharge_weixin_lin);
        LinearLayout zhifubaolin = popview.findViewById(R.id.pop_recharge_zhifubao_lin);
        ImageView weixingou = popview.findViewById(R.id.pop_recharge_weixin_gou);
        ImageView zhifubaogou = popview.findViewById(R.id.pop_recharge_zhifubao_im);
        TextView tv = popview.findViewById(R.id.pop_recharge_cancle);
        // Uses the same fallback as initWidget: only "zhifubao" shows its check mark, and any
        // other value shows the weixin mark.
        String type = SharedPreUtils.getInstance().getString("rechargetype","weixin");
        if("weixin".equals(type)){
            weixingou.setVisibility(View.VISIBLE);
            zhifubaogou.setVisibility(View.GONE);
        }else if("zhifubao".equals(type)){
            zhifubaogou.setVisibility(View.VISIBLE);
            weixingou.setVisibility(View.GONE);
        }else {
            weixingou.setVisibility(View.VISIBLE);
            zhifubaogou.setVisibility(View.GONE);
        }

        weixinlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType.setText("微信支付");
                mImType.setImageResource(R.drawable.weixin);
                // The saved key is what initWidget and the next popup read back.
                SharedPreUtils.getInstance().putString("rechargetype","weixin");
                popView.dismisspop();
            }
        });
        zhifubaolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType.setText("支付宝");
                mImType.setImageResource(R.drawable.zhifubao);
                SharedPreUtils.getInstance().putString("rechargetype","zhifubao");
                popView.dismisspop();
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dismisspop();
            }
        });
    }

    private void wakeAndUnlock(){
    }
}
