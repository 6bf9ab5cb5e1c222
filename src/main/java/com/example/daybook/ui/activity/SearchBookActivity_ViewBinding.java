/*
 * Connects the fields of a SearchBookActivity to the views in its layout, and later clears them.
 * The constructor looks up each view by resource id under a root view, casts it to the field's
 * type and stores it on the activity. The root is the activity's window decor view unless another
 * is given. unbind reverses this by nulling the same fields, and it may be called only once per
 * binding object; a second call fails.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.TagContainerLayout;
import com.example.daybook.widget.RefreshProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the activity only between construction and unbind; the null reference afterwards marks the
 * binding as cleared.
 */
public class SearchBookActivity_ViewBinding implements Unbinder {
  private SearchBookActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content must already be set before
   * this runs, or the lookups find nothing and fail.
   */
  public SearchBookActivity_ViewBinding(SearchBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent under source or the view has a
   * different type, and the quoted field name goes into that message. A failure part way through
   * leaves the earlier fields already assigned.
   */
  public SearchBookActivity_ViewBinding(SearchBookActivity target, View source) {
    this.target = target;

    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.mImageViewXx = Utils.findRequiredViewAsType(source, R.id.search_xx, "field 'mImageViewXx'", ImageView.class);
    target.tvSearchConform = Utils.findRequiredViewAsType(source, R.id.tv_search_conform, "field 'tvSearchConform'", TextView.class);
    target.rvSearchBooksList = Utils.findRequiredViewAsType(source, R.id.rv_search_books_list, "field 'rvSearchBooksList'", RecyclerView.class);
    target.llSuggestBooksView = Utils.findRequiredViewAsType(source, R.id.ll_suggest_books_view, "field 'llSuggestBooksView'", LinearLayout.class);
    target.llAnimalin = Utils.findRequiredViewAsType(source, R.id.search_anim_lin, "field 'llAnimalin'", LinearLayout.class);
    target.rpb = Utils.findRequiredViewAsType(source, R.id.rpb, "field 'rpb'", RefreshProgressBar.class);
    target.lvHistoryList = Utils.findRequiredViewAsType(source, R.id.lv_history_list, "field 'lvHistoryList'", ListView.class);
    // The clear-history control is bound as an ImageView even though its field name starts with
    // ll, so the layout must give this id to an image view.
    target.llClearHistory = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'llClearHistory'", ImageView.class);
    target.llHistoryView = Utils.findRequiredViewAsType(source, R.id.ll_history_view, "field 'llHistoryView'", LinearLayout.class);
    target.tgSuggestBook = Utils.findRequiredViewAsType(source, R.id.tg_suggest_book, "field 'tgSuggestBook'", TagContainerLayout.class);
    target.tghistory = Utils.findRequiredViewAsType(source, R.id.tg_history, "field 'tghistory'", TagContainerLayout.class);
    target.renewByImage = Utils.findRequiredViewAsType(source, R.id.renew_image, "field 'renewByImage'", ImageView.class);
    target.srlSearchBookList = Utils.findRequiredViewAsType(source, R.id.srl_search_book_list, "field 'srlSearchBookList'", SmartRefreshLayout.class);
    target.fabSearchStop = Utils.findRequiredViewAsType(source, R.id.fabSearchStop, "field 'fabSearchStop'", FloatingActionButton.class);
    target.rbSearchFilter = Utils.findRequiredViewAsType(source, R.id.rg_search_filter, "field 'rbSearchFilter'", RadioGroup.class);
    target.rbAllSearch = Utils.findRequiredViewAsType(source, R.id.rb_all_search, "field 'rbAllSearch'", AppCompatRadioButton.class);
    target.rbFuzzySearch = Utils.findRequiredViewAsType(source, R.id.rb_fuzzy_search, "field 'rbFuzzySearch'", AppCompatRadioButton.class);
    target.rbPreciseSearch = Utils.findRequiredViewAsType(source, R.id.rb_precise_search, "field 'rbPreciseSearch'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing, so a repeated call sees
    // null and throws instead of clearing twice.
    SearchBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references into the view tree, so those views
    // are not held after unbinding.
    target.etSearchKey = null;
    target.mImageViewXx = null;
    target.tvSearchConform = null;
    target.rvSearchBooksList = null;
    target.llSuggestBooksView = null;
    target.llAnimalin = null;
    target.rpb = null;
    target.lvHistoryList = null;
    target.llClearHistory = null;
    target.llHistoryView = null;
    target.tgSuggestBook = null;
    target.tghistory = null;
    target.renewByImage = null;
    target.srlSearchBookList = null;
    target.fabSearchStop = null;
    target.rbSearchFilter = null;
    target.rbAllSearch = null;
    target.rbFuzzySearch = null;
    target.rbPreciseSearch = null;
  }
}
