/*
 * Lazy-loaded variant of the browse screen. It has five pages, four numbered fragments created
 * with lazy loading on plus a FindFragment, behind a custom TabLayout whose tabs use a custom text
 * view. onCreateViewLazy inflates the layout, and initEvent then builds the pages and tabs.
 * Selecting a tab enlarges and animates its label, shrinks the label just left, and moves the
 * pager. The holder field is reused as scratch for whichever tab view is being styled.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.daybook.R;
import com.example.daybook.system.adapter.FragmentAdapter;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.OuterViewPager;
import com.example.daybook.system.view.TabLayout;
import com.example.daybook.ui.activity.SearchBookActivity;
import com.example.daybook.ui.fragment.FindFragment;

import java.util.ArrayList;
import java.util.List;

public class Fragment_JingxuanX extends LazyFragment {

    private View view;
    private List<String> mStrings;
    private List<Fragment> mFragments;
    private FragmentAdapter mTabFragmentAdapter;
    TabLayout mTabLayout;
    OuterViewPager mViewPage;
    ImageView mImSearch;
    ViewHolder holder;
    private TextView tv_tab;

    /**
     * 创建Fragment对象
     *
     */
    public static Fragment_JingxuanX newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        // The flag is stored in the fragment arguments under intent_boolean_lazyLoad, and
        // arguments survive when the framework recreates the fragment.
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        Fragment_JingxuanX fragmentJingxuan = new Fragment_JingxuanX();
        fragmentJingxuan.setArguments(args);
        return fragmentJingxuan;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initEvent, because every findViewById there looks up a
        // view in it.
        setContentView(R.layout.fragment_jingxuan);

        mStrings = new ArrayList<>();
        mFragments =new ArrayList<>();
        initEvent();

    }

    private void initEvent() {
        mImSearch=findViewById(R.id.jingxuan_search);
        mImSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), SearchBookActivity.class);
                startActivity(myIntent);
                Util.lori(getActivity());
            }
        });
        mTabLayout=findViewById(R.id.tab);
        //搭配ViewPager使用
        String []fnames={"名著小说","排行榜","男生","女生","测试"};

        mFragments.add(Fragment_One.newInstance(true));
        mFragments.add(Fragment_Two.newInstance(true));
        mFragments.add(Fragment_Three.newInstance(true));
        mFragments.add(Fragment_Four.newInstance(true));
        mFragments.add(new FindFragment());

        // The adapter gets the titles together with the pages. The child fragment manager ties the
        // pages to this fragment's lifecycle.
        mTabFragmentAdapter = new FragmentAdapter(getChildFragmentManager(),(ArrayList)mFragments,fnames);

        mViewPage=findViewById(R.id.viewpager);
        // Keeps one neighbouring page on each side loaded, so while page 3 shows, pages 2 and 4
        // are retained.
        mViewPage.setOffscreenPageLimit(1);
        mViewPage.setAdapter(mTabFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPage);
        mTabLayout.setTabsFromPagerAdapter(mTabFragmentAdapter);

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        holder = null;
        // Gives each tab the tab_tv layout as its custom view. Tab 0 starts selected at size 16 to
        // match the pager's first page; the others keep whatever size the layout gives.
        for (int i=0;i<mFragments.size();i++){
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_tv);
            holder=new ViewHolder(tabAt.getCustomView());
            holder.tab_tv.setText(String.valueOf(fnames[i]));
            if (i==0){
                holder.tab_tv.setSelected(true);
                holder.tab_tv.setTextSize(16);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
               float strethScale = 1.2f;
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // getCustomView returns the view set in the loop above, so a new ViewHolder
                    // only looks up its tab_tv again.
                    holder = new ViewHolder(tab.getCustomView());
                    holder.tab_tv.setSelected(true);
                    holder.tab_tv.setTextSize(16);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale2);
                    holder.tab_tv.startAnimation(animation);
                    // Moves the pager to the tapped tab's position.
                    mViewPage.setCurrentItem(tab.getPosition());

                }

                private void startAnimal(TextView tv) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);//透明度变化
                    ScaleAnimation scaleAnimation = new ScaleAnimation( 0f, 1.2f, 0f, 1.2f);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.setFillAfter(false);
                    animationSet.setDuration(200);
                    tv.setAnimation(animationSet);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Restores the unselected size of 14; the selected label uses 16.
                    holder = new ViewHolder(tab.getCustomView());
                    holder.tab_tv.setSelected(false);
                    holder.tab_tv.setTextSize(14);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

            });
    }

    /**
     * Wraps one tab's custom view and keeps its tab_tv lookup.
     */
    class ViewHolder {
        TextView tab_tv;

        ViewHolder(View itemView) {
            tab_tv = itemView.findViewById(R.id.tab_tv);
        }
    }

}
