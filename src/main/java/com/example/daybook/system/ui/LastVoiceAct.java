/*
 * Lists the albums in the listening history held by LastAlbumService, with a no-data view when the
 * history is empty. resetRc rebuilds the adapter from findAllHistory. It runs in initWidget, on
 * every onResume, after one entry is deleted and after the whole history is cleared through a
 * confirm dialog. Tapping an entry re-saves its history record, stores it as JSON in ACache under
 * "curalbum" and opens PlayAct.
 */
package com.example.daybook.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.adapter.LastAlbumAdapter;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.BookCaseDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 最近收听
 */
public class LastVoiceAct extends BaseActivity {
    @BindView(R.id.last_clear)
    ImageView imClear;
    @BindView(R.id.last_im_back)
    ImageView imBack;
    @BindView(R.id.last_rc)
    RecyclerView rcAlbum;
    @BindView(R.id.last_lin_nodata)
    LinearLayout llNodata;
    private LastAlbumAdapter mAlbumAdapter;
    LastAlbumService mLastAlbumService;
    private ArrayList<LastAlbum> mLastAlbums;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mLastAlbumService = LastAlbumService.getInstance();
        // Until resetRc has read the history, mLastAlbums is null and this branch shows the
        // no-data view.
        if (mLastAlbums == null || mLastAlbums.size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
        } else llNodata.setVisibility(View.GONE);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getmToolbar().setVisibility(View.GONE);
        // This adapter is replaced by resetRc below, which also attaches the click and delete
        // listeners.
        mAlbumAdapter = new LastAlbumAdapter(this, mLastAlbums);//初始化adapter
        rcAlbum.setLayoutManager(new LinearLayoutManager(this));//设置展示模式
        resetRc();
        imBack.setOnClickListener(view -> {
          finish();
        });
        imClear.setOnClickListener(view -> {
            // Clearing needs confirmation: only onSureClick empties the history and reloads the
            // list, and cancel just closes the dialog.
            BookCaseDialog dialog=new BookCaseDialog(this,"清除全部最近收听?");
            dialog.setIBookCaseDialog(new BookCaseDialog.IBookCaseDialog() {
                @Override
                public void onSureClick() {
                    dialog.dismiss();
                    mLastAlbumService.clearHistory();
                    resetRc();
                }

                @Override
                public void onCancleCLick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
    }
    /*初始化RecyclerView*/
    final void resetRc() {
        mAlbumAdapter = null;
        mLastAlbums = mLastAlbumService.findAllHistory();
        if (mLastAlbums == null || mLastAlbums.size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
        } else llNodata.setVisibility(View.GONE);
        mAlbumAdapter = new LastAlbumAdapter(this, mLastAlbums);//初始化adapter
        rcAlbum.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setIAlbumAdapter(new LastAlbumAdapter.IAlbumAdapter() {
            @Override
            public void onClick(int position, LastAlbum mLastAlbum) {
                goToPlay(mLastAlbum);
            }
        });
        mAlbumAdapter.setIDeleteAdapter(new LastAlbumAdapter.IDeleteAdapter() {
            @Override
            public void onClick(int position, LastAlbum mLastAlbum) {
               // Deletes the record, then resetRc reloads the whole list from the store.
               mLastAlbumService.deleteHistory(mLastAlbum);
               resetRc();
            }
        });
    }
    private void goToPlay(LastAlbum album) {
        // The tapped entry is saved again through addOrUpdateHistory before the player opens.
        mLastAlbumService.addOrUpdateHistory(album);
        /*保存数据*/
        CurAlbum curAlbum = new CurAlbum();
        curAlbum.setId(album.getAlbumId() + "");
        curAlbum.setName(album.getAlbumTitle() + "");
        curAlbum.setJishu(album.getIncludeTrackCount() + "");
        // The cover comes from getMiddleCover, the field AlbumActivity fills when it creates the
        // record.
        curAlbum.setShareImageUrl(album.getMiddleCover() + "");
        curAlbum.setShareDes(album.getAlbumIntro() + "");
        curAlbum.setPlaycount(album.getPlayCount() + "");
        ACache.get(this).put("curalbum", new Gson().toJson(curAlbum));
        Intent intent = new Intent(LastVoiceAct.this, PlayAct.class);
        startActivity(intent);
        Util.lori(LastVoiceAct.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
     resetRc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
        // Home/up is hidden and the title emptied; closing goes through last_im_back instead.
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
        return R.layout.activity_lastvoice;
    }
}
