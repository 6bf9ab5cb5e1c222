/*
 * Binds a list of Book records to rows of a ListView or grid. getView inflates jingxuan_item only
 * when no recycled row is given, keeps its child views in a JingXuanHolder stored as the view's
 * tag, and fills cover, name, author, type and a description line from the Book at that position.
 * updataView rewrites one visible row in place through the same tag, so it only works on rows that
 * getView created. The list is shared by reference through the setters and is handed back whole to
 * the click listener.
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

/**
 * 精选
 *
 */
public class JingXuanAdapter extends BaseAdapter {
    /**
     * Cast to Activity before covers are loaded, so the adapter has to be built with an Activity
     * context or the cast throws ClassCastException.
     */
    private Context context;
    private ArrayList<Book> mList;
    /**
     * When this is null, getView attaches no row click handler.
     */
    private IMingzhuGrAdapter mHolderClickListener;
    private LayoutInflater mInflater;

    /**
     * getList and getmList return the same field. The setters replace it without calling
     * notifyDataSetChanged, so the shown rows change only when the view next redraws.
     */
    public ArrayList<Book> getList() {
        return mList;
    }

    public void setList(ArrayList<Book> mList) {
        this.mList = mList;
    }

    public ArrayList<Book> getmList() {
        return mList;
    }

    public void setmList(ArrayList<Book> mList) {
        this.mList = mList;
    }

    public void setOnISiRenGrAdapter(IMingzhuGrAdapter mHolderClickListener) {
        this.mHolderClickListener = mHolderClickListener;
    }

    public JingXuanAdapter(Context context, ArrayList<Book> nBooks) {
        this.mList = nBooks;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Only a null list is handled; an out-of-range index still throws from ArrayList.get.
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final JingXuanHolder jingXuanHolder;
        if (view == null) {
            jingXuanHolder = new JingXuanHolder();
            view = mInflater.inflate(R.layout.jingxuan_item, null);
            jingXuanHolder.parentlin = view.findViewById(R.id.parentlin);
            jingXuanHolder.im = view.findViewById(R.id.im);
            jingXuanHolder.name = view.findViewById(R.id.name);
            jingXuanHolder.type = view.findViewById(R.id.type);
            jingXuanHolder.author = view.findViewById(R.id.author);
            jingXuanHolder.desc = view.findViewById(R.id.desc);
            jingXuanHolder.count = view.findViewById(R.id.count);
            // The holder is kept as the tag so recycled rows skip findViewById; updataView reads
            // the same tag back.
            view.setTag(jingXuanHolder);
        } else {
            jingXuanHolder = (JingXuanHolder) view.getTag();
        }
        // While a NoGetViewGridView is only measuring, the row is returned unbound, so no cover
        // load or text update runs for that pass.
        if (viewGroup instanceof NoGetViewGridView
                && ((NoGetViewGridView) viewGroup).isOnMeasure) {
            return view;
        }
        // Cover loading is skipped once MyApplication.isDestroy reports the Activity as destroyed.
        if (!MyApplication.isDestroy((Activity) context)) {
            jingXuanHolder.im.load(mList.get(position).getImgUrl(),mList.get(position).getName(),mList.get(position).getAuthor());
        }
        // Concatenating with "" turns a null field into the text "null" rather than throwing.
        jingXuanHolder.name.setText("" + mList.get(position).getName());
        jingXuanHolder.author.setText("" + mList.get(position).getAuthor());
        jingXuanHolder.type.setText("" + mList.get(position).getType());
        String desc = mList.get(position).getDesc();
        String newestChapterTitle = mList.get(position).getNewestChapterTitle();
        // An empty or missing description falls back to the newest chapter title; an empty or
        // missing title then shows "暂无".
        if (!StringHelper.isEmpty(desc)){
            jingXuanHolder.desc.setText("" + desc);
        } else {
            if (StringHelper.isEmpty(newestChapterTitle)){
                newestChapterTitle = "暂无";
            }
            jingXuanHolder.desc.setText("" + newestChapterTitle);
        }
        // The type text set above is filled in but hidden, along with count, on every bind.
        jingXuanHolder.count.setVisibility(View.GONE);
        jingXuanHolder.type.setVisibility(View.GONE);

        if (mHolderClickListener != null) {
            // A fresh listener is set on each bind so the captured position matches the Book now
            // shown in this recycled row.
            jingXuanHolder.parentlin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHolderClickListener.onHolderClick(jingXuanHolder.im, position, mList);
                }
            });
        }
        return view;
    }

    /**
     * Rebinds one row without refreshing the whole list. For example, with first visible 5 and
     * position 7, the offset is 2, so child 2 is updated.
     */
    public void updataView(int position, ListView listView) {
        // 得到第一个可显示控件的位置，
        int visiblePosition = listView.getFirstVisiblePosition();
        // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        int offset = position - visiblePosition;
        // A row above the first visible one gives a negative offset, and one past the last visible
        // position has no child, so both return early.
        if (offset < 0 || position > listView.getLastVisiblePosition()) {
            return;
        }
        View view = listView.getChildAt(offset);
        if (view == null) return;
        final JingXuanHolder jingXuanHolder = (JingXuanHolder) view.getTag();
        final Book viewBook = mList.get(position);
        if (!MyApplication.isDestroy((Activity) context)) {
            jingXuanHolder.im.load(mList.get(position).getImgUrl(), mList.get(position).getName(),mList.get(position).getAuthor());
        }
        jingXuanHolder.name.setText("" + mList.get(position).getName());
        jingXuanHolder.author.setText("" + mList.get(position).getAuthor());
        jingXuanHolder.type.setText("" + mList.get(position).getType());
        // As in getView, an empty description falls back to the chapter title, and that to "暂无".
        String desc = viewBook.getDesc();
        String title = viewBook.getNewestChapterTitle();
        // Same fallback order as getView: description, then newest chapter title, then "暂无".
        jingXuanHolder.desc.setText("" + (!StringHelper.isEmpty(desc) ? desc : !StringHelper.isEmpty(title) ? title : "暂无"));
    }

    /**
     每个ListView的item实体类，根据UI界面来写，最好与item的xml布局对应，方便查找
     */
    public class JingXuanHolder {
        public LinearLayout parentlin;
        public CoverImageView im;
        public TextView name;
        public TextView type;
        public TextView author;
        public TextView desc;
        public TextView count;
    }

    /**	定义自己的点击事件的接口 */
    public interface IMingzhuGrAdapter {
        /**
         * Receives the row's cover view, its position and the whole backing list.
         */
        void onHolderClick(ImageView im, int position, ArrayList<Book> mList);
    }
}
