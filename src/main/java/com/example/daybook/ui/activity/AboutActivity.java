/*
 * Shows the about screen from the activity_about layout. It declares ButterKnife-annotated fields
 * for the version text and its cards: author, share, update, update log, QQ, git and disclaimer.
 */
package com.example.daybook.ui.activity;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.vm_author)
    CardView vmAuthor;
    @BindView(R.id.vw_share)
    CardView vmShare;
    @BindView(R.id.vw_update)
    CardView vmUpdate;
    @BindView(R.id.vw_update_log)
    CardView vmUpdateLog;
    @BindView(R.id.vw_qq)
    CardView vmQQ;
    @BindView(R.id.vw_git)
    CardView vmGit;
    @BindView(R.id.vw_disclaimer)
    CardView vmDisclaimer;

    @Override
    protected int getContentId() {
        // The base class uses this id as the screen's content.
        return R.layout.activity_about;
    }
}
