/*
 * Supplies the fragment_bookmark layout and binds its bookmark ListView; the class adds no
 * behavior of its own.
 */
package com.example.daybook.ui.fragment;

import android.widget.ListView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;

/**
 * 书签列表
 */
public class BookMarkFragment extends BaseFragment {

    @BindView(R.id.lv_bookmark_list)
    ListView lvBookmarkList;

    @Override
    protected int getContentId() {
        return R.layout.fragment_bookmark;
    }
}
