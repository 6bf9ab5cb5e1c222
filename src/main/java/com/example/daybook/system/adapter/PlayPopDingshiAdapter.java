/*
 * Lists timer options for a pop-up from DingShiBean items. Each row shows the item's getShijian
 * text, and its getXuanzhong value controls the im image and the text colour. The adapter keeps no
 * selection of its own: the marked row follows whatever the beans hold whenever the list is
 * redrawn.
 */
package com.example.daybook.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.entity.DingShiBean;

import java.util.List;

public class PlayPopDingshiAdapter extends BaseAdapter {

    List<DingShiBean> mData;
    LayoutInflater mInflater;
    Context context;

    public PlayPopDingshiAdapter(Context context, List<DingShiBean> list) {
        mData = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder ;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent; the holder is stored as the tag so recycled rows reuse the
            // looked-up views.
            convertView = mInflater.inflate(R.layout.item_play_pop_dingshi, null);
            viewHolder.rl = convertView.findViewById(R.id.rl);
            viewHolder.im = convertView.findViewById(R.id.im);
            viewHolder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DingShiBean dingShiBean = mData.get(position);
        // Concatenating with "" shows a null value as "null".
        viewHolder.tv.setText(""+dingShiBean.getShijian());
        // Only the exact string "0" counts as unselected, which hides the image and uses the
        // Secondary colour. Any other value, including null, shows the image in the Primary
        // colour.
        if ("0".equals(dingShiBean.getXuanzhong())){
            viewHolder.im.setVisibility(View.GONE);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.Secondary));
        }else{
            viewHolder.im.setVisibility(View.VISIBLE);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.Primary));
        }
        return convertView;
    }

    /**
     * The rl field is looked up but not used when binding.
     */
    public class ViewHolder {
        public RelativeLayout rl;
        public ImageView im;
        public TextView tv;
    }

}
