/*
 * Fetches the category list through the opensdk CommonRequest and shows it in a grid, with an
 * EmptyLayout covering the loading and error states. initView, called from initData, sets the
 * loading state and wires the retry and last-listened taps. loadData requests the categories. On
 * success, the result is posted as a message with what 1 to mHandler, which hides the empty layout
 * and fills the grid in showData. The emptyLayout field is shared by initView, the handler and the
 * error callback, so initView must run before any load result arrives.
 */
package com.example.daybook.system.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.daybook.R;
import com.example.daybook.system.adapter.CategoryGrAdapter;
import com.example.daybook.system.ui.AlbumActivity;
import com.example.daybook.system.ui.LastVoiceAct;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.EmptyLayout;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment_Category extends NewBaseFragment {
    EmptyLayout emptyLayout;
    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * fragment, and handles messages on that thread.
     */
    Handler mHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only code 1, the one sent by onSuccess, is handled; any other message is
                    // ignored.
                    if (msg.what == 1) {
                        // The success path hides the empty layout before the grid is filled.
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        showData(msg);
                    }
                }
            };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView();
    }

    /**
     * 展示分类
     */
    private void showData(Message msg) {
        GridView categoryGr = getViewById(R.id.category_gr);
        categoryGr.setVisibility(View.VISIBLE);
        List<Category> mCategories = ((CategoryList) msg.obj).getCategories();

        // A new adapter is built on every success, so a retry replaces whatever the grid showed
        // before.
        CategoryGrAdapter categoryGrAdapter =
                new CategoryGrAdapter(getActivity(), (ArrayList) mCategories);
        categoryGr.setAdapter(categoryGrAdapter);
        categoryGrAdapter.setHolderClickListener(
                new CategoryGrAdapter.ICategoryGrAdapter() {
                    @Override
                    public void onHolderClick(ImageView imageView, int position, ArrayList<Category> list) {
                        // The id and name become strings by adding "", so an id of 3 is passed as
                        // "3".
                        startActivity(new Intent(getContext(), AlbumActivity.class)
                                .putExtra("categoryid", list.get(position).getId() + "")
                                .putExtra("name", list.get(position).getCategoryName() + ""));
                        Util.lori(getActivity());
                    }
                });
    }

    /**
     * 初始化view
     */
    private void initView() {
        emptyLayout = getViewById(R.id.category_empty);
        // The loading state is set at start and on every retry tap, before loadData runs again.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnClickListener(
                (v) -> {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    loadData();
                });
        //点击上次收听
        getViewById(R.id.last_voice).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), LastVoiceAct.class));
            Util.lori(getActivity());
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // An empty parameter map sends the request with no extra parameters.
        CommonRequest.getCategories(
                new HashMap<>(),
                new IDataCallBack<CategoryList>() {
                    @Override
                    public void onSuccess(CategoryList categoryList) {
                        // The result is passed to mHandler instead of updating views here, and
                        // showData reads it back from msg.obj.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = categoryList;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The error code and text are not used. The layout shows the network error
                        // state, and tapping it starts a retry.
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                });
    }

    @Override
    protected int getContentId() {
        // This layout must contain the category_gr, category_empty and last_voice ids looked up
        // above.
        return R.layout.fragment_categroy;
    }
}
