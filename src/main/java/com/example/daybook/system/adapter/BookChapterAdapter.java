/*
 * List adapter for chapter titles, built on the view-holder pattern of BaseListAdapter and using
 * the platform's one-line list item as the row layout.
 */
package com.example.daybook.system.adapter;

import android.widget.TextView;

import com.example.daybook.base.adapter.BaseListAdapter;
import com.example.daybook.base.adapter.IViewHolder;
import com.example.daybook.base.adapter.ViewHolderImpl;
import com.example.daybook.greendao.entity.Chapter;

/**
 * 书籍详情的目录：每章一行标题
 */
public class BookChapterAdapter extends BaseListAdapter<Chapter> {

    @Override
    protected IViewHolder<Chapter> createViewHolder(int viewType) {
        return new ViewHolderImpl<Chapter>() {
            private TextView tvTitle;

            @Override
            protected int getItemLayoutId() {
                // The platform's built-in one-line layout holds a single TextView, text1, so the
                // app needs no layout file for this row.
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void initView() {
                tvTitle = (TextView) findById(android.R.id.text1);
            }

            @Override
            public void onBind(Chapter data, int pos) {
                // Only the title is shown; pos is not used.
                tvTitle.setText(data.getTitle());
            }
        };
    }
}
