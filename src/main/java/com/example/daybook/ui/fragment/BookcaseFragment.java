/*
 * Supplies the fragment_bookcase layout and binds its views: the pull-to-refresh container, the
 * empty-shelf tips, the DragSortGridView of books, a download tip row and an edit bar. The class
 * itself sets no listeners.
 */
package com.example.daybook.ui.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.daybook.R;
import com.example.daybook.base.BaseFragment;
import com.example.daybook.widget.custom.DragSortGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 书架：书籍宫格、下载提示和编辑栏
 */
public class BookcaseFragment extends BaseFragment {

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.ll_no_data_tips)
    LinearLayout llNoDataTips;
    @BindView(R.id.gv_book)
    DragSortGridView gvBook;
    /**
     * Download tip views: a message, a stop action and a progress bar.
     */
    @BindView(R.id.rl_download_tip)
    RelativeLayout rlDownloadTip;
    @BindView(R.id.tv_download_tip)
    TextView tvDownloadTip;
    @BindView(R.id.tv_stop_download)
    TextView tvStopDownload;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    /**
     * Edit bar views are a select-all box and delete and add-group buttons. mImMore, mTvFinish and
     * mTvCount follow.
     */
    @BindView(R.id.rl_book_edit)
    RelativeLayout rlBookEdit;
    @BindView(R.id.book_selected_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.book_btn_delete)
    Button mBtnDelete;
    @BindView(R.id.book_add_group)
    Button mBtnAddGroup;
    @BindView(R.id.bookcase_more)
    ImageView mImMore;
    @BindView(R.id.bookcase_finish)
    TextView mTvFinish;
    @BindView(R.id.bookcase_count)
    TextView mTvCount;

    @Override
    protected int getContentId() {
        return R.layout.fragment_bookcase;
    }
}
