/*
 * Lists Book items through BaseListAdapter, creating a MoreBookHolder for each row with the hasImg
 * flag and Activity given to the constructor.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.os.Handler;

import com.example.daybook.base.adapter.BaseListAdapter;
import com.example.daybook.base.adapter.IViewHolder;
import com.example.daybook.greendao.entity.Book;

import java.util.List;

public class MoreBookAdapter extends BaseListAdapter<Book> {

    private boolean hasImg;

    private Activity mActivity;
    public MoreBookAdapter(boolean hasImg, Activity mActivity) {
        super();
        this.hasImg = hasImg;
        this.mActivity = mActivity;
    }

    @Override
    protected IViewHolder<Book> createViewHolder(int viewType) {
        return new MoreBookHolder(hasImg, mActivity);
    }

    /**
     * Appends to the inherited list and posts notifyDataSetChanged through a Handler on the
     * calling thread's Looper, so the refresh runs after the current message. A thread without a
     * Looper makes new Handler() throw.
     */
    @Override
    public void addItems(List<Book> newDatas) {
        mList.addAll(newDatas);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

}
