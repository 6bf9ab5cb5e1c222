/*
 * BaseAdapter for a grid of categories that reuses cell views through a Holder kept in the view's
 * tag. getView fills in only the category name. The ImageView is not loaded here; it is passed to
 * ICategoryGrAdapter on a click, together with the position and the whole list. A null list counts
 * as zero items.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daybook.R;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.ArrayList;

/**
 * 分类宫格：图标加分类名，点击回调图标、位置和整个列表
 */
public class CategoryGrAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<Category> mList;
    private ICategoryGrAdapter mHolderClickListener;

    public interface ICategoryGrAdapter {
        void onHolderClick(ImageView imageView, int position, ArrayList<Category> list);
    }

    public void setHolderClickListener(ICategoryGrAdapter holderClickListener) {
        mHolderClickListener = holderClickListener;
    }

    public CategoryGrAdapter(Context context, ArrayList<Category> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The Holder saves repeating the findViewById calls; a new view is inflated only when the
        // grid has no view to recycle.
        final Holder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_category, parent, false);
            holder = new Holder();
            holder.im = view.findViewById(R.id.im);
            holder.name = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.name.setText(mList.get(position).getCategoryName());
        // The listener is set again on every getView call, so a recycled cell reports its current
        // position instead of the position it was created for.
        view.setOnClickListener(v -> {
            // The listener field is read at click time, so a listener set after the grid is shown
            // still receives clicks.
            if (mHolderClickListener != null) {
                mHolderClickListener.onHolderClick(holder.im, position, mList);
            }
        });
        return view;
    }

    static class Holder {
        ImageView im;
        TextView name;
    }
}
