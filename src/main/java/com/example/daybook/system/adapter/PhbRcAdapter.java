/*
 * RecyclerView form of the ranking image cells. onCreateViewHolder inflates item_phb into the
 * shared view field, and the inner ViewHolder constructor hands that field to super, so the
 * inflate has to come before the holder is created. Binding sets the day or night image. Only when
 * an OnItemClickListener has been set does it attach a click handler that opens MoreBookAct with
 * the entry's ranking value and book type. The handler checks only that a listener is present; its
 * onClick is not called here.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.application.SysManager;
import com.example.daybook.system.bean.PhbBean;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.util.Util;

import java.util.List;

public class PhbRcAdapter extends RecyclerView.Adapter<PhbRcAdapter.ViewHolder> {
    /**
     * Holds the row inflated most recently. It is read by the ViewHolder constructor right after
     * onCreateViewHolder assigns it.
     */
    private View view;
    private List<PhbBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Records the first parent passed to onCreateViewHolder, cast to RecyclerView.
     */
    private RecyclerView rvContent;
    private Context mContext;
    private OnItemClickListener onItemClickListener;//监听器
    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public PhbRcAdapter(Context context, List<PhbBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (rvContent == null) {
            rvContent = (RecyclerView) viewGroup;
        }
        // Has to run before new ViewHolder(), whose constructor passes this field to super as the
        // itemView.
        view = mInflater.inflate(R.layout.item_phb, viewGroup, false);//mInflater初始化布局
        ViewHolder viewHolder = new ViewHolder();//定义ViewHolder类
        viewHolder.im = view.findViewById(R.id.phb_im);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        initView(position, viewHolder);
        // With no listener set, rows are bound without any click handler.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, MoreBookAct.class);
                intent.putExtra("findCrawler", mDatas.get(position).getQiDianMobileRank());
                intent.putExtra("booktype", mDatas.get(position).getBookType());
                mContext.startActivity(intent);
                // Passes the context, cast to Activity, to Util.lori after starting MoreBookAct,
                // so the adapter needs an Activity context.
                Util.lori((Activity) mContext);
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike in the list adapters, so the list given to the
        // constructor must not be null.
        return mDatas.size();//指定容器的长度（有多少张图片）
    }

    /**
     * Reads the day/night setting on every bind and sets the matching image from the PhbBean.
     */
    private void initView(int position, ViewHolder viewHolder) {//在Holder中初始化
        PhbBean phbBean = mDatas.get(position);
        if (SysManager.getSetting().isDayStyle()){
            viewHolder.im.setImageResource(phbBean.getDayimg());
        }else{
            viewHolder.im.setImageResource(phbBean.getNightimg());
        }
    }

    /**
     * A non-static inner class, so its constructor can read the outer view field set by
     * onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView im;
        ViewHolder() {
            super(view);
        }
    }
}
