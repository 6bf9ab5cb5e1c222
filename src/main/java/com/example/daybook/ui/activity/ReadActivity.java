/*
 * processLogic loads the catalogue, which then opens chapter 0. openChapter updates the title,
 * address, seek bar and page tip right away, then fetches the chapter text. curChapterPos records
 * the latest request, so text that arrives for an older request is discarded. The bottom and
 * setting menus are toggled through showMenu, which leaves at most one visible. A catalogue
 * fragment is stacked over the page and closed again by skipToChapter.
 */
package com.example.daybook.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.greendao.entity.Chapter;
import com.example.daybook.ui.fragment.CatalogFragment;
import com.example.daybook.ui.popmenu.AutoPageMenu;
import com.example.daybook.ui.popmenu.BrightnessEyeMenu;
import com.example.daybook.ui.popmenu.CustomizeComMenu;
import com.example.daybook.ui.popmenu.CustomizeLayoutMenu;
import com.example.daybook.ui.popmenu.ReadSettingMenu;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.webapi.crawler.ReadCrawlerUtil;
import com.example.daybook.webapi.crawler.base.ReadCrawler;
import com.example.daybook.widget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * 阅读界面: opens the book passed as "book"; its chapter list and each chapter's text come from the
 * book's source crawler, fetched off the main thread.
 */
