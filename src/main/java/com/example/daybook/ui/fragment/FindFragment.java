/*
 * Builds its view in code, with no layout resource or click handling: a plain ListView with one
 * row per type name returned by QiDianMobileRank(false).getBookTypes, in that order.
 */
package com.example.daybook.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.example.daybook.entity.bookstore.BookType;
import com.example.daybook.webapi.crawler.find.QiDianMobileRank;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现: the "测试" page of Fragment_JingxuanX, a plain list of the rank types of the find source.
 */
public class FindFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        // A new QiDianMobileRank is made every time the view is created, so the list is rebuilt on
        // each onCreateView.
        for (BookType type : new QiDianMobileRank(false).getBookTypes()) {
            names.add(type.getTypeName());
        }
        ListView lv = new ListView(inflater.getContext());
        lv.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return lv;
    }
}
