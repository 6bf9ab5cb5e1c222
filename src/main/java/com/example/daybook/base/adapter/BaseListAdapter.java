/*
 * Generic RecyclerView adapter: each view type gets an IViewHolder from createViewHolder, which
 * inflates the item view and finds its controls, and onBind fills it from mList. Clicks go to one
 * shared listener with the item's current position.
 */
package com.example.daybook.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：每个列表项交给 createViewHolder 返回的 IViewHolder
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<T>> {

    /**
     * Owned by the adapter: addItems and refreshItems copy elements into it, and getItemCount and
     * onBindViewHolder read it.
     */
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IViewHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        BaseViewHolder<T> viewHolder = new BaseViewHolder<>(view, holder);
        // The listener is set once per created view, and the position is read at click time
        // because the same holder is rebound to other positions.
        view.setOnClickListener(v -> {
            int pos = viewHolder.getAdapterPosition();
            // NO_POSITION is reported while the item is being removed or the layout is pending;
            // such clicks are dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (mClickListener != null) {
                mClickListener.onItemClick(v, pos);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.holder.onBind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void addItems(List<T> values) {
        mList.addAll(values);
        notifyDataSetChanged();
    }

    public void refreshItems(List<T> list) {
        // A null list throws in addAll after the clear, so the list is left empty with no change
        // notified.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        final IViewHolder<T> holder;

        BaseViewHolder(View itemView, IViewHolder<T> holder) {
            super(itemView);
            this.holder = holder;
            // initView runs here, after onCreateViewHolder has inflated the view with
            // createItemView, so lookups inside initView find the item's controls.
            holder.initView();
        }
    }
}
