/*
 * Serves fragments and tab titles by index from the lists passed in. getItem, getCount and
 * getPageTitle read those lists directly. The titles array must therefore be at least as long as
 * the fragment list, and in the same order.
 */
package com.example.daybook.system.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器，标题给 TabLayout 用；只有当前页会 resume（LazyFragment 据此懒加载）
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;
    private String[] mTitles;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // With this behaviour, pages that are not shown are held at STARTED instead of RESUMED, so
        // onResume runs only for the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
