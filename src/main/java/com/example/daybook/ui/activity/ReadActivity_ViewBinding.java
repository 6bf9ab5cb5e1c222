/*
 * Connects the reading screen's layout to ReadActivity. It stores views such as the page view,
 * menus, seek bar and toolbar in activity fields and attaches click handlers to six of them. Four
 * of those handlers forward to the activity's shared onClick(View); the chapter header calls
 * gotoUrl and the category entry calls goToCatalog. Each clickable view is also kept in a field
 * here so that unbind can remove its listener after nulling the activity's fields. The binding may
 * be unbound only once.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.ui.popmenu.AutoPageMenu;
import com.example.daybook.ui.popmenu.BrightnessEyeMenu;
import com.example.daybook.ui.popmenu.CustomizeComMenu;
import com.example.daybook.ui.popmenu.CustomizeLayoutMenu;
import com.example.daybook.ui.popmenu.ReadSettingMenu;
import com.example.daybook.widget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  /**
   * Raw references to the six clickable views, held only so unbind can clear their listeners. The
   * listeners capture the activity, so leaving them attached would keep it reachable through the
   * views.
   */
  private View chapterViewClick;
  private View preChapterClick;
  private View nextChapterClick;
  private View categoryClick;
  private View brightnessEyeClick;
  private View settingClick;

  /**
   * Delegates with the window's decor view as root, which holds the layout's views only once the
   * activity's content layout has been set.
   */
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call back into the
   * activity.
   */
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.readAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'readAblTopMenu'", AppBarLayout.class);
    // Reused for each clickable view. findRequiredView returns it untyped, so the same reference
    // can be cast into the activity field, saved for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_chapter_view, "field 'chapterView' and method 'gotoUrl'");
    target.chapterView = Utils.castView(view, R.id.ll_chapter_view, "field 'chapterView'", LinearLayout.class);
    chapterViewClick = view;
    // Debounced: a quick second tap, on this view or another debounced one, is dropped until
    // clicks are re-enabled on the main thread. A double tap therefore calls gotoUrl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoUrl();
      }
    });
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title_top, "field 'chapterTitle'", TextView.class);
    target.chapterUrl = Utils.findRequiredViewAsType(source, R.id.tv_chapter_url, "field 'chapterUrl'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.read_pv_content, "field 'pageView'", PageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.readTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'readTvPageTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.read_tv_pre_chapter, "field 'readTvPreChapter' and method 'onClick'");
    target.readTvPreChapter = Utils.castView(view, R.id.read_tv_pre_chapter, "field 'readTvPreChapter'", TextView.class);
    preChapterClick = view;
    // The pre-chapter, next-chapter, brightness-eye and setting views all call the same onClick.
    // Each passes the tapped view v so the activity can branch on which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.readSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'readSbChapterProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.read_tv_next_chapter, "field 'readTvNextChapter' and method 'onClick'");
    target.readTvNextChapter = Utils.castView(view, R.id.read_tv_next_chapter, "field 'readTvNextChapter'", TextView.class);
    nextChapterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv_category, "field 'readTvCategory' and method 'goToCatalog'");
    target.readTvCategory = Utils.castView(view, R.id.read_tv_category, "field 'readTvCategory'", TextView.class);
    categoryClick = view;
    // The category entry has its own no-argument handler, goToCatalog, instead of the shared
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToCatalog();
      }
    });
    // Bound without a listener; this binding installs no click handling for the night-mode button.
    target.readBtnNightMode = Utils.findRequiredViewAsType(source, R.id.btn_night_mode, "field 'readBtnNightMode'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.read_tv_brightness_eye, "field 'readTvBrightnessEye' and method 'onClick'");
    target.readTvBrightnessEye = Utils.castView(view, R.id.read_tv_brightness_eye, "field 'readTvBrightnessEye'", TextView.class);
    brightnessEyeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv_setting, "field 'readTvSetting' and method 'onClick'");
    target.readTvSetting = Utils.castView(view, R.id.read_tv_setting, "field 'readTvSetting'", TextView.class);
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.readLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'readLlBottomMenu'", LinearLayout.class);
    target.readTvListenBook = Utils.findRequiredViewAsType(source, R.id.read_tv_listen_book, "field 'readTvListenBook'", TextView.class);
    target.readSettingMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_menu, "field 'readSettingMenu'", ReadSettingMenu.class);
    target.customizeComMenu = Utils.findRequiredViewAsType(source, R.id.read_customize_menu, "field 'customizeComMenu'", CustomizeComMenu.class);
    target.autoPageMenu = Utils.findRequiredViewAsType(source, R.id.read_auto_page_menu, "field 'autoPageMenu'", AutoPageMenu.class);
    target.customizeLayoutMenu = Utils.findRequiredViewAsType(source, R.id.read_customize_layout_menu, "field 'customizeLayoutMenu'", CustomizeLayoutMenu.class);
    target.brightnessEyeMenu = Utils.findRequiredViewAsType(source, R.id.read_brightness_eye_menu, "field 'brightnessEyeMenu'", BrightnessEyeMenu.class);
    // Kept as a plain View with no type check, so any widget under this id is accepted.
    target.vwNavigationBar = Utils.findRequiredView(source, R.id.vwNavigationBar, "field 'vwNavigationBar'");
  }

  @Override
  public void unbind() {
    ReadActivity target = this.target;
    // A second call throws here, before the listener fields below could be dereferenced; the first
    // call nulls them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first. The click views are still reachable through this object's
    // own fields for the listener removal below.
    target.toolbar = null;
    target.readAblTopMenu = null;
    target.chapterView = null;
    target.chapterTitle = null;
    target.chapterUrl = null;
    target.pageView = null;
    target.pbLoading = null;
    target.readTvPageTip = null;
    target.readTvPreChapter = null;
    target.readSbChapterProgress = null;
    target.readTvNextChapter = null;
    target.readTvCategory = null;
    target.readBtnNightMode = null;
    target.readTvBrightnessEye = null;
    target.readTvSetting = null;
    target.readLlBottomMenu = null;
    target.readTvListenBook = null;
    target.readSettingMenu = null;
    target.customizeComMenu = null;
    target.autoPageMenu = null;
    target.customizeLayoutMenu = null;
    target.brightnessEyeMenu = null;
    target.vwNavigationBar = null;

    // Removing each listener breaks the link from the view to the captured activity, and then the
    // reference is dropped. All six were set in the constructor, so none is null on the first
    // unbind.
    chapterViewClick.setOnClickListener(null);
    chapterViewClick = null;
    preChapterClick.setOnClickListener(null);
    preChapterClick = null;
    nextChapterClick.setOnClickListener(null);
    nextChapterClick = null;
    categoryClick.setOnClickListener(null);
    categoryClick = null;
    brightnessEyeClick.setOnClickListener(null);
    brightnessEyeClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
  }
}
