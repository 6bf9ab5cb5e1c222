/*
 * Base activity that wires the layout, ButterKnife binding and an optional toolbar, and keeps the
 * day/night choice in the Setting that SysManager holds. Subclasses fill in the hook methods that
 * onCreate calls. They read or change the theme through isNightTheme, setNightTheme and
 * isThemeChange.
 */
package com.example.daybook.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.daybook.R;
import com.example.daybook.application.SysManager;
import com.example.daybook.entity.Setting;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：onCreate 中依次 setContentView -> ButterKnife 绑定 -> 设置 Toolbar ->
 * initData -> initWidget -> initClick -> processLogic
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private Unbinder unbinder;
    private boolean nightAtCreate;//创建时的夜间模式，用于判断主题是否改变

    /**
     * 获取布局文件的Id，为0时不设置布局
     */
    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    /**
     * 设置Toolbar，子类在这里修改标题、返回按钮等
     */
    protected void setUpToolbar(Toolbar toolbar) {
    }

    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        return getSupportActionBar();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before the layout is built, so isThemeChange compares against the mode this
        // instance was created in.
        nightAtCreate = isNightTheme();
        if (getContentId() != 0) {
            setContentView(getContentId());
        }
        unbinder = ButterKnife.bind(this);
        // Only layouts holding a view with the id toolbar get the action bar setup; for others
        // getmToolbar returns null.
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            supportActionBar(mToolbar);
            setUpToolbar(mToolbar);
        }
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id
     * @param dark     状态栏文字、图标是否用深色
     */
    protected void setStatusBarColor(int colorRes, boolean dark) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decorView = getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is changed, so other system
        // UI flags set on the window stay as they are.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 是否夜间模式
     */
    protected boolean isNightTheme() {
        return !SysManager.getSetting().isDayStyle();
    }

    /**
     * 保存并应用日/夜间模式
     */
    protected void setNightTheme(boolean isNightMode) {
        Setting setting = SysManager.getSetting();
        setting.setDayStyle(!isNightMode);
        // The mode is saved before initTheme runs, because initTheme reads it back through
        // isNightTheme.
        SysManager.saveSetting(setting);
        initTheme();
    }

    /**
     * 按保存的设置应用日/夜间模式
     */
    protected void initTheme() {
        if (isNightTheme()) {
            // setDefaultNightMode applies to the whole app, not only to this activity.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * 创建之后日/夜间模式是否被改过
     */
    protected boolean isThemeChange() {
        // Example: created in day mode (nightAtCreate false), later switched to night,
        // isNightTheme now gives true, so this returns true.
        return nightAtCreate != isNightTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is always set in onCreate, so it is present here.
        unbinder.unbind();
    }
}
