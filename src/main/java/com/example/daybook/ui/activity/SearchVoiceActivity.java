/*
 * Runs a search screen for audio albums. Clearing the text, tapping a suggestion or history tag,
 * the confirm button, the keyboard action or a pull to refresh each post message 1 to mHandler,
 * which calls search. A non-empty key switches to the result list, stores the key in history and
 * asks the remote album search for matches; the callback posts message 3 with the results and
 * message 2 to stop the loading indicators. An empty key restores the suggestion and history
 * panels. Choosing a result saves it as the last album, caches it and opens the player.
 */
package com.example.daybook.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.LastAlbum;
import com.example.daybook.greendao.entity.SearchVoiceHistory;
import com.example.daybook.greendao.service.LastAlbumService;
import com.example.daybook.greendao.service.SearchVoiceHistoryService;
import com.example.daybook.system.adapter.SearchAlbumAdapter;
import com.example.daybook.system.bean.CurAlbum;
import com.example.daybook.system.ui.PlayAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.TagContainerLayout;
import com.example.daybook.system.view.TagView;
import com.example.daybook.util.StringHelper;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.widget.RefreshProgressBar;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SearchVoiceActivity extends BaseActivity {

    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.search_xx)
    ImageView mImageViewXx;
    private Animation mHiddenAction;
    private Animation mShowAction;
    private LastAlbumService mLastAlbumService;
    @BindView(R.id.tv_search_conform)
    TextView tvSearchConform;
    @BindView(R.id.rv_search_books_list)
    RecyclerView rvSearchBooksList;
    @BindView(R.id.ll_suggest_books_view)
    LinearLayout llSuggestBooksView;
    @BindView(R.id.search_anim_lin)
    LinearLayout llAnimalin;
    @BindView(R.id.rpb)
    RefreshProgressBar rpb;
    @BindView(R.id.ll_clear_history)
    ImageView llClearHistory;
    @BindView(R.id.ll_history_view)
    LinearLayout llHistoryView;
    @BindView(R.id.tg_suggest_book)
    TagContainerLayout tgSuggestBook;
    @BindView(R.id.tg_history)
    TagContainerLayout tghistory;
    @BindView(R.id.renew_image)
    ImageView renewByImage;
    @BindView(R.id.srl_search_book_list)
    SmartRefreshLayout srlSearchBookList;
    /**
     * Mirrors the text field's current contents, updated in afterTextChanged; search and getData
     * read this field rather than the view.
     */
    private String searchKey;

    // 推荐搜索词
    private static String[] suggestion1 = new String[]{
    		 "段子来了","股评","高手对决","韩语","牛叔说电影", "食疗课堂", "兽血沸腾", "中医养身", "睡前故事", "英文晨读"
    	};
    
    /**
     * Both word sets hold ten entries, which keeps the highlighted positions 0, 2 and 5 inside
     * range in initSuggestionBook.
     */
    private static String[] suggestion2 = new String[]{
    		"话说宋朝","理财","私家侦探","日语","美容养颜", "商业思维", "诗词鉴赏", "处世之道", "汽车兄弟", "山海经"
    	};
    
    private ArrayList<SearchVoiceHistory> mSearchVoiceHistories = new ArrayList<>();
    private SearchVoiceHistoryService mSearchVoiceHistoryService;
    private ArrayList<String> mSuggestions = new ArrayList<>();

    @Override
    protected void setUpToolbar(Toolbar mToolbar) {
        super.setUpToolbar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initResourceAnimations();
        // Overwrites both animations created by initResourceAnimations, so only the code-built pair
        // is used.
        initCodeAnimations();
        mSearchVoiceHistoryService = SearchVoiceHistoryService.getInstance();
        mLastAlbumService = LastAlbumService.getInstance();
        Collections.addAll(mSuggestions, suggestion1);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_search_voice;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The base class toolbar is hidden, and the back action comes from the layout's own
        // search_im_back view instead.
        getmToolbar().setVisibility(View.GONE);
        etSearchKey.requestFocus();
        etSearchKey.setOnEditorActionListener((v, i, event) -> {
            // Only action id 0 triggers a search here. The action may arrive without a KeyEvent.
            if (i == 0) {
                mHandler.sendMessage(mHandler.obtainMessage(1));
                // The return value tells the framework whether the action was consumed; it is true
                // only for an Enter key event, while the search message is posted either way.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
            return false;
        });
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchKey = editable.toString();
                // Clearing the text searches right away, so the empty-key branch of search brings
                // back the suggestion and history panels; non-empty text only shows the clear
                // button and waits for an explicit search.
                if (StringHelper.isEmpty(searchKey)) {
                    mImageViewXx.setVisibility(View.GONE);
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                } else {
                    mImageViewXx.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageViewXx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this button and posts the
                // search that resets the screen.
                etSearchKey.setText("");
            }
        });

        rvSearchBooksList.setLayoutManager(new LinearLayoutManager(this));
        // Pulling to refresh repeats the search for the current key; refreshing stays disabled
        // until a non-empty key is searched.
        srlSearchBookList.setOnRefreshListener(refreshLayout -> {
            mHandler.sendMessage(mHandler.obtainMessage(1));
        });
        srlSearchBookList.setEnableRefresh(false);

        initSuggestionBook(suggestion1);
        initHistoryList();

    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.search_im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first back tap only hides a visible keyboard; the activity finishes on a tap
                // made while the keyboard is hidden.
                if (Util.isSoftShowing(SearchVoiceActivity.this)) {
                    InputMethodManager manager = ((InputMethodManager) MyApplication.getmContext().getSystemService(MyApplication.getmContext().INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    finish();
                }
            }
        });
        renewByImage.setOnClickListener(new RenewSuggestionBook());
        tvSearchConform.setOnClickListener(view -> mHandler.sendMessage(mHandler.obtainMessage(1)));
        tgSuggestBook.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                etSearchKey.setText(text);
                etSearchKey.setSelection(text.length());
                mHandler.sendMessage(mHandler.obtainMessage(1));
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        llClearHistory.setOnClickListener(view -> {
            mSearchVoiceHistoryService.clearHistory();
            // Reloading rereads the stored history and hides the section when nothing is left.
            initHistoryList();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning false keeps the inflated menu from being shown.
        return false;
    }

    /**
     * Toggles the suggestion tags between the two word sets, using field suggestionSet as state:
     * 1 shows suggestion1 and 2 shows suggestion2.
     */
    private class RenewSuggestionBook implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Any value other than 1 falls back to showing suggestion1 and resetting the state to
            // 1.
            if (suggestionSet == 1){
                initSuggestionBook(suggestion2);
                suggestionSet = 2;
            }else {
                initSuggestionBook(suggestion1);
                suggestionSet = 1;
            }
        }

    }

    private void initSuggestionBook(String[] str) {
        tgSuggestBook.setTags(str);
        // setTags must run first so that getTagView finds a view at each index. For either set,
        // the tags at positions 0, 2 and 5, the first, third and sixth words, get the orange text
        // and light background; the others are left unchanged here.
        for (int i = 0; i<str.length; i++){
            TagView tagView = tgSuggestBook.getTagView(i);
            if ((i == 0) || (i == 2) || (i == 5)){
                tagView.setTagTextColor(Color.parseColor("#FF6E3B"));
                tagView.setTagBackgroundColor(Color.parseColor("#FFE9E1"));
            }
        }
    }

    /**
     * Starts at 1 because initWidget loads suggestion1 first, keeping the toggle in step with what
     * is on screen.
     */
    int suggestionSet = 1;
    /**
     * 搜索历史记录
     */
    private void initHistoryList() {
        // The list is reread from the service on each call, so the field holds the entries whose
        // contents become the tags, in the same order.
        mSearchVoiceHistories = mSearchVoiceHistoryService.findAllSearchHistory();
        // A null or empty result hides the whole history section and leaves the previous tags and
        // listener in place.
        if (mSearchVoiceHistories == null || mSearchVoiceHistories.size() == 0 ){
            llHistoryView.setVisibility(View.GONE);
        }else {
            llHistoryView.setVisibility(View.VISIBLE);
            String[] strings = new String[mSearchVoiceHistories.size()];
            for (int i = 0;i< mSearchVoiceHistories.size() ; i++){
                strings[i] = mSearchVoiceHistories.get(i).getContent();
            }

            tghistory.setTags(strings);
            tghistory.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    etSearchKey.setText(text);
                    etSearchKey.setSelection(text.length());
                    mHandler.sendMessage(mHandler.obtainMessage(1));
                }

                @Override
                public void onTagLongClick(int position, String text) {
                    // Tag positions match indices in mSearchVoiceHistories because the tag texts
                    // were built from it in order; deleting and then reloading rebuilds both
                    // together, so they stay aligned.
                    if (mSearchVoiceHistories.get(position) != null){
                        mSearchVoiceHistoryService.deleteHistory( mSearchVoiceHistories.get(position));
                        initHistoryList();
                    }
                }

                @Override
                public void onSelectedTagDrag(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });
        }



    }

    /**
     * 搜索列表
     */
    private void initSearchList(){
        // Switches the screen from the suggestion and history panels to the result list before the
        // request is sent.
        rvSearchBooksList.setVisibility(View.VISIBLE);
        llAnimalin.setVisibility(View.GONE);
        llSuggestBooksView.setVisibility(View.GONE);
        llSuggestBooksView.setVisibility(View.GONE);
    }

    private void getData(){
        initSearchList();
        //创建一个集合,用于封装请求参数
        Map<String, String> map = new HashMap<>();
        //封装请求参数
        map.put("q", searchKey);
        //调用 服务端, 获取返回信息
        CommonRequest.getSearchedAlbums(map, new IDataCallBack<SearchAlbumList>() {
            @Override
            public void onSuccess(SearchAlbumList searchAlbumList) {
                // Results are handed to mHandler so the adapter is built on the handler's thread,
                // not in the callback. Message 3 is queued before message 2, so the list is filled
                // before the loading indicators stop.
                mHandler.sendMessage(mHandler.obtainMessage(3,searchAlbumList));
                mHandler.sendMessage(mHandler.obtainMessage(2));
            }

            @Override
            public void onError(int i, String s) {
                // On failure only message 2 is posted, so any earlier results stay in the list
                // while the indicators stop.
                ToastUtils.show("请检查网络");
                mHandler.sendMessage(mHandler.obtainMessage(2));
            }
        });
    }

    /**
     * 位移动画（资源文件）
     */
    private void initResourceAnimations(){
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
    }

    /**
     * 位移动画（代码创建）
     */
    private void initCodeAnimations() {
        // The show animation slides the view down from one full height of itself above its place
        // into place over 500 ms; the hide animation moves it from its place up by one full
        // height.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
    }
    /**
     * Bound to the thread that creates the activity, so messages posted from request callbacks run
     * there. Codes: 1 runs search, 2 ends the pull-to-refresh and stops the progress bar, 3 shows
     * the SearchAlbumList in msg.obj through a new adapter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    search();
                    break;
                case 2:
                    if (srlSearchBookList != null){
                        srlSearchBookList.finishRefresh();
                    }
                    rpb.setIsAutoLoading(false);
                    break;
                case 3:
                    SearchAlbumList searchAlbumList = (SearchAlbumList) msg.obj;
                    ArrayList<Album> albumList = (ArrayList<Album>) searchAlbumList.getAlbums();
                    // Each result message replaces the adapter, so a new search or refresh
                    // discards the previous list rather than appending to it.
                    SearchAlbumAdapter searchAlbumAdapter = new SearchAlbumAdapter(SearchVoiceActivity.this,albumList);
                    rvSearchBooksList.setAdapter(searchAlbumAdapter);
                    searchAlbumAdapter.setIAlbumAdapter(new SearchAlbumAdapter.IAlbumAdapter() {
                        @Override
                        public void onClick(int position, Album album) {
                            goToPlay(album);

                        }
                    });
            }
        }
    };

    private void search() {
        // For an empty key, loading stops, and the suggestion layout is brought back with the show
        // animation only when the panel area is hidden; an already visible panel is not animated
        // again.
        if ( StringHelper.isEmpty(searchKey) ){
            rpb.setIsAutoLoading(false);
            if ( llAnimalin.getVisibility() == View.GONE ){
                rvSearchBooksList.setVisibility(View.GONE);
                llAnimalin.setVisibility(View.VISIBLE);
                llSuggestBooksView.setVisibility(View.VISIBLE);
                llHistoryView.setVisibility(View.VISIBLE);
                llAnimalin.startAnimation(mShowAction);
            }
            // Runs after the history section was made visible, so an empty history hides it again.
            initHistoryList();
            // Dropping the adapter clears old results, and refresh is disabled because there is no
            // key to repeat.
            rvSearchBooksList.setAdapter(null);
            srlSearchBookList.setEnableRefresh(false);
        } else {
            rpb.setIsAutoLoading(true);
            srlSearchBookList.setEnableRefresh(true);
            rvSearchBooksList.setVisibility(View.VISIBLE);
            llAnimalin.setVisibility(View.GONE);
            rvSearchBooksList.startAnimation(mShowAction);
            llSuggestBooksView.setVisibility(View.GONE);
            llHistoryView.setVisibility(View.GONE);
            // The request is asynchronous, so the key is added to history and the keyboard hidden
            // while results are still loading.
            getData();
            mSearchVoiceHistoryService.addOrUpdateHistory(searchKey);
            InputMethodManager manager = ((InputMethodManager) MyApplication.getmContext().getSystemService(MyApplication.getmContext().INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void goToPlay(Album album) {
        // Two records are built from the chosen album: a LastAlbum stored through its service, and
        // a CurAlbum saved as JSON under the cache key "curalbum" before the player starts.
        LastAlbum lastAlbum = new LastAlbum();
        lastAlbum.setAlbumTitle(album.getAlbumTitle());
        lastAlbum.setMiddleCover(album.getMiddleCover());
        lastAlbum.setAlbumIntro(album.getAlbumIntro());
        // Prefixing with "" turns numbers into their decimal text and a null value into the text
        // "null".
        lastAlbum.setPlayCount(""+album.getPlayCount());
        lastAlbum.setIncludeTrackCount(""+album.getIncludeTrackCount());
        lastAlbum.setAlbumId(""+album.getId());
        lastAlbum.setRecommendReason(album.getRecommendReason());
        mLastAlbumService.addOrUpdateHistory(lastAlbum);
        CurAlbum curalbum = new CurAlbum();
        curalbum.setId(""+album.getId());
        curalbum.setName(""+album.getAlbumTitle());
        curalbum.setJishu(""+album.getIncludeTrackCount());
        curalbum.setShareImageUrl(""+album.getCoverUrlMiddle());
        curalbum.setShareDes(""+album.getAlbumIntro());
        curalbum.setPlaycount(""+album.getPlayCount());
        // Written before startActivity, so the entry is already stored when the player activity is
        // launched.
        ACache.get(this).put("curalbum", new Gson().toJson(curalbum));
        startActivity(new Intent(this, PlayAct.class));
        Util.lori(this);
    }




    @Override
    protected void onDestroy() {
        // Removes every pending message so that a queued search or result cannot touch views after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
