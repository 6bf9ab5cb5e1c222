/*
 * Activity that adds nothing to BaseActivity and reports 0 as its layout id.
 */
package com.example.daybook.system.ui;

import com.example.daybook.base.BaseActivity;

public class GoodsAct extends BaseActivity {
    @Override
    protected int getContentId() {
        return 0;
    }
}
