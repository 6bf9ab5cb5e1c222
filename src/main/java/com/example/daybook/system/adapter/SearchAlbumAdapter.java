/*
 * Binds album search results into RecyclerView rows showing a cover, title, description, formatted
 * play count and track count. The album list is held as given, so the owner must notify the
 * adapter after changing it. A tap on a row's parent layout hands its position and album to an
 * optional IAlbumAdapter callback.
 */
package com.example.daybook.system.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.system.util.Util;
import com.example.daybook.util.StringHelper;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;

public class SearchAlbumAdapter extends RecyclerView.Adapter<SearchAlbumAdapter.VH> {
    private Context mContext;
    private ArrayList<Album> mDatas;
    private IAlbumAdapter mIAlbumAdapter;

    public void setIAlbumAdapter(IAlbumAdapter iAlbumAdapter) {
        mIAlbumAdapter = iAlbumAdapter;
    }

    public interface IAlbumAdapter {
         void onClick( int position, Album bean);
    }

    public SearchAlbumAdapter(Context context, ArrayList<Album> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_album, parent, false);
        return new VH(view);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final VH holder, @SuppressLint("RecyclerView") final int position) {
        // The album is captured here so that the click handler reports the item that was bound.
        final Album bean = mDatas.get(position);
        Util.LoadandZhanWei(mContext, holder.imPic, bean.getMiddleCover(), R.mipmap.default_cover);

        holder.tvName.setText("" + bean.getAlbumTitle());
        // The intro falls back to the recommend reason, then to the title, with spaces removed;
        // a null intro or reason counts as empty.
        String desc = bean.getAlbumIntro();
        if (StringHelper.isEmpty(bean.getAlbumIntro())) {
            desc = bean.getRecommendReason();
            if (StringHelper.isEmpty(bean.getRecommendReason())) {
                desc = bean.getAlbumTitle();
            }
        }
        // Only ASCII spaces are removed, and a null title at the end of the fallback shows as
        // "null".
        holder.tvDesc.setText(("" + desc).replace(" ", ""));
        holder.tvPlaycount.setText("" + getPlaycountString(bean.getPlayCount()));
        // The track count is shown with the 集 suffix, for example 120 becomes "120集".
        holder.tvJishu.setText(bean.getIncludeTrackCount() + "集");

        holder.llparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (mIAlbumAdapter != null) {
                    mIAlbumAdapter.onClick(position, bean);
                }
            }
        });

    }

    /**
     * Integer division truncates and the comparisons are strict: 250,000,000 gives "2亿", 56,789
     * gives "5万", exactly 10000 stays "10000", and exactly 100,000,000 gives "10000万".
     */
    private String getPlaycountString(long playCount) {
        if (playCount > 100000000) {
            return (int) (playCount / 100000000) + "亿";
        } else if (playCount > 10000) {
            return (int) (playCount / 10000) + "万";
        } else {
            return playCount + "";
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    /**
     * Looks up the row's child views once per inflated item so rebinding does no searches.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout llparent;
        public final ImageView imPic;
        public final TextView tvName;
        public final TextView tvDesc;
        public final TextView tvPlaycount;
        public final TextView tvJishu;

        public VH(View itemView) {
            super(itemView);
            llparent = itemView.findViewById(R.id.parentlin);
            imPic = itemView.findViewById(R.id.im);
            tvName = itemView.findViewById(R.id.name);
            tvDesc = itemView.findViewById(R.id.desc);
            tvPlaycount = itemView.findViewById(R.id.playcount);
            tvJishu = itemView.findViewById(R.id.jishu);
        }
    }

}
