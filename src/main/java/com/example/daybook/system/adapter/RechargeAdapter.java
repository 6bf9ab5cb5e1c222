/*
 * Supplies list rows for recharge options, each showing its content and count text in a selected
 * or unselected style taken from the bean's isXuanzhong flag. getView inflates a row once, caches
 * its child views in a JingXuanHolder kept as the view's tag, and rebinds that holder each time
 * the row is recycled. A click on the row's bordered layout is passed, with the position and the
 * whole list, to the listener set through setOnISiRenGrAdapter. The adapter never changes the
 * selection flag itself, so a new highlight shows only when getView runs again for that row.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.system.bean.RechargeBean;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<RechargeBean> mList;
    private IMingzhuGrAdapter mHolderClickListener;
    private Context context;
    private int index;

    /**
     * getList and getmList return the same backing list, and setList and setmList both replace it
     * without notifying the view, so notifyDataSetChanged must follow for the change to show.
     */
    public ArrayList<RechargeBean> getList() {
        return mList;
    }

    public void setList(ArrayList<RechargeBean> list) {
        mList = list;
    }

    public ArrayList<RechargeBean> getmList() {
        return mList;
    }

    public void setmList(ArrayList<RechargeBean> mList) {
        this.mList = mList;
    }

    /**
     * The click handler is attached inside getView, so a listener registered here reaches only
     * rows bound after this call.
     */
    public void setOnISiRenGrAdapter(IMingzhuGrAdapter holderClickListener){
        this.mHolderClickListener = holderClickListener;

    }

    /**
     * The callback gets the adapter's own list rather than a copy, so the receiver can change item
     * flags in place before redrawing.
     */
    public interface IMingzhuGrAdapter {
        void onHolderClick(ImageView im, int position,
                           ArrayList<RechargeBean> mList);
    }

    public RechargeAdapter(Context context, ArrayList<RechargeBean> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public int getCount() {
        // A null list reports zero rows, so the adapter can exist before data is loaded.
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when there is no list; an index outside the list still throws from
        // ArrayList.get.
        if (mList != null) return mList.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot and not the item when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final JingXuanHolder viewHolder;
        if (view == null) {
            viewHolder = new JingXuanHolder();
            view = mInflater.inflate(R.layout.recharge_item, null);
            viewHolder.linBiankuang = view .findViewById(R.id.parentlin);
            viewHolder.linBiankuang = view .findViewById(R.id.recharge_biankuang);
            viewHolder.tvContent = view .findViewById(R.id.recharge_content);
            viewHolder.tvMoney = view .findViewById(R.id.recharge_money);
            viewHolder.tvCount = view .findViewById(R.id.recharge_count);
            view.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored at inflation, which skips the findViewById
            // lookups.
            viewHolder = (JingXuanHolder) view.getTag();
        }
        // Concatenating with "" shows the text "null" for a null value instead of throwing.
        viewHolder.tvContent.setText("" + mList.get(position).getContent());
        viewHolder.tvCount.setText("" + mList.get(position).getCount());
        // Both branches set the background and every text color, because a recycled row may still
        // carry the other state's styling.
        if(mList.get(position).isXuanzhong()){
            viewHolder.linBiankuang.setBackgroundResource(R.drawable.recharge_back_xuanzhong);
            viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.tvCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            viewHolder.linBiankuang.setBackgroundResource(R.drawable.recharge_back_weixuanzhong);
            viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tvCount.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.black));
        }

        if (mHolderClickListener != null) {
            // A new handler is attached on each bind so that the captured position matches the
            // row's current item.
            viewHolder.linBiankuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHolderClickListener.onHolderClick(viewHolder.im, position,mList);
                }
            });
        }
        return view;
    }

    public class JingXuanHolder {
        public LinearLayout linBiankuang;
        public TextView tvContent;
        public TextView tvMoney;
        public TextView tvCount;
        public ImageView im;
    }
}
