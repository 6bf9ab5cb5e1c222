/*
 * Shows the albums of one category, split by tag. The category comes from the intent extra
 * "categoryid", and the title comes from "name". On start it asks CommonRequest for the category's
 * tags; when they arrive, the first tag is chosen and page 1 of its albums is requested, 30 at a
 * time. Each network result becomes a message for mHandler, whose codes (1 tags ready, 2 albums, 4
 * album error, 5 tag error, 7 no albums) update the views. Choosing a tag, pulling to refresh and
 * loading more all call getAlbumsData with the shared page and curTagName fields.
 */
package com.example.daybook.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.adapter.AlbumAdapter;
import com.example.daybook.system.adapter.AlbumTypeAdapter;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.ui.activity.SearchVoiceActivity;
import com.example.daybook.widget.RefreshLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类列表
 */
public class AlbumActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRlRefresh;
    @BindView(R.id.rv_type_list)
    RecyclerView rvType;
    @BindView(R.id.rv_book_list)
    RecyclerView rvAlbum;
    @BindView(R.id.srl_book_list)
    SmartRefreshLayout srlAlbum;
    @BindView(R.id.album_empty)
    EmptyLayout mEmptyLayout;
    private LastAlbumService mLastAlbumService;
    //分类
    ArrayList<Tag> mTags;
    //专辑列表
    ArrayList<Album> mAlbums;
    /**
     * Category id from the intent; if the extra is missing, "" + null sends the text "null" in
     * both requests.
     */
    private String mCategoryId;
    /**
     * Set to the first tag when the tags load and changed by tag clicks; it is sent with every
     * album request.
     */
    private String curTagName;//当前标签
    /**
     * 1-based page of the album list: page 1 replaces the shown albums, and higher pages are
     * appended.
     */
    private int page = 1;
    private AlbumTypeAdapter mAlbumTypeAdapter;
    private AlbumAdapter mAlbumAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Always sets RESULT_OK with an empty intent, so a caller that started this screen for a
     * result sees success however it closes.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage changes the views on that thread, not on the request callbacks' thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tags have arrived: build the tag column and end the loading state of the outer
                // layout.
                case 1:
                    initTypeList();
                    mRlRefresh.showFinish();
                    break;
                case 2:
                    // msg.obj is the list passed by getAlbumsData, which sends code 2 only when
                    // the list has at least one album.
                    List<Album> albumList = (List<Album>) msg.obj;
                    srlAlbum.setVisibility(View.VISIBLE);
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    initBookList(albumList);
                    srlAlbum.setEnableRefresh(true);
                    srlAlbum.setEnableLoadMore(true);
                    break;
                case 4:
                    // A failed load-more goes back to the last page shown, so it is asked again.
                    if (page > 1) page--;
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    srlAlbum.finishRefresh(false);
                    srlAlbum.finishLoadMore(false);
                    break;
                case 5:
                    // Tag request failed; the outer layout shows its error, and its reload
                    // listener asks for the tags again.
                    mRlRefresh.showError();
                    break;
                // No albums came back. On page 1 the list is hidden behind the no-data view; on a
                // later page the footer is marked as having no more data.
                case 7:
                    if (page == 1) {
                        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                        srlAlbum.setVisibility(View.GONE);
                    } else srlAlbum.finishLoadMoreWithNoMoreData();
                    break;
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mCategoryId = getIntent().getStringExtra("categoryid");
        mLastAlbumService = LastAlbumService.getInstance();
        mAlbums = new ArrayList<>();
        mTags = new ArrayList<>();
        // Albums are requested only after the tags arrive, because each album request names a tag.
        getAlbumTypeData();//拿分类标签
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The layout brings its own title bar (album_title, album_im_back, album_search), so the
        // base toolbar is hidden.
        getmToolbar().setVisibility(View.GONE);
        TextView title = findViewById(R.id.album_title);
        title.setText(getIntent().getStringExtra("name") + "");
        // Both gestures stay off until message 2 shows a first page, so paging cannot start before
        // a tag has albums.
        srlAlbum.setEnableRefresh(false);
        srlAlbum.setEnableLoadMore(false);
        // page is increased before the request; a failed load-more puts it back (message 4).
        srlAlbum.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getAlbumsData();
        });
        // Pull to refresh starts again from page 1 of the current tag.
        srlAlbum.setOnRefreshListener(refreshlayout -> {
            page = 1;
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getAlbumsData();
        });
        // mAlbums is filled later by initBookList, which notifies this adapter after each change.
        mAlbumAdapter = new AlbumAdapter(this,mAlbums);//初始化adapter
        rvAlbum.setLayoutManager(new LinearLayoutManager(this));//设置展示模式
        rvAlbum.setAdapter(mAlbumAdapter);
        // mRlRefresh shows its error only when the tag request failed, so a reload asks for the
        // tags again, and they load the albums.
        mRlRefresh.setOnReloadingListener(() -> getAlbumTypeData());
        findViewById(R.id.album_im_back).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.album_search).setOnClickListener(view -> {
            startActivity(new Intent(this, SearchVoiceActivity.class));
            Util.lori(this);
        });
    }
    @Override
    protected void initClick() {
        super.initClick();
        mAlbumAdapter.setIAlbumAdapter(new AlbumAdapter.IAlbumAdapter() {
            @Override
            public void onClick(int position, Album mAlbum) {
                goToPlay(mAlbum);
            }
        });
    }

    /*获取标签*/
    private void getAlbumTypeData() {
        // Sends the category, type 0 and the current page. On success the list is stored and
        // initTagsType continues; on failure message 5 is posted.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("category_id", "" + mCategoryId);
        mMap.put("type", "0");
        mMap.put("page", "" + page);
        CommonRequest.getTags(mMap, new IDataCallBack<TagList>() {
            @Override
            public void onSuccess(TagList data) {
                mTags = (ArrayList<Tag>) data.getTagList();
                initTagsType();
            }

            @Override
            public void onError(int code, String mesg) {
                mHandler.sendEmptyMessage(5);
            }
        });
    }
    /*加载标签*/
    private void initTagsType() {
        // A category without tags keeps curTagName null.
        if (!mTags.isEmpty()) curTagName = mTags.get(0).getTagName();
        // Message 1 builds the tag column on the handler's thread, while the album request below
        // starts at once.
        mHandler.sendMessage(mHandler.obtainMessage(1));
        // Page is reset so that the first tag starts at page 1, even when this runs after a
        // reload.
        page = 1;
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getAlbumsData();
    }

    /*获取对应标签页音频*/
    private void getAlbumsData() {
        // Asks for one page: the category, the current tag, calc_dimension 1, the page and a page
        // size of 30. A non-empty result posts message 2 with the albums, an empty one posts 7,
        // and a failure posts 4.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("category_id", "" + mCategoryId);
        mMap.put("tag_name", "" + curTagName);
        mMap.put("calc_dimension", "1");
        mMap.put("page", "" + page);
        mMap.put("count", "30");
        CommonRequest.getAlbumList(mMap, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList data) {
                if (data.getAlbums().size() > 0) {
                    mHandler.sendMessage(mHandler.obtainMessage(2, data.getAlbums()));
                } else {
                    mHandler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onError(int code, String message) {
                mHandler.sendEmptyMessage(4);
            }
        });
    }

    /*初始化标签栏*/
    private void initTypeList() {
        //设置展示模式
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvType.setLayoutManager(mLinearLayoutManager);
        //初始化adapter
        mAlbumTypeAdapter = new AlbumTypeAdapter(this, mTags);
        rvType.setAdapter(mAlbumTypeAdapter);
        //点击事件
        mAlbumTypeAdapter.setOnItemClickListener((position, view) -> {
            if (curTagName.equals(mTags.get(position).getTagName())) return;
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            page = 1;
            curTagName = mTags.get(position).getTagName();
            srlAlbum.resetNoMoreData();
            getAlbumsData();
        });
    }

    /*给专辑列表数据源初始化*/
    private void initBookList(List<Album> albumList) {
        // Page 1 replaces the list and scrolls to the top. Later pages append and insert only the
        // new range, for example 30 old plus 30 new inserts 30 from position 30.
        if (page == 1) {
            mAlbums.clear();
            mAlbums.addAll(albumList);
            rvAlbum.scrollToPosition(0);
            mAlbumAdapter.notifyDataSetChanged();
        } else {
            mAlbums.addAll(albumList);
            mAlbumAdapter.notifyItemRangeInserted(mAlbums.size() - albumList.size(), albumList.size());
        }
        // Both finish calls run whichever gesture started the request, so neither spinner is left
        // running.
        srlAlbum.finishRefresh();
        srlAlbum.finishLoadMore();
    }



    private void goToPlay(Album album){
        // Copies the album into a LastAlbum history record, with numbers stored as text, and adds
        // or updates it before the player opens.
        LastAlbum mAlbum=new LastAlbum();
        mAlbum.setAlbumTitle(album.getAlbumTitle());
        mAlbum.setMiddleCover(album.getMiddleCover());
        mAlbum.setAlbumIntro(album.getAlbumIntro());
        mAlbum.setPlayCount(album.getPlayCount()+"");
        mAlbum.setIncludeTrackCount(album.getIncludeTrackCount()+"");
        mAlbum.setAlbumId(album.getId()+"");
        mAlbum.setRecommendReason(album.getRecommendReason());
        mLastAlbumService.addOrUpdateHistory(mAlbum);
        /*保存数据*/
        CurAlbum curAlbum = new CurAlbum();
        curAlbum.setId(album.getId() + "");
        curAlbum.setName(album.getAlbumTitle() + "");
        curAlbum.setJishu(album.getIncludeTrackCount() + "");
        // The share image uses getCoverUrlMiddle, while the history record above stores
        // getMiddleCover.
        curAlbum.setShareImageUrl(album.getCoverUrlMiddle() + "");
        curAlbum.setShareDes(album.getAlbumIntro() + "");
        curAlbum.setPlaycount(album.getPlayCount() + "");
        ACache.get(this).put("curalbum", new Gson().toJson(curAlbum));
        Intent intent = new Intent(this, PlayAct.class);
        startActivity(intent);
        Util.lori(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu_store menu shown.
        return true;
    }

    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean isNight) {
        super.setNightTheme(isNight);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar mToolbar) {
        return super.supportActionBar(mToolbar);
    }

    @Override
    protected void setUpToolbar(Toolbar mToolbar) {
        super.setUpToolbar(mToolbar);
        // Home/up is hidden and the title and subtitle are emptied; the status bar takes
        // colorPrimary.
        final ActionBar mAc = getSupportActionBar();
        if (mAc != null) {
            mAc.setDisplayHomeAsUpEnabled(false);
            mAc.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
    }

    @Override
    protected int getContentId() {
        return R.layout.actiity_album;
    }
}
