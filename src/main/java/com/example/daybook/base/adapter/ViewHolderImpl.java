/*
 * Inflates the item layout and keeps the view so findById can search it; findById before
 * createItemView fails, since view is still null.
 */
package com.example.daybook.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按 getItemLayoutId() 加载列表项布局，子类用 findById 找控件
 */
public abstract class ViewHolderImpl<T> implements IViewHolder<T> {
    private View view;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return view;
    }

    protected View findById(int id) {
        return view.findViewById(id);
    }
}
