/*
 * Fragment whose real layout can be built late, inside a FrameLayout that onCreateView returns at
 * once. The isInit flag tracks whether the layout exists: the lazy pause and destroy hooks run
 * only once it is built, and it is reset when the view is destroyed.
 */
package com.example.daybook.system.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment：参数 "intent_boolean_lazyLoad" 为 true（默认）时，布局在第一次 onResume 时才创建，
 * 即 ViewPager 中页面成为当前页时（FragmentAdapter 只让当前页 resume）；为 false 时在 onCreateView 中创建。
 * 子类在 onCreateViewLazy 中调用 setContentView，之后用 findViewById 找控件。
 */
public class LazyFragment extends Fragment {

    private static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;//布局是否已创建

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        // The FrameLayout is the fragment's view from the start, so setContentView can later swap
        // the real layout into it.
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean isLazyLoad = true;
        Bundle args = getArguments();
        if (args != null) {
            isLazyLoad = args.getBoolean(INTENT_BOOLEAN_LAZYLOAD, true);
        }
        if (!isLazyLoad) {
            // Set before building so the first onResume does not call onCreateViewLazy a second
            // time.
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return layout;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        // The inflater is stored only in onCreateView, so this works only from onCreateViewLazy or
        // later; the old content is removed before the new view is added.
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.removeAllViews();
        layout.addView(contentView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Before the lazy layout exists, lookups return null instead of failing.
        if (contentView == null) {
            return null;
        }
        return (T) contentView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after the view is created builds the layout; onResumeLazy then
        // runs on that resume and every later one.
        if (!isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        onResumeLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        // Reset so that a recreated view builds its layout again instead of reusing a dropped one.
        isInit = false;
        contentView = null;
    }
}
