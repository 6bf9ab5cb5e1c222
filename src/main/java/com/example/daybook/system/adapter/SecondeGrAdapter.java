/*
 * Fills a grid of books, each cell showing a cover drawn by CoverImageView and the book name, and
 * forwards cover clicks with the position and list to an optional listener. When the parent
 * NoScrollGridView reports isOnMeasure, getView returns the cell without binding, so measuring
 * passes skip cover loads and text updates. The index counter only numbers the binding passes
 * written to the log.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.view.NoScrollGridView;
import com.example.daybook.widget.CoverImageView;

import java.util.ArrayList;

public class SecondeGrAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<Book> mList;
    private IMingzhuGrAdapter mHolderClickListener;
    private Context context;
    private int index;

    public ArrayList<Book> getList() {
        return mList;
    }

    public void setList(ArrayList<Book> list) {
        mList = list;
    }

    /**
     * Rows already bound keep no handler until getView runs again for them.
     */
    public void SetOnISiRenGrAdapter(IMingzhuGrAdapter holderClickListener){
        this.mHolderClickListener = holderClickListener;

    }

    public interface IMingzhuGrAdapter {
        void onHolderClick(ImageView im, int position,
                           ArrayList<Book> mList);
    }

    public SecondeGrAdapter(Context context, ArrayList<Book> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        if (mList != null) return mList.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final GRHolder viewHolder;
        if (view == null) {
            viewHolder = new GRHolder();
            view = mInflater.inflate(R.layout.mingzhu_item, null);
            viewHolder.im = view.findViewById(R.id.im);
            viewHolder.tv = view.findViewById(R.id.tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GRHolder) view.getTag();
        }
        // During a measure pass the cell comes back unbound, so a fresh cell is empty and a
        // recycled one still shows its previous book.
        if (viewGroup instanceof NoScrollGridView) {
            if (((NoScrollGridView) viewGroup).isOnMeasure) {
                return view;
            }
        }

        // Counts only real binds, since measure passes return before this point.
        Log.i("second","second执行次数"+index);
        index++;
        // The context is cast to Activity, so the adapter must be built with an Activity context;
        // the cover load is skipped once MyApplication reports that Activity destroyed.
        if (!MyApplication.isDestroy((Activity) context)) {
            viewHolder.im.load(mList.get(position).getImgUrl(),mList.get(position).getName(),mList.get(position).getAuthor());
        }

        // Concatenating with "" shows "null" for a missing name instead of throwing.
        viewHolder.tv.setText(""+mList.get(position).getName());
        if (mHolderClickListener != null) {
            viewHolder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHolderClickListener.onHolderClick(viewHolder.im, position,mList);
                }
            });
        }
        return view;
    }

    public class GRHolder {
        public CoverImageView im;
        public TextView tv;
    }
}
