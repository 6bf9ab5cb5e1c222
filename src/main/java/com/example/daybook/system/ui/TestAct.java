/*
 * Hosts four fragment pages in a ViewPager with a tab strip whose tabs use a custom text view.
 * initData must create mFragments before initWidget calls initEvent. initEvent fills the list,
 * builds FragmentAdapter with the titles, binds the tab strip to the pager and styles each tab.
 * The selection listener marks the selected tab's text as selected at size 16, sets unselected
 * tabs to size 14, and moves the pager to the chosen tab.
 */
package com.example.daybook.system.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.adapter.FragmentAdapter;
import com.example.daybook.system.fragment.Fragment_Four;
import com.example.daybook.system.fragment.Fragment_One;
import com.example.daybook.system.fragment.Fragment_Three;
import com.example.daybook.system.fragment.Fragment_Two;
import com.example.daybook.system.view.OuterViewPager;
import com.example.daybook.system.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TestAct extends BaseActivity {
    TabLayout mTabLayout;
    OuterViewPager mViewPage;
    private FragmentAdapter mTabFragmentAdapter;
    private List<String> mStrings;
    private List<Fragment> mFragments;
    private View view;
    private TextView tv_tab;
    /**
     * Reassigned during every tab setup and selection event, so it only wraps the most recently
     * handled tab view.
     */
    ViewHolder holder;

    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean isNight) {
        super.setNightTheme(isNight);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        return super.supportActionBar(toolbar);
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mStrings = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getmToolbar().setVisibility(View.GONE);
        initEvent();
    }

    private void initEvent() {
        mTabLayout = findViewById(R.id.tab);
        // Titles and fragments are matched by index, so both lists must hold four entries in the
        // same order.
        String titles[] = new String[]{"名著小说","排行榜", "男生", "女生"};
        mFragments.add(new Fragment_One());
        mFragments.add(new Fragment_Two());
        mFragments.add(new Fragment_Three());
        mFragments.add(new Fragment_Four());
        // The cast holds because initData created mFragments as an ArrayList.
        mTabFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) mFragments, titles);
        mViewPage = findViewById(R.id.viewpager);
        mViewPage.setAdapter(mTabFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPage);//将ViewPager与TabLayout绑定在一起
        mTabLayout.setTabsFromPagerAdapter(mTabFragmentAdapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        holder = null;
        // Custom views are attached after the tabs exist from the pager binding. Tab 0 starts
        // selected at size 16, and the other tabs get no size here.
        for (int i = 0; i < mFragments.size(); i++) { //设置Tab标题
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_tv);
            holder = new ViewHolder(tab.getCustomView());
            holder.tab_tv.setText(String.valueOf(titles[i]));
            if (i == 0) {
                holder.tab_tv.setSelected(true);
                holder.tab_tv.setTextSize(16);
            }

        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A new holder wraps the tab's custom view on every event, so this styling relies
                // on setCustomView having run for every tab in the loop above.
                holder = new ViewHolder(tab.getCustomView());
                holder.tab_tv.setSelected(true);
                holder.tab_tv.setTextSize(16);
                mViewPage.setCurrentItem(tab.getPosition());//选择了tab的逻辑
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.tab_tv.setSelected(false);
                holder.tab_tv.setTextSize(14);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_test;
    }

    /**
     * Wraps one tab's custom view and looks up its tab_tv text view once.
     */
    class ViewHolder {
        TextView tab_tv;

        ViewHolder(View view) {
            tab_tv = view.findViewById(R.id.tab_tv);
        }
    }
}
