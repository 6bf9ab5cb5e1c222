/*
 * Shows the listening history list. resetRc reloads every LastAlbum from LastAlbumService, binds a
 * fresh LastAlbumAdapter and toggles the empty-state panel. initData binds the views and the
 * service, initWidget wires the clear button, and onResume reloads so changes made elsewhere show
 * up. Tapping a row records it again and passes a CurAlbum to PlayAct through ACache as JSON.
 * Deleting a row or clearing all writes to the service and then reloads.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.daybook.R;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.system.adapter.LastAlbumAdapter;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.BookCaseDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class Fragment_History extends NewBaseFragment {
    ImageView imClear;
    RecyclerView rcAlbum;
    LinearLayout llNodata;
    private LastAlbumAdapter mAlbumAdapter;
    /**
     * Holds the list last read in resetRc. It is null before the first load and may be null if the
     * service returns none; both paths treat null as empty.
     */
    private ArrayList<LastAlbum> mLastAlbums;
    LastAlbumService mLastAlbumService;



    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);

        // Uses rcAlbum and mLastAlbumService, both assigned in initData, so initData must have run
        // first. This adapter is replaced straight away by the one resetRc binds.
        mAlbumAdapter = new LastAlbumAdapter(getContext(), mLastAlbums);
        rcAlbum.setLayoutManager(new LinearLayoutManager(getActivity()));
        resetRc();
        // Clearing asks for confirmation first. Only onSureClick touches storage, and it then
        // calls resetRc to redraw the emptied list.
        imClear.setOnClickListener(v->{
            final BookCaseDialog bookCaseDialog = new BookCaseDialog(getActivity(), "清除全部最近收听?");
            bookCaseDialog.setIBookCaseDialog(new BookCaseDialog.IBookCaseDialog() {
                @Override
                public void onSureClick() {
                    bookCaseDialog.dismiss();
                    mLastAlbumService.clearHistory();
                    resetRc();
                }

                @Override
                public void onCancleCLick() {
                    bookCaseDialog.dismiss();
                }
            });
            bookCaseDialog.show();
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mLastAlbumService = LastAlbumService.getInstance();
        imClear=getViewById(R.id.last_clear);
        llNodata=getViewById(R.id.last_lin_nodata);
        rcAlbum=getViewById(R.id.last_rc);
        // The list has not been loaded at this point unless an earlier resetRc filled it, so the
        // panel usually starts visible; resetRc sets the final state.
        if (mLastAlbums==null||mLastAlbums.size()==0){
            llNodata.setVisibility(View.VISIBLE);
        }else{
            llNodata.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds instead of updating: each call binds a new adapter, so the click and delete
     * listeners must be attached again here every time.
     */
    final void resetRc() {
        mAlbumAdapter = null;
        mLastAlbums =mLastAlbumService.findAllHistory();

        if (mLastAlbums==null||mLastAlbums.size()==0){
            llNodata.setVisibility(View.VISIBLE);
        }else{
            llNodata.setVisibility(View.GONE);
        }
        mAlbumAdapter = new LastAlbumAdapter(getActivity(), mLastAlbums);
        rcAlbum.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setIAlbumAdapter(new LastAlbumAdapter.IAlbumAdapter() {
            @Override
            public void onClick(int position, LastAlbum result) {
                goToPlay(result);
            }
        });
        mAlbumAdapter.setIDeleteAdapter(new LastAlbumAdapter.IDeleteAdapter() {
            @Override
            public void onClick(int position, LastAlbum result) {
                // Deleting one entry reloads the whole list from storage rather than removing the
                // row from the adapter.
                mLastAlbumService.deleteHistory(result);
                resetRc();
            }
        });

    }

    /**
     * Records the album in history again before playing it. Each getter is concatenated with an
     * empty string so that numeric fields become the text CurAlbum stores.
     */
    private void goToPlay(LastAlbum result) {
        mLastAlbumService.addOrUpdateHistory(result);
        CurAlbum curAlbum = new CurAlbum();
        curAlbum.setId(result.getAlbumId() + "");
        curAlbum.setName(result.getAlbumTitle() + "");
        curAlbum.setJishu(result.getIncludeTrackCount() + "");
        curAlbum.setShareImageUrl(result.getMiddleCover() + "");
        curAlbum.setShareDes(result.getAlbumIntro() + "");

        curAlbum.setPlaycount(result.getPlayCount() + "");
        Gson gson = new Gson();
        // The album reaches the next screen through the cache under the key curalbum rather than
        // as an Intent extra, and it is written before the activity starts.
        ACache.get(getActivity()).put("curalbum", gson.toJson(curAlbum));
        startActivity(new Intent(getActivity(), PlayAct.class));
        Util.lori(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so entries added or removed while away are
        // shown.
        resetRc();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_lastvoice_test;
    }
}
