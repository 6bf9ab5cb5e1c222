/*
 * BaseListAdapter calls createItemView, then initView once per holder, then onBind on each
 * rebinding.
 */
package com.example.daybook.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项：创建视图、找控件、绑定数据
 */
public interface IViewHolder<T> {
    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);
}
