/*
 * Shows books as rows with cover, name, author and a description, passing the cover view, position
 * and list to an optional listener when a row is tapped. getView skips binding when the parent
 * NoGetViewGridView reports isOnMeasure, and updataView rebinds one visible row of a ListView
 * without refreshing the whole list. Both getView and updataView read the same backing list that
 * the getters and setters expose.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.view.NoGetViewGridView;
import com.example.daybook.util.StringHelper;
import com.example.daybook.widget.CoverImageView;

import java.util.ArrayList;

public class ShuhuangAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<Book> mList;
    private IMingzhuGrAdapter mHolderClickListener;
    private Context context;
    private int index;

    /**
     * getList and getmList return the same list, and setList and setmList both replace it without
     * notifying the view.
     */
    public ArrayList<Book> getList() {
        return mList;
    }

    public void setList(ArrayList<Book> list) {
        mList = list;
    }

    public ArrayList<Book> getmList() {
        return mList;
    }

    public void setmList(ArrayList<Book> mList) {
        this.mList = mList;
    }

    /**
     * Only rows bound after this call get the click handler, since getView attaches it.
     */
    public void setOnISiRenGrAdapter(IMingzhuGrAdapter holderClickListener){
        this.mHolderClickListener = holderClickListener;

    }

    public interface IMingzhuGrAdapter {
        void onHolderClick(ImageView im, int position,
                           ArrayList<Book> mList);
    }

    public ShuhuangAdapter(Context context, ArrayList<Book> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        if (mList != null) return mList.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final JingXuanHolder viewHolder;
        // The holder is created once per inflated row and stored as its tag, which updataView also
        // relies on.
        if (view == null) {
            viewHolder = new JingXuanHolder();
            view = mInflater.inflate(R.layout.jingxuan_item,null);
            viewHolder.parentlin = view.findViewById(R.id.parentlin);
            viewHolder.im =  view.findViewById(R.id.im);
            viewHolder.name = view.findViewById(R.id.name);
            viewHolder.type = view.findViewById(R.id.type);
            viewHolder.author = view.findViewById(R.id.author);
            viewHolder.desc = view.findViewById(R.id.desc);
            viewHolder.count = view.findViewById(R.id.count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (JingXuanHolder) view.getTag();
        }
        // A measure pass gets the view back unbound, so a recycled row may still show its earlier
        // book.
        if (viewGroup instanceof NoGetViewGridView) {
            if (((NoGetViewGridView) viewGroup).isOnMeasure) {
                return view;
            }
        }

        // The context is cast to Activity, so it must be an Activity; the cover is not loaded once
        // MyApplication reports it destroyed.
        if(!MyApplication.isDestroy((Activity) context)) {
            viewHolder.im.load(mList.get(position).getImgUrl(),mList.get(position).getName(),mList.get(position).getAuthor());
        }
        viewHolder.name.setText(""+mList.get(position).getName());
        viewHolder.author.setText(""+mList.get(position).getAuthor());
        viewHolder.type.setText("" + mList.get(position).getType());
        String desc = mList.get(position).getDesc();
        String title = mList.get(position).getNewestChapterTitle();
        // An empty description falls back to the newest chapter title, which shows as "null" when
        // it is null too.
        if (!StringHelper.isEmpty(desc)) {
            viewHolder.desc.setText("" + desc );
        }else {
            viewHolder.desc.setText("" + title );
        }

        // Hiding these on every bind keeps recycled rows hidden even though the type text is still
        // set.
        viewHolder.count.setVisibility(View.GONE);
        viewHolder.type.setVisibility(View.GONE);

        if (mHolderClickListener != null) {
            // A new handler each bind captures the current position and the holder's cover view.
            viewHolder.parentlin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHolderClickListener.onHolderClick(viewHolder.im, position,mList);
                }
            });
        }
        return view;
    }

    /**
     * Converts the adapter position to a child index by subtracting the first visible position:
     * with rows 10 to 17 visible, position 12 maps to child 2, while 9 or 20 falls outside and
     * nothing is redrawn.
     */
    public void updataView(int position, ListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        int offset = position - firstVisiblePosition;
        if (offset >= 0 && position<= lastVisiblePosition) {
            View view = listView.getChildAt(offset);
            // A child can still be missing while the list is laying out, in which case the row is
            // left alone.
            if (view == null) {
                return;
            }
            // The cast holds only for rows created by this adapter's getView, which stored this
            // holder type as the tag.
            JingXuanHolder viewHolder = (JingXuanHolder) view.getTag();
            Book book = mList.get(position);
            // The same Activity check as getView applies before the cover is reloaded.
            if (!MyApplication.isDestroy((Activity) context)) {
                viewHolder.im.load(mList.get(position).getImgUrl(), mList.get(position).getName(), mList.get(position).getAuthor());
            }
            viewHolder.name.setText("" + mList.get(position).getName());
            viewHolder.author.setText("" + mList.get(position).getAuthor());
            viewHolder.type.setText("" + mList.get(position).getType());
            // As in getView, an empty description falls back to the newest chapter title.
            String desc = book.getDesc();
            viewHolder.desc.setText("" + (!StringHelper.isEmpty(desc) ? desc : book.getNewestChapterTitle()));
        }
    }

    public class JingXuanHolder {
        public CoverImageView im;
        public TextView name;
        public TextView type;
        public TextView author;
        public TextView desc;
        public TextView count;
        public LinearLayout parentlin;
    }
}
