/*
 * Supplies the fragment_book_store layout and binds its two refresh containers, the type and book
 * RecyclerViews and the loading bar; no behavior is added here.
 */
package com.example.daybook.ui.fragment;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;
import com.example.daybook.widget.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 书城：分类列表和书籍列表
 */
public class BookStoreFragment extends BaseFragment {

    /**
     * mRlRefresh is the app's own RefreshLayout type, distinct from srlBookList's
     * SmartRefreshLayout.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRlRefresh;
    @BindView(R.id.rv_type_list)
    RecyclerView rvTypeList;
    @BindView(R.id.rv_book_list)
    RecyclerView rvBookList;
    @BindView(R.id.srl_book_list)
    SmartRefreshLayout srlBookList;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @Override
    protected int getContentId() {
        return R.layout.fragment_book_store;
    }
}
