package com.example.daybook.ui.activity;

import com.example.daybook.base.BaseActivity;

public class MoreSettingActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return 0;
    }
}
