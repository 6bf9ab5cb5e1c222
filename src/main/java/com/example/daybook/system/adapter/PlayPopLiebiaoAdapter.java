/*
 * Shows a Track list in a playback pop-up. Rows are titled by track, and the row whose Track
 * equals curr gets the Primary colour while all others get Secondary. setSelector replaces curr
 * and redraws; setData replaces the list without redrawing. Tapping a title passes the whole list
 * and its position to the optional IPlayPopLiebiaoAdapter.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.daybook.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;

public class PlayPopLiebiaoAdapter extends BaseAdapter {

    /**
     * The model to highlight. When it is null, track.equals returns false for every row, so no row
     * is highlighted.
     */
    PlayableModel curr;
    private IPlayPopLiebiaoAdapter mIPlayPopLiebiaoAdapter;
    private ArrayList<Track> mData;
    LayoutInflater mInflater;
    Context context;

    public IPlayPopLiebiaoAdapter getIPlayPopLiebiaoAdapter() {
        return mIPlayPopLiebiaoAdapter;
    }

    public void setIPlayPopLiebiaoAdapter(IPlayPopLiebiaoAdapter Adapter) {
        this.mIPlayPopLiebiaoAdapter = Adapter;
    }

    /**
     * Calls notifyDataSetChanged so the highlight moves at once.
     */
    public void setSelector(PlayableModel curr){
        this.curr = curr;
        notifyDataSetChanged();
    }

    public ArrayList<Track> getData() {
        return mData;
    }

    /**
     * Does not notify, so the rows change only on the next redraw.
     */
    public void setData(ArrayList<Track> mData) {
        this.mData = mData;
    }

    public PlayPopLiebiaoAdapter(Context context, ArrayList<Track> list, PlayableModel currTrackInfo) {
        mData = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.curr = currTrackInfo;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (mData == null) return 0;
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LieBiaoViewHolder viewHolder ;
        if (convertView == null) {
            viewHolder = new LieBiaoViewHolder();
            convertView = mInflater.inflate(R.layout.item_play_pop_liebiao, null);
            viewHolder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LieBiaoViewHolder) convertView.getTag();
        }
        Track track = mData.get(position);
        String title = track.getTrackTitle();
        viewHolder.tv.setText(""+title);
        // Matching depends on Track.equals against the PlayableModel, not on list position.
        if (track.equals(curr)){
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.Primary));
        }else{
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.Secondary));
        }
        // A fresh listener is set on each bind so the captured position matches this recycled row.
        // With no callback set, taps do nothing.
        viewHolder.tv.setOnClickListener(view -> {
            if (mIPlayPopLiebiaoAdapter != null) {
                mIPlayPopLiebiaoAdapter.OnClick(mData,position);
            }
        });
        return convertView;
    }

    public class LieBiaoViewHolder {
        public TextView tv;
    }
    public interface IPlayPopLiebiaoAdapter {
        /**
         * Gets the backing list and the tapped index, so the receiver can read the Track at that
         * position.
         */
        void OnClick(ArrayList<Track> mData,int position);
    }
}
