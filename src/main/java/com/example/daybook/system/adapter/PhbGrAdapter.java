/*
 * Shows ranking entries as image cells in a ListView or grid. Each cell shows the day or night
 * image of its PhbBean, depending on the current SysManager setting. Tapping a cell starts
 * MoreBookAct with that entry's ranking value and book type as extras, then passes the context,
 * cast to Activity, to Util.lori.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.daybook.R;
import com.example.daybook.application.SysManager;
import com.example.daybook.system.bean.PhbBean;
import com.example.daybook.system.ui.MoreBookAct;
import com.example.daybook.system.util.Util;

import java.util.ArrayList;

public class PhbGrAdapter extends BaseAdapter {
    /**
     * Used both to start MoreBookAct and, cast to Activity, in the click handler, so it has to be
     * an Activity.
     */
    private Context context;
    private ArrayList<PhbBean> mList;
    private IPhbGrAdapter mHolderClickListener;
    private LayoutInflater mInflater;

    public ArrayList<PhbBean> getList() {
        return mList;
    }

    public void setList(ArrayList<PhbBean> mList) {
        this.mList = mList;
    }

    public void SetOnIPhbGrAdapter(IPhbGrAdapter holderClickListener) {
        this.mHolderClickListener = holderClickListener;
    }

    public PhbGrAdapter(Context context, ArrayList<PhbBean> huanBooks) {
        this.mList = huanBooks;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final GRHolder GrHolder;
        if (view == null) {
            GrHolder = new GRHolder();
            // Inflated with no parent; only the image view is kept in the holder.
            view = mInflater.inflate(R.layout.item_phb, null);
            GrHolder.im = view.findViewById(R.id.phb_im);
            view.setTag(GrHolder);
        } else {
            GrHolder = (GRHolder) view.getTag();
        }

        PhbBean phbBean = mList.get(position);
        // The setting is read on every bind, so a day/night change shows once the cells are
        // redrawn.
        if (SysManager.getSetting().isDayStyle()){
            GrHolder.im.setImageResource(phbBean.getDayimg());
        }else{
            GrHolder.im.setImageResource(phbBean.getNightimg());
        }
        // A fresh listener is set on each bind so the captured position matches the entry now in
        // this recycled cell.
        GrHolder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MoreBookAct.class);
                // Carries the entry's ranking value under "findCrawler" and its book type under
                // "booktype".
                intent.putExtra("findCrawler", mList.get(position).getQiDianMobileRank());
                intent.putExtra("booktype", mList.get(position).getBookType());
                context.startActivity(intent);
                // Runs after startActivity has been called.
                Util.lori((Activity) context);
            }
        });
        return view;
    }

    public class GRHolder {
        public ImageView im;
    }

    /**
     * Callback type accepted by SetOnIPhbGrAdapter.
     */
    public interface IPhbGrAdapter {
        void onHolderClick(ImageView im, int type, ArrayList<PhbBean> beans);
    }
}
