/*
 * Connects a SearchVoiceActivity to its layout: the constructor looks up thirteen views by
 * resource id inside a source view and stores each one, cast to the stated class, into a field of
 * the activity, and unbind clears those fields again. The one-argument constructor uses the
 * activity window's decor view as the source, so it needs the content view to be set already. The
 * stored target reference is what lets unbind run once; a second call finds it null and throws.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.TagContainerLayout;
import com.example.daybook.widget.RefreshProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchVoiceActivity_ViewBinding implements Unbinder {
    private SearchVoiceActivity target;

    public SearchVoiceActivity_ViewBinding(SearchVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchVoiceActivity_ViewBinding(SearchVoiceActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from the source or the
        // view is not of the given class, so a layout change that drops or retypes a view shows up
        // here at bind time rather than later as a null or a bad cast.
        target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
        target.mImageViewXx = Utils.findRequiredViewAsType(source, R.id.search_xx, "field 'mImageViewXx'", ImageView.class);
        target.tvSearchConform = Utils.findRequiredViewAsType(source, R.id.tv_search_conform, "field 'tvSearchConform'", TextView.class);
        target.rvSearchBooksList = Utils.findRequiredViewAsType(source, R.id.rv_search_books_list, "field 'rvSearchBooksList'", RecyclerView.class);
        target.llSuggestBooksView = Utils.findRequiredViewAsType(source, R.id.ll_suggest_books_view, "field 'llSuggestBooksView'", LinearLayout.class);
        target.llAnimalin = Utils.findRequiredViewAsType(source, R.id.search_anim_lin, "field 'llAnimalin'", LinearLayout.class);
        // llClearHistory is bound as an ImageView, so the layout element with this id must be an
        // ImageView.
        target.llClearHistory = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'llClearHistory'", ImageView.class);
        target.llHistoryView = Utils.findRequiredViewAsType(source, R.id.ll_history_view, "field 'llHistoryView'", LinearLayout.class);
        target.tgSuggestBook = Utils.findRequiredViewAsType(source, R.id.tg_suggest_book, "field 'tgSuggestBook'", TagContainerLayout.class);
        target.tghistory = Utils.findRequiredViewAsType(source, R.id.tg_history, "field 'tghistory'", TagContainerLayout.class);
        target.renewByImage = Utils.findRequiredViewAsType(source, R.id.renew_image, "field 'renewByImage'", ImageView.class);
        target.srlSearchBookList = Utils.findRequiredViewAsType(source, R.id.srl_search_book_list, "field 'srlSearchBookList'", SmartRefreshLayout.class);
        target.rpb = Utils.findRequiredViewAsType(source, R.id.rpb, "field 'rpb'", RefreshProgressBar.class);
    }

    @Override
    public void unbind() {
        SearchVoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields makes any later unbind call fail the check
        // above; the assignments below drop the activity's references to its views.
        this.target = null;

        target.etSearchKey = null;
        target.mImageViewXx = null;
        target.tvSearchConform = null;
        target.rvSearchBooksList = null;
        target.llSuggestBooksView = null;
        target.llAnimalin = null;
        target.llClearHistory = null;
        target.llHistoryView = null;
        target.tgSuggestBook = null;
        target.tghistory = null;
        target.renewByImage = null;
        target.srlSearchBookList = null;
        target.rpb = null;
    }
}
