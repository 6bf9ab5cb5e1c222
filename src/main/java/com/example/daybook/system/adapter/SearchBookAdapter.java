/*
 * BaseListAdapter for Book rows. Each row's holder looks up its five views once in initView, and
 * onBind fills them from the book. The description line prefers the newest chapter title and falls
 * back to the book's description. The cover is loaded only while the activity given to the
 * constructor is still alive.
 */
package com.example.daybook.system.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.adapter.BaseListAdapter;
import com.example.daybook.base.adapter.IViewHolder;
import com.example.daybook.base.adapter.ViewHolderImpl;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.util.StringHelper;
import com.example.daybook.widget.CoverImageView;

/**
 * 搜索结果与书源列表：封面、书名、作者、最新章节（没有时为简介）和书源
 */
public class SearchBookAdapter extends BaseListAdapter<Book> {

    /**
     * Used only for the destroyed check that runs before the cover is loaded.
     */
    private Activity mActivity;

    public SearchBookAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected IViewHolder<Book> createViewHolder(int viewType) {
        return new ViewHolderImpl<Book>() {
            private CoverImageView ivCover;
            private TextView tvName;
            private TextView tvAuthor;
            private TextView tvDesc;
            private TextView tvSource;

            @Override
            protected int getItemLayoutId() {
                return R.layout.item_search_book;
            }

            @Override
            public void initView() {
                ivCover = (CoverImageView) findById(R.id.im);
                tvName = (TextView) findById(R.id.name);
                tvAuthor = (TextView) findById(R.id.author);
                tvDesc = (TextView) findById(R.id.desc);
                tvSource = (TextView) findById(R.id.source);
            }

            @Override
            public void onBind(Book data, int pos) {
                tvName.setText(data.getName());
                tvAuthor.setText(data.getAuthor());
                // A null or empty newest-chapter title falls back to getDesc; any other title is
                // shown as is.
                tvDesc.setText(StringHelper.isEmpty(data.getNewestChapterTitle()) ? data.getDesc() : data.getNewestChapterTitle());
                tvSource.setText(data.getSource());
                // When the activity is destroyed, the cover load is skipped, so a recycled row
                // keeps whatever cover it showed before.
                if (!MyApplication.isDestroy(mActivity)) {
                    ivCover.load(data.getImgUrl(), data.getName(), data.getAuthor());
                }
            }
        };
    }
}
