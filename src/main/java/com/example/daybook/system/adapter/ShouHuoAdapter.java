/*
 * Lists delivery addresses, marking the default one with a check image and showing the address,
 * contact name, a title chosen by sex, and phone. Tapping a row's content area sends an update
 * through a Retrofit service that sets that address as default; when the reply code is "200",
 * every item's default flag is cleared, the tapped one is set, and the list redraws. Tapping the
 * edit area only reports the position to a ShouHuoClickListener. The list is shared with the
 * caller and is changed in place by the request callback.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.entity.ShouHuoEntity;
import com.example.daybook.system.interfaceservice.XiuGaiAdressService;
import com.example.daybook.system.retrofit.ServiceGenerator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShouHuoAdapter extends BaseAdapter {
    Context context;
    LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference; xiugai rewrites its isdefault flags.
     */
    List<ShouHuoEntity.DataBeanX.DataBean> mData;
    ShouHuoClickListener shouHuoClickListener;

    public List<ShouHuoEntity.DataBeanX.DataBean> getData() {
        return mData;
    }

    public void setData(List<ShouHuoEntity.DataBeanX.DataBean> data) {
        mData = data;
    }

    public void setShouHuoImClick(ShouHuoClickListener shouHuoClickListener) {
        this.shouHuoClickListener = shouHuoClickListener;
    }

    public interface ShouHuoClickListener {
        void onShouHuo(int pos);
    }

    public ShouHuoAdapter(Context context, List<ShouHuoEntity.DataBeanX.DataBean> data) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (mData == null) return 0;
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mData != null) return mData.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShouHuoViewHolder holder;
        // The holder is built once per inflated row and kept as its tag, so recycled rows skip the
        // view lookups.
        if (convertView == null) {
            holder = new ShouHuoViewHolder();
            convertView = mInflater.inflate(R.layout.item_shouhuo, null);
            holder.contentrl = convertView.findViewById(R.id.contentrl);
            holder.xuanzhongim = convertView.findViewById(R.id.gouim);
            holder.dizhitv = convertView.findViewById(R.id.dizhi);
            holder.nametv = convertView.findViewById(R.id.name);
            holder.sextv = convertView.findViewById(R.id.sex);
            holder.teltv = convertView.findViewById(R.id.tel);
            holder.editrl = convertView.findViewById(R.id.editrl);
            holder.editim = convertView.findViewById(R.id.rlim);
            convertView.setTag(holder);
        } else {
            holder = (ShouHuoViewHolder) convertView.getTag();
        }

        final ShouHuoEntity.DataBeanX.DataBean item = mData.get(position);

        // The flag is turned into text before comparing, so both a numeric 1 and the string "1"
        // mark the default and any other value hides the check.
        if ("1".equals(""+item.getIsdefault())) {
            holder.xuanzhongim.setImageResource(R.drawable.shouhuogou);
            holder.xuanzhongim.setVisibility(View.VISIBLE);
        }else {
            holder.xuanzhongim.setVisibility(View.GONE);
        }
        holder.dizhitv.setText("" + item.getAddress());
        holder.nametv.setText("" + item.getLinkPeople());
        // Only a sex of 1 gives 男士; 0 or any other value gives 女士.
        if (item.getSex() == 1) {
            holder.sextv.setText("男士");
        } else {
            holder.sextv.setText("女士");
        }
        holder.teltv.setText("" + item.getLinkPhone());

        holder.contentrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the mData field at click time, so a list replaced through setData is the
                // one updated.
                xiugai(mData, item);
            }
        });

        holder.editrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouHuoClickListener != null) {
                    // The position is captured from this bind, so the reported index is the row's
                    // position when it was last bound.
                    shouHuoClickListener.onShouHuo(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Copies the item's current fields into the request, sends sex as 1 or 0, and always asks for
     * isdefault 1 with the stored token.
     */
    private void xiugai(final List<ShouHuoEntity.DataBeanX.DataBean> mData, final ShouHuoEntity.DataBeanX.DataBean item) {
        XiuGaiAdressService mv = ServiceGenerator.createService(XiuGaiAdressService.class);
        XiuGaiAdressService.Params params = new XiuGaiAdressService.Params();
        params.setAddress("" + item.getAddress());
        params.setConsigneePeople("" + item.getConsigneePeople());
        params.setLinkPeople("" + item.getLinkPeople());
        params.setLinkPhone("" + item.getLinkPhone());
        if (item.getSex() == 1) {
            params.setSex(1);
        } else {
            params.setSex(0);
        }
        params.setIsdefault(1);
        params.setId("" + item.getId());
        Call<ResultEntity> call = mv.getData(MyApplication.token, params);
        call.enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // Only an HTTP success with a body whose code is "200" changes the list; any other
                // reply or a network failure leaves the flags as they were.
                if (response.isSuccessful() && response.body() != null) {
                    String code = response.body().getCode();
                    if ("200".equals(code)) {
                        // Clearing every flag before setting the tapped item leaves a single
                        // default: with three addresses where the second was default, tapping the
                        // third gives flags 0, 0, 1.
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setIsdefault(0);
                        }
                        item.setIsdefault(1);
                        // Redraws so the check image moves to the new default row.
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
            }
        });
    }

    public class ShouHuoViewHolder {
        public ImageView xuanzhongim;
        public TextView dizhitv;
        public TextView nametv;
        public TextView sextv;
        public TextView teltv;
        public ImageView editim;
        public RelativeLayout editrl;
        public RelativeLayout contentrl;
    }


}
