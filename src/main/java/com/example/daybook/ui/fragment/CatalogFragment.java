/*
 * Lists the chapter titles of the hosting ReadActivity and jumps to a chapter when its row is
 * tapped. The chapters are read once from getChapters, so the host must be a ReadActivity. The
 * sort button flips isReverse and rebuilds the adapter. Only the titles are reversed, so a tapped
 * position is mapped back to the chapter's index before skipToChapter.
 */
package com.example.daybook.ui.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.ui.activity.ReadActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 目录：阅读界面中书籍的章节列表，点中一章即打开；change_sort 切换正序/倒序
 */
public class CatalogFragment extends BaseFragment {

    @BindView(R.id.rl_catalog)
    RelativeLayout rlCatalog;
    @BindView(R.id.lv_chapter_list)
    ListView lvChapterList;
    @BindView(R.id.change_sort)
    FloatingActionButton fcChangeSort;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    private ArrayList<Chapter> mChapters;
    private boolean isReverse;//倒序

    @Override
    protected int getContentId() {
        return R.layout.fragment_catalog;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        mChapters = ((ReadActivity) getActivity()).getChapters();
        showChapters();
    }

    @Override
    protected void initClick() {
        lvChapterList.setOnItemClickListener((parent, view, position, id) ->
                ((ReadActivity) getActivity()).skipToChapter(isReverse ? mChapters.size() - 1 - position : position));
        fcChangeSort.setOnClickListener(v -> {
            isReverse = !isReverse;
            showChapters();
        });
    }

    private void showChapters() {
        ArrayList<String> titles = new ArrayList<>();
        for (Chapter chapter : mChapters) {
            titles.add(chapter.getTitle());
        }
        if (isReverse) {
            Collections.reverse(titles);
        }
        // A fresh adapter replaces the old one on every toggle.
        lvChapterList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
    }
}
