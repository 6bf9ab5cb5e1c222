/*
 * Wires the settings screen's layout views into fields of MoreSettingActivity and later releases
 * them. One constructor takes the root view from the activity's window and passes it to the other.
 * That constructor looks up each view by its resource id, checks its type and stores it on the
 * activity. A single unbind call nulls all of those fields and detaches this object from the
 * activity. No click listeners are installed here, so there is nothing else to undo.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

/**
 * Implements Unbinder so the activity can release every bound view through one unbind call.
 */
public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set from construction until unbind, and a null value
   * afterwards marks the bindings as already cleared.
   */
  private MoreSettingActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * layout is set. Before that, the lookups below find nothing and throw.
   */
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call searches source for the id and throws IllegalStateException
   * when the view is absent or not of the given class. Otherwise it assigns the view to the
   * activity field. A layout change that drops or retypes any of these views therefore fails here,
   * at bind time.
   */
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised if the lookup fails. It has no
    // effect on which view is found.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.mLlWebdav = Utils.findRequiredViewAsType(source, R.id.ll_webdav, "field 'mLlWebdav'", LinearLayout.class);
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.sc_volume, "field 'mScVolume'", SwitchCompat.class);
    target.mRlAlwaysNext = Utils.findRequiredViewAsType(source, R.id.rl_always_next, "field 'mRlAlwaysNext'", RelativeLayout.class);
    target.mScAlwaysNext = Utils.findRequiredViewAsType(source, R.id.sc_always_next, "field 'mScAlwaysNext'", SwitchCompat.class);
    target.mScJihuo = Utils.findRequiredViewAsType(source, R.id.sc_jihuo, "field 'mScJihuo'", SwitchCompat.class);
    target.mRlShowStatus = Utils.findRequiredViewAsType(source, R.id.rl_show_status, "field 'mRlShowStatus'", RelativeLayout.class);
    target.mScShowStatus = Utils.findRequiredViewAsType(source, R.id.sc_show_status, "field 'mScShowStatus'", SwitchCompat.class);
    target.mRlReadAloudVolumeTurnPage = Utils.findRequiredViewAsType(source, R.id.rl_read_aloud_volume_turn_page, "field 'mRlReadAloudVolumeTurnPage'", RelativeLayout.class);
    target.mScReadAloudVolumeTurnPage = Utils.findRequiredViewAsType(source, R.id.sc_read_aloud_volume_turn_page, "field 'mScReadAloudVolumeTurnPage'", SwitchCompat.class);
    target.mRlNoMenuTitle = Utils.findRequiredViewAsType(source, R.id.rl_no_menu_title, "field 'mRlNoMenuTitle'", RelativeLayout.class);
    target.mScNoMenuTitle = Utils.findRequiredViewAsType(source, R.id.sc_no_menu_title, "field 'mScNoMenuTitle'", SwitchCompat.class);
    target.mRlResetScreen = Utils.findRequiredViewAsType(source, R.id.rl_reset_screen, "field 'mRlResetScreen'", RelativeLayout.class);
    // Field and id names do not always match: mRlBackup comes from mine_rl_backup. When renaming
    // layout ids, search for the id itself rather than the field name.
    target.mRlBackup = Utils.findRequiredViewAsType(source, R.id.mine_rl_backup, "field 'mRlBackup'", RelativeLayout.class);
    target.mRlJihuo = Utils.findRequiredViewAsType(source, R.id.rl_jidhuo, "field 'mRlJihuo'", RelativeLayout.class);
    // Unlike the SwitchCompat lookups around it, this view must be a Spinner or a subclass. Any
    // other widget under this id fails the type check.
    target.mScResetScreen = Utils.findRequiredViewAsType(source, R.id.sc_reset_screen, "field 'mScResetScreen'", Spinner.class);
    target.mRlAutoRefresh = Utils.findRequiredViewAsType(source, R.id.rl_auto_refresh, "field 'mRlAutoRefresh'", RelativeLayout.class);
    target.mScAutoRefresh = Utils.findRequiredViewAsType(source, R.id.sc_auto_refresh, "field 'mScAutoRefresh'", SwitchCompat.class);
    target.mLlBookSort = Utils.findRequiredViewAsType(source, R.id.ll_book_sort, "field 'mLlBookSort'", LinearLayout.class);
    target.mTvBookSort = Utils.findRequiredViewAsType(source, R.id.tv_book_sort, "field 'mTvBookSort'", TextView.class);
    target.mRlPrivateBookcase = Utils.findRequiredViewAsType(source, R.id.rl_private_bookcase, "field 'mRlPrivateBookcase'", RelativeLayout.class);
    target.mLlCloseRefresh = Utils.findRequiredViewAsType(source, R.id.ll_close_refresh, "field 'mLlCloseRefresh'", LinearLayout.class);
    target.mLlDisableSource = Utils.findRequiredViewAsType(source, R.id.ll_disable_source, "field 'mLlDisableSource'", LinearLayout.class);
    target.mLlThreadNum = Utils.findRequiredViewAsType(source, R.id.ll_thread_num, "field 'mLlThreadNum'", LinearLayout.class);
    target.mTvThreadNum = Utils.findRequiredViewAsType(source, R.id.tv_thread_num, "field 'mTvThreadNum'", TextView.class);
    target.mIvMatchChapterTip = Utils.findRequiredViewAsType(source, R.id.iv_match_chapter_tip, "field 'mIvMatchChapterTip'", ImageView.class);
    target.mRlMatchChapter = Utils.findRequiredViewAsType(source, R.id.rl_match_chapter, "field 'mRlMatchChapter'", RelativeLayout.class);
    target.mScMatchChapter = Utils.findRequiredViewAsType(source, R.id.sc_match_chapter, "field 'mScMatchChapter'", SwitchCompat.class);
    target.mRlMatchChapterSuitability = Utils.findRequiredViewAsType(source, R.id.rl_match_chapter_suitability, "field 'mRlMatchChapterSuitability'", RelativeLayout.class);
    target.mScMatchChapterSuitability = Utils.findRequiredViewAsType(source, R.id.sc_match_chapter_suitability, "field 'mScMatchChapterSuitability'", Spinner.class);
    target.mRlCacheGap = Utils.findRequiredViewAsType(source, R.id.rl_cathe_gap, "field 'mRlCacheGap'", RelativeLayout.class);
    target.mScCacheGap = Utils.findRequiredViewAsType(source, R.id.sc_cathe_gap, "field 'mScCacheGap'", Spinner.class);
    target.mRlDeleteCache = Utils.findRequiredViewAsType(source, R.id.rl_delete_cathe, "field 'mRlDeleteCache'", RelativeLayout.class);
    target.mLlDownloadAll = Utils.findRequiredViewAsType(source, R.id.ll_download_all, "field 'mLlDownloadAll'", LinearLayout.class);
  }

  /**
   * Releases the bound views and may be called at most once per binding.
   */
  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so callers must
    // not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this object no longer keeps the activity reachable. The
    // local copy is then used for the nulling below.
    this.target = null;

    // Nulling each field drops the activity's references to the views. After this, any read of
    // these fields by the activity yields null.
    target.svContent = null;
    target.mLlWebdav = null;
    target.mRlVolume = null;
    target.mScVolume = null;
    target.mRlAlwaysNext = null;
    target.mScAlwaysNext = null;
    target.mScJihuo = null;
    target.mRlShowStatus = null;
    target.mScShowStatus = null;
    target.mRlReadAloudVolumeTurnPage = null;
    target.mScReadAloudVolumeTurnPage = null;
    target.mRlNoMenuTitle = null;
    target.mScNoMenuTitle = null;
    target.mRlResetScreen = null;
    target.mRlBackup = null;
    target.mRlJihuo = null;
    target.mScResetScreen = null;
    target.mRlAutoRefresh = null;
    target.mScAutoRefresh = null;
    target.mLlBookSort = null;
    target.mTvBookSort = null;
    target.mRlPrivateBookcase = null;
    target.mLlCloseRefresh = null;
    target.mLlDisableSource = null;
    target.mLlThreadNum = null;
    target.mTvThreadNum = null;
    target.mIvMatchChapterTip = null;
    target.mRlMatchChapter = null;
    target.mScMatchChapter = null;
    target.mRlMatchChapterSuitability = null;
    target.mScMatchChapterSuitability = null;
    target.mRlCacheGap = null;
    target.mScCacheGap = null;
    target.mRlDeleteCache = null;
    target.mLlDownloadAll = null;
  }
}
