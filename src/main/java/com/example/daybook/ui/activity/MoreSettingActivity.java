/*
 * Serves the settings screen from the activity_more_setting layout. It declares fields for each
 * setting's row container, its SwitchCompat toggle or Spinner choice, and TextViews that show
 * values such as book sort and thread number. The class itself only supplies the layout id.
 */
package com.example.daybook.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;

/**
 * Settings screen (opened from Fragment_My). Holds the views its binding fills in.
 */
public class MoreSettingActivity extends BaseActivity {

    ScrollView svContent;
    LinearLayout mLlWebdav;
    RelativeLayout mRlVolume;
    SwitchCompat mScVolume;
    RelativeLayout mRlAlwaysNext;
    SwitchCompat mScAlwaysNext;
    SwitchCompat mScJihuo;
    RelativeLayout mRlShowStatus;
    SwitchCompat mScShowStatus;
    RelativeLayout mRlReadAloudVolumeTurnPage;
    SwitchCompat mScReadAloudVolumeTurnPage;
    RelativeLayout mRlNoMenuTitle;
    SwitchCompat mScNoMenuTitle;
    RelativeLayout mRlResetScreen;
    RelativeLayout mRlBackup;
    RelativeLayout mRlJihuo;
    /**
     * Despite the mSc prefix used for switches, this field and the other Spinner fields hold
     * drop-down choices.
     */
    Spinner mScResetScreen;
    RelativeLayout mRlAutoRefresh;
    SwitchCompat mScAutoRefresh;
    LinearLayout mLlBookSort;
    TextView mTvBookSort;
    RelativeLayout mRlPrivateBookcase;
    LinearLayout mLlCloseRefresh;
    LinearLayout mLlDisableSource;
    LinearLayout mLlThreadNum;
    TextView mTvThreadNum;
    ImageView mIvMatchChapterTip;
    RelativeLayout mRlMatchChapter;
    SwitchCompat mScMatchChapter;
    RelativeLayout mRlMatchChapterSuitability;
    Spinner mScMatchChapterSuitability;
    RelativeLayout mRlCacheGap;
    Spinner mScCacheGap;
    RelativeLayout mRlDeleteCache;
    LinearLayout mLlDownloadAll;

    @Override
    protected int getContentId() {
        // The base class inflates this layout as the screen content.
        return R.layout.activity_more_setting;
    }
}
