/*
 * Adapter that shows a list of Book objects as grid cells, each with a cover image and the book
 * name. getView reuses cells by keeping a GRHolder in the view's tag. It skips binding while a
 * NoGetViewGridView parent reports isOnMeasure. Otherwise it loads the cover from the book's image
 * URL, name and author, and sets the name text. It also attaches a cover click that passes the row
 * and the whole list to the registered ISiRenGrAdapter, but only if a listener was set before that
 * cell was bound.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.view.NoGetViewGridView;
import com.example.daybook.widget.CoverImageView;

import java.util.ArrayList;

public class SiRenGrAdapter extends BaseAdapter {
    private ArrayList<Book> mList;
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private Context context;
    /**
     * Counts binding passes only for the log line below; it is never reset.
     */
    private int index;

    public void setmHolderClickListener(ISiRenGrAdapter mHolderClickListener) {
        this.mHolderClickListener = mHolderClickListener;
    }

    private ISiRenGrAdapter mHolderClickListener;//内部接口

    /**
     * Writes the same field as setmHolderClickListener, so whichever setter runs last wins.
     */
    public void SetOnISiRenGrAdapter(
            ISiRenGrAdapter holderClickListener) {
        mHolderClickListener = holderClickListener;
    }

    public SiRenGrAdapter(Context context, ArrayList<Book> list) {
        // The list is kept by reference, not copied, so the caller and this adapter share one
        // list.
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must keep position within 0..getCount()-1; the list's own bounds check still
        // applies.
        if (mList != null) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so an item's ID changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GRHolder holder;
        if (convertView == null) {
            holder = new GRHolder();
            // Inflated with no parent, so the grid does not resolve siren_item's root layout
            // attributes.
            convertView = mInflater.inflate(R.layout.siren_item, null);//找到布局文件

            holder.im = convertView.findViewById(R.id.im);

            holder.tv = convertView.findViewById(R.id.tv);
            // The holder goes into the tag so a recycled view can skip findViewById next time.
            convertView.setTag(holder);
        } else {
            holder = (GRHolder) convertView.getTag();
        }
        // During a measure pass the view comes back as it is. A freshly inflated cell is then
        // returned with no image or text bound.
        if (parent instanceof NoGetViewGridView) {//屏蔽gridview的getView方法，保护子item的内部控件属性加载
            if (((NoGetViewGridView) parent).isOnMeasure) {
                return convertView;
            }
        }

        Log.i("shaidangetview", "siren执行次数" + (index++));

        // context must be an Activity or this cast throws ClassCastException. The image loads only
        // while that activity is not destroyed.
        if (MyApplication.isDestroy((Activity) context) == false) {
            holder.im.load(mList.get(position).getImgUrl(), mList.get(position).getName(), mList.get(position).getAuthor());//设置控件属性（需要加载图片时自定义载入方法）
        }
        // Appending "" makes a null name show as the text "null".
        holder.tv.setText(mList.get(position).getName() + "");

        if (mHolderClickListener != null) {
            // A new listener is made on each bind and captures this call's position, so a recycled
            // cell reports its current row.
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHolderClickListener.onHolderClick(holder.im, position, mList);
                }
            });
        }

        return convertView;
    }

    public class GRHolder {//包含的控件

        public CoverImageView im;
        public TextView tv;
    }

    /**
     * 内部接口
     * item中的控件触发内部点击事件
     */
    public interface ISiRenGrAdapter {
        public void onHolderClick(ImageView view, int position, ArrayList<Book> banners);
    }
}
