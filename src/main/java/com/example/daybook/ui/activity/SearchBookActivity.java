package com.example.daybook.ui.activity;

import com.example.daybook.base.BaseActivity;

public class SearchBookActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return 0;
    }
}
