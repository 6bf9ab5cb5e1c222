/*
 * Base activity that makes the status bar translucent when created, holds the font scale at 1.0
 * and calls Util.rolj after each finish.
 */
package com.example.daybook.system.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.daybook.system.util.Util;
import com.example.daybook.util.StatusBarUtil;

public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        transparentStatus();
    }

    private void transparentStatus() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);

    }

    /**
     * 防止app字体大小被改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // Setting fontScale back to 1.0 on these Resources keeps text sizes fixed whatever the
            // system font setting. The update runs only when the scale differs, for example at
            // 1.15.
            if (res.getConfiguration().fontScale != 1.0f) {
                Configuration configuration = res.getConfiguration();
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void finish() {
        super.finish();
        Util.rolj(this);
    }
}
