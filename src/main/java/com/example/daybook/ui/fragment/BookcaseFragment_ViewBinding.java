/*
 * Wires the bookcase fragment's fourteen views from a root view and releases them on unbind: the
 * refresh container, the empty-state tip, the drag-sortable book grid, the download tip with its
 * stop text and progress bar, and the edit bar with select-all, delete and add-group controls plus
 * the more, finish and count views. The constructor has to finish before the fragment touches
 * these fields, and unbind nulls every one so the fragment keeps no view references afterwards.
 */
package com.example.daybook.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.widget.custom.DragSortGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookcaseFragment_ViewBinding implements Unbinder {
  private BookcaseFragment target;

  public BookcaseFragment_ViewBinding(BookcaseFragment target, View source) {
    this.target = target;

    // Lookups run in the order written; the first id missing from the layout throws and leaves the
    // remaining fields unset.
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.llNoDataTips = Utils.findRequiredViewAsType(source, R.id.ll_no_data_tips, "field 'llNoDataTips'", LinearLayout.class);
    target.gvBook = Utils.findRequiredViewAsType(source, R.id.gv_book, "field 'gvBook'", DragSortGridView.class);
    target.rlDownloadTip = Utils.findRequiredViewAsType(source, R.id.rl_download_tip, "field 'rlDownloadTip'", RelativeLayout.class);
    target.tvDownloadTip = Utils.findRequiredViewAsType(source, R.id.tv_download_tip, "field 'tvDownloadTip'", TextView.class);
    target.tvStopDownload = Utils.findRequiredViewAsType(source, R.id.tv_stop_download, "field 'tvStopDownload'", TextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
    target.rlBookEdit = Utils.findRequiredViewAsType(source, R.id.rl_book_edit, "field 'rlBookEdit'", RelativeLayout.class);
    // Ids here do not match the field names, for example book_selected_all fills mCbSelectAll, so
    // renaming an id in the layout means editing this line too.
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.book_selected_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.book_btn_delete, "field 'mBtnDelete'", Button.class);
    target.mBtnAddGroup = Utils.findRequiredViewAsType(source, R.id.book_add_group, "field 'mBtnAddGroup'", Button.class);
    target.mImMore = Utils.findRequiredViewAsType(source, R.id.bookcase_more, "field 'mImMore'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.bookcase_finish, "field 'mTvFinish'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.bookcase_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BookcaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws at the null check above rather than
    // nulling the fields twice.
    this.target = null;

    target.srlContent = null;
    target.llNoDataTips = null;
    target.gvBook = null;
    target.rlDownloadTip = null;
    target.tvDownloadTip = null;
    target.tvStopDownload = null;
    target.pbDownload = null;
    target.rlBookEdit = null;
    target.mCbSelectAll = null;
    target.mBtnDelete = null;
    target.mBtnAddGroup = null;
    target.mImMore = null;
    target.mTvFinish = null;
    target.mTvCount = null;
  }
}
