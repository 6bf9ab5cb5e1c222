/*
 * RecyclerView adapter that shows tag names as a single-choice list. selectPos holds the selected
 * index, starting at 0. onBindViewHolder colours each row by comparing its position with
 * selectPos. A click moves selectPos, redraws only the old and the new row, then passes the
 * position to the listener. The list is held by reference, so the owner must notify the adapter
 * after changing it.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

import java.util.ArrayList;

/**
 * 专辑分类页的标签列表，第一个标签默认选中，点击后选中项变为点击的标签
 */
public class AlbumTypeAdapter extends RecyclerView.Adapter<AlbumTypeAdapter.VH> {
    private Context mContext;
    private ArrayList<Tag> mDatas;
    /**
     * An index into mDatas that is never range-checked; if the list shrinks below it, no row
     * matches and none is highlighted.
     */
    private int selectPos = 0;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AlbumTypeAdapter(Context context, ArrayList<Tag> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_type, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.tvName.setText(mDatas.get(position).getTagName());
        boolean selected = position == selectPos;
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.album_type_select_text : R.color.album_type_text));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.album_type_select_bg : R.color.album_type_bg));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the one captured at bind time can be
            // stale after inserts or moves; NO_POSITION means the holder is being removed, so the
            // click is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int lastPos = selectPos;
            selectPos = pos;
            // Both rows are rebound, the old one losing its highlight and the new one gaining it;
            // moving from 0 to 3 rebinds rows 0 and 3, and clicking the selected row rebinds that
            // row twice.
            notifyItemChanged(lastPos);
            notifyItemChanged(selectPos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(pos, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public VH(View itemView) {
            super(itemView);
            // R.id.name in item_album_type is the text view that shows the tag name.
            tvName = itemView.findViewById(R.id.name);
        }
    }
}
