/*
 * Browse screen with a search button and three swipeable category pages, each a Fragment_Common
 * page, shown under a SlidingScaleTabLayout. initData creates the lists and calls initEvent, which
 * binds the views, fills mFragments and connects the pager to the tab strip.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.daybook.R;
import com.example.daybook.system.tablayout.SlidingScaleTabLayout;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.OuterViewPager;
import com.example.daybook.ui.activity.SearchBookActivity;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Jingxuan extends NewBaseFragment {

    private View view;
    private List<String> mStrings;
    private List<Fragment> mFragments;
    OuterViewPager mViewPage;
    ImageView mImSearch;
    private TextView tv_tab;
    private SlidingScaleTabLayout tabLayout;

    @Override
    protected void initData(Bundle root) {
        super.initData( root);
        mStrings = new ArrayList<>();
        mFragments =new ArrayList<>();
        initEvent();

    }

    private void initEvent() {
        mImSearch=getViewById(R.id.jingxuan_search);
        mImSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button opens SearchBookActivity.
                Intent myIntent = new Intent(getActivity(), SearchBookActivity.class);
                startActivity(myIntent);
                Util.lori(getActivity());
            }
        });
        tabLayout=getViewById(R.id.tablayout);
        //搭配ViewPager使用
        String []fnames={" 经典小说 "," 男生 "," 女生 "};

        // Page positions index both fnames and mFragments. A page added here needs a title at the
        // same index, or getPageTitle reads past the end of the array.
        mFragments.add(new Fragment_Common1());
        mFragments.add(new Fragment_Common2());
        mFragments.add(new Fragment_Common3());

        mViewPage=getViewById(R.id.viewpager);
        // With three pages the limit is 2, so every page stays attached once it has been created
        // and swiping never rebuilds it.
        mViewPage.setOffscreenPageLimit(mFragments.size()-1);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps the off-screen pages at STARTED, so only the
        // visible page reaches onResume.
        mViewPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            //重写方法，达到标题文字的灵活定义
            @Override
            public CharSequence getPageTitle(int position) {
                return fnames[position];
            }
        });
        // Called after setAdapter, so the pager already has its pages and titles when the tab
        // strip is attached to it.
        tabLayout.setViewPager(mViewPage);

    }



    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_jingxuan;
    }
}
