/*
 * ListView adapter turning each trace of one MessContent into a timeline row with a dot, top and
 * bottom connector lines, station text and time. Rows are recycled through a ViewHolder kept in
 * the view tag, and styling depends only on position: the first row is highlighted and the last
 * has no bottom line. It reads the trace list live from the MessContent given, so the caller
 * orders that list beforehand, as LogisticsInfoActivity does by reversing it.
 */
package com.example.daybook.system.logisticsinfotest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daybook.R;

public class MessAdapter extends BaseAdapter {
    private MessContent messContent;
    private Context context;
    private LayoutInflater layoutInflater;

    public MessAdapter(Context context,MessContent messContent) {
        this.messContent = messContent;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置条目的总数
     */
    @Override
    public int getCount() {
        // A null trace list counts as zero rows, so the list shows nothing instead of failing.
        return messContent.getTraces() == null ? 0 : messContent.getTraces().size();
    }

    @Override
    public Object getItem(int position) {
        return messContent.getTraces().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 每个条目展示的内容
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout attributes on the root of item_express_data are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_express_data, null);
            viewHolder.viewTopLine = convertView.findViewById(R.id.view_top_line);
            viewHolder.view_buttom_line = convertView.findViewById(R.id.view_buttom_line);
            viewHolder.ivExpresSpot = convertView.findViewById(R.id.iv_expres_spot);
            viewHolder.tvExpressText = convertView.findViewById(R.id.tv_express_text);
            viewHolder.tvExpressTime = convertView.findViewById(R.id.tv_express_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MessContent.TracesBean expressData = messContent.getTraces().get(position);
        //第一个条目的样式：上方的线不显示
        if (position == 0) {
            viewHolder.viewTopLine.setVisibility(View.INVISIBLE);
            viewHolder.ivExpresSpot.setBackgroundResource(R.drawable.shape_button_title_circle);
            viewHolder.tvExpressText.setTextColor(context.getResources().getColor(R.color.Primary));
            viewHolder.tvExpressTime.setTextColor(context.getResources().getColor(R.color.Primary));
        } else {
            viewHolder.viewTopLine.setVisibility(View.VISIBLE);
            viewHolder.ivExpresSpot.setBackgroundResource(R.drawable.shape_circle_gray);
            viewHolder.tvExpressText.setTextColor(context.getResources().getColor(R.color.Secondary));
            viewHolder.tvExpressTime.setTextColor(context.getResources().getColor(R.color.Secondary));
        }
        //最后一个条目下方的线不显示
        if (position == messContent.getTraces().size() - 1) {
            viewHolder.view_buttom_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view_buttom_line.setVisibility(View.VISIBLE);
        }
        viewHolder.tvExpressText.setText(expressData.getAcceptStation());
        viewHolder.tvExpressTime.setText(expressData.getAcceptTime());
        return convertView;
    }

    /**
     * ViewHolder相关
     */
    public class ViewHolder {
        public View viewTopLine;
        public View view_buttom_line;
        private ImageView ivExpresSpot;
        private TextView tvExpressText;
        private TextView tvExpressTime;
    }
}
