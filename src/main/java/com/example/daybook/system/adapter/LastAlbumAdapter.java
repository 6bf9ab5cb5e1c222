/*
 * Shows recently played albums in a RecyclerView. onCreateViewHolder inflates item_last_album into
 * a VH that caches its child views. onBindViewHolder fills the cover, title, a description line, a
 * shortened play count and the track count from the LastAlbum at that position. Taps on the row
 * and on the delete label go to two separate optional callbacks, each given the bound position and
 * item.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.system.util.Util;
import com.example.daybook.util.StringHelper;

import java.util.ArrayList;

/**
 * 最近播放
 */
public class LastAlbumAdapter extends RecyclerView.Adapter<LastAlbumAdapter.VH>{
    private Context mContext;
    private ArrayList<LastAlbum> mDatas;
    /**
     * When this is null, taps on the delete label do nothing.
     */
    private IDeleteAdapter mIDeleteAdapter;

    public void setIDeleteAdapter(IDeleteAdapter nIDeleteAdapter) {
        this.mIDeleteAdapter = nIDeleteAdapter;
    }

    private IAlbumAdapter mIAlbumAdapter;

    public void setIAlbumAdapter(IAlbumAdapter nIAlbumAdapter) {
        this.mIAlbumAdapter = nIAlbumAdapter;
    }
    public LastAlbumAdapter(Context context, ArrayList<LastAlbum> lastalbums) {
        mContext = context;
        mDatas = lastalbums;
    }

    @Override
    public  VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_last_album, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final LastAlbum bean = mDatas.get(position);
        Util.LoadandZhanWei(mContext,holder.imPic,bean.getMiddleCover(),R.mipmap.default_cover);
        holder.tvName.setText(""+bean.getAlbumTitle());
        String str = bean.getAlbumIntro();
        // Falls back from intro to recommend reason to album title, removing spaces from whichever
        // is used; a null intro or reason counts as empty.
        if (StringHelper.isEmpty(bean.getAlbumIntro())){
            str = bean.getRecommendReason();
            if (StringHelper.isEmpty(bean.getRecommendReason())){
                str = bean.getAlbumTitle();
            }
        }
        // Only ordinary spaces are removed. If all three fields are empty, the title's own value
        // is shown, and a null title prints "null".
        holder.tvDesc.setText(("" + str).replace(" ", ""));
        holder.tvPlaycount.setText(""+getPlaycountString(Long.valueOf(bean.getPlayCount())));
        holder.tvJishu.setText(bean.getIncludeTrackCount()+"集");
        holder.llparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( mIAlbumAdapter != null){
                    // The callback gets the position captured when this row was bound, together
                    // with its item.
                    mIAlbumAdapter.onClick(position,bean);
                }
            }
        });
        holder.tvDelete.setOnClickListener(view -> {
            if ( mIDeleteAdapter != null){
                mIDeleteAdapter.onClick(position,bean);
            }
        });
    }
    /**
     * Uses strict comparisons and integer division. For example, 250000000 gives "2亿", 56789 gives
     * "5万", 10000 stays "10000", and exactly 100000000 gives "10000万".
     */
    private String getPlaycountString(long playcount) {
        if (playcount > 100000000) {
            return (int) (playcount / 100000000) + "亿";
        } else if (playcount > 10000) {
            return (int) (playcount / 10000) + "万";
        } else {
            return playcount + "";
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    /**
     * Looks up every child view once, when the row is inflated, so binding does no findViewById
     * calls.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout llparent;
        public final ImageView imPic;
        public final TextView tvDelete;
        public final TextView tvName;
        public final TextView tvDesc;
        public final TextView tvPlaycount;
        public final TextView tvJishu;

        public VH(View inflate) {
            super(inflate);
            llparent = inflate.findViewById(R.id.parentlin);
            imPic = inflate.findViewById(R.id.im);
            tvDelete = inflate.findViewById(R.id.last_delete);
            tvName = inflate.findViewById(R.id.name);
            tvDesc = inflate.findViewById(R.id.desc);
            tvPlaycount = inflate.findViewById(R.id.playcount);
            tvJishu = inflate.findViewById(R.id.jishu);
        }
    }

    /**
     * Called when the whole row is tapped.
     */
    public interface IAlbumAdapter {
        void onClick(int position,LastAlbum lastAlbum);
    }

    /**
     * Called when the delete label is tapped. It is a separate interface so the row tap and the
     * delete tap can go to different handlers.
     */
    public interface IDeleteAdapter {
        void onClick(int position,LastAlbum lastAlbum);
    }
}