public class ReadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout readAblTopMenu;
    @BindView(R.id.ll_chapter_view)
    LinearLayout chapterView;
    @BindView(R.id.tv_chapter_title_top)
    TextView chapterTitle;
    @BindView(R.id.tv_chapter_url)
    TextView chapterUrl;
    @BindView(R.id.read_pv_content)
    PageView pageView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.read_tv_page_tip)
    TextView readTvPageTip;
    @BindView(R.id.read_tv_pre_chapter)
    TextView readTvPreChapter;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar readSbChapterProgress;
    @BindView(R.id.read_tv_next_chapter)
    TextView readTvNextChapter;
    @BindView(R.id.read_tv_category)
    TextView readTvCategory;
    @BindView(R.id.btn_night_mode)
    FloatingActionButton readBtnNightMode;
    @BindView(R.id.read_tv_brightness_eye)
    TextView readTvBrightnessEye;
    @BindView(R.id.read_tv_setting)
    TextView readTvSetting;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout readLlBottomMenu;
    @BindView(R.id.read_tv_listen_book)
    TextView readTvListenBook;
    @BindView(R.id.read_setting_menu)
    ReadSettingMenu readSettingMenu;
    @BindView(R.id.read_customize_menu)
    CustomizeComMenu customizeComMenu;
    @BindView(R.id.read_auto_page_menu)
    AutoPageMenu autoPageMenu;
    @BindView(R.id.read_customize_layout_menu)
    CustomizeLayoutMenu customizeLayoutMenu;
    @BindView(R.id.read_brightness_eye_menu)
    BrightnessEyeMenu brightnessEyeMenu;
    @BindView(R.id.vwNavigationBar)
    View vwNavigationBar;

    private Book mBook;
    private ReadCrawler mReadCrawler;
    /**
     * Starts empty so size checks made before the catalogue arrives simply fail; loadChapters
     * replaces it with a new list.
     */
    private ArrayList<Chapter> mChapters = new ArrayList<>();
    /**
     * The index of the most recently requested chapter, compared in the fetch callbacks.
     */
    private int curChapterPos;

    @Override
    protected int getContentId() {
        return R.layout.activity_read;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBook = (Book) getIntent().getSerializableExtra("book");
        // If the source has no crawler this is null, and loadChapters then fails inside its try
        // and reports through loadError.
        mReadCrawler = ReadCrawlerUtil.getReadCrawler(mBook.getSource());
        getSupportActionBar().setTitle(mBook.getName());
    }

    @Override
    protected void initClick() {
        readSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Guards the empty catalogue: max and progress are both 0 while size is 0, so
                // nothing is opened.
                if (seekBar.getProgress() < mChapters.size()) {
                    openChapter(seekBar.getProgress());
                }
            }
        });
        //设置菜单打开的子菜单
        readSettingMenu.tvAutoPage.setOnClickListener(v -> showMenu(autoPageMenu));
        // Leaving auto page hides every menu, because null matches none of them.
        autoPageMenu.tvExitAutoPage.setOnClickListener(v -> showMenu(null));
        readSettingMenu.tvLineSpacing0.setOnClickListener(v -> showMenu(customizeComMenu));
        readSettingMenu.ivCustomStyle.setOnClickListener(v -> showMenu(customizeLayoutMenu));
        readSettingMenu.tvMoreSetting.setOnClickListener(v ->
                startActivity(new Intent(this, MoreSettingActivity.class)));
    }

    @Override
    protected void processLogic() {
        loadChapters();
    }

    /**
     * 章节目录：由书源解析书籍的目录页，然后打开第一章
     */
    private void loadChapters() {
        pbLoading.setVisibility(View.VISIBLE);
        MyApplication.getApplication().newThread(() -> {
            try {
                // The catalogue page is fetched with the crawler's charset, then parsed by the
                // same crawler.
                ArrayList<Chapter> chapters = mReadCrawler.getChaptersFromHtml(
                        OkHttpUtils.getHtml(mBook.getChapterUrl(), mReadCrawler.getCharset()));
                runOnUiThread(() -> {
                    if (MyApplication.isDestroy(this)) {
                        return;
                    }
                    mChapters = chapters;
                    // With max = size - 1, the progress equals the chapter index: 50 chapters give
                    // 0..49, and an empty list gives 0.
                    readSbChapterProgress.setMax(Math.max(chapters.size() - 1, 0));
                    if (chapters.size() > 0) {
                        openChapter(0);
                    } else {
                        // An empty catalogue only stops the spinner; no chapter is opened.
                        pbLoading.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any fetch or parse failure is reported on the UI thread; loadError itself skips
                // a destroyed screen.
                runOnUiThread(this::loadError);
            }
        });
    }

    /**
     * 打开第pos章：标题和链接先显示，正文取回后显示在阅读页
     */
    private void openChapter(int pos) {
        curChapterPos = pos;
        // pos must be in range; every caller checks it against mChapters first.
        Chapter chapter = mChapters.get(pos);
        chapterTitle.setText(chapter.getTitle());
        chapterUrl.setText(chapter.getUrl());
        readSbChapterProgress.setProgress(pos);
        // One-based tip: pos 0 of 50 chapters shows "1/50".
        readTvPageTip.setText((pos + 1) + "/" + mChapters.size());
        pbLoading.setVisibility(View.VISIBLE);
        // If the user taps next twice quickly, chapters 3 and 4 are both requested; when 3 arrives
        // last, curChapterPos is already 4, so its text is dropped.
        MyApplication.getApplication().newThread(() -> {
            try {
                String content = mReadCrawler.getContentFromHtml(
                        OkHttpUtils.getHtml(chapter.getUrl(), mReadCrawler.getCharset()));
                runOnUiThread(() -> {
                    //只显示最后打开的一章
                    if (pos == curChapterPos && !MyApplication.isDestroy(this)) {
                        pbLoading.setVisibility(View.GONE);
                        pageView.setText(content);
                        pageView.scrollTo(0, 0);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(this::loadError);
            }
        });
    }

    private void loadError() {
        if (!MyApplication.isDestroy(this)) {
            pbLoading.setVisibility(View.GONE);
            ToastUtils.showError(getString(R.string.read_load_error));
        }
    }

    /**
     * 只显示一个菜单，menu为null时全部隐藏
     */
    private void showMenu(View menu) {
        // Any view not in this list, including null, makes all five menus hidden.
        View[] menus = {readSettingMenu, customizeComMenu, autoPageMenu, customizeLayoutMenu, brightnessEyeMenu};
        for (View m : menus) {
            m.setVisibility(m == menu ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 在浏览器打开当前章节
     */
    void gotoUrl() {
        // Before the catalogue loads, curChapterPos is 0 and the size is 0, so nothing is opened.
        if (curChapterPos < mChapters.size()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mChapters.get(curChapterPos).getUrl())));
        }
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_tv_pre_chapter:
                // Opens the previous chapter, or warns at the first one.
                if (curChapterPos > 0) {
                    openChapter(curChapterPos - 1);
                } else {
                    ToastUtils.showWarning(getString(R.string.read_first_chapter));
                }
                break;
            case R.id.read_tv_next_chapter:
                // Opens the next chapter, or warns at the last one.
                if (curChapterPos + 1 < mChapters.size()) {
                    openChapter(curChapterPos + 1);
                } else {
                    ToastUtils.showWarning(getString(R.string.read_last_chapter));
                }
                break;
            case R.id.read_tv_brightness_eye:
                // A visible menu is hidden together with all others; a hidden one becomes the only
                // one shown.
                showMenu(brightnessEyeMenu.getVisibility() == View.VISIBLE ? null : brightnessEyeMenu);
                break;
            case R.id.read_tv_setting:
                showMenu(readSettingMenu.getVisibility() == View.VISIBLE ? null : readSettingMenu);
                break;
        }
    }

    /**
     * 目录：显示在阅读页之上，返回键关闭
     */
    void goToCatalog() {
        showMenu(null);
        // Placing the fragment on the back stack lets the back key remove it again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.read_fl_catalog, new CatalogFragment())
                .addToBackStack(null)
                .commit();
    }

    public ArrayList<Chapter> getChapters() {
        // Returns the field's list itself; after a reload the field points to a new list, so a
        // caller holding the old one keeps the old catalogue.
        return mChapters;
    }

    /**
     * 目录中点中一章：关闭目录并打开该章
     */
    public void skipToChapter(int pos) {
        // The catalogue fragment is removed before the chosen chapter starts loading.
        getSupportFragmentManager().popBackStack();
        openChapter(pos);
    }
}
