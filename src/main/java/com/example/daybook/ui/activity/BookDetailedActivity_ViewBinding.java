/*
 * Binds BookDetailedActivity's views to its fields and wires two debounced click handlers that
 * call the activity's showMoreDesc and goToMoreChapter. The constructor looks up every required
 * view and fails at once if one is missing. It also keeps the two clickable views so unbind can
 * detach their listeners. unbind nulls the activity's view fields, removes both listeners and may
 * run only once.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.widget.CoverImageView;

/**
 * BookDetailedActivity的ButterKnife绑定类
 */
public class BookDetailedActivity_ViewBinding implements Unbinder {

    private BookDetailedActivity target;
    /**
     * Kept only so unbind can remove the listener set on the description view.
     */
    private View descView;
    /**
     * Same role for the "more chapters" view, which has a click handler but no field on the
     * activity.
     */
    private View catalogMoreView;

    public BookDetailedActivity_ViewBinding(BookDetailedActivity target) {
        // Searches from the window decor view, which covers the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public BookDetailedActivity_ViewBinding(BookDetailedActivity target, View source) {
        this.target = target;

        View view;
        target.llCainixihuan = Utils.findRequiredViewAsType(source, R.id.book_detail_cainixihuan_lin, "field 'llCainixihuan'", LinearLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'mIvCover'", CoverImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_name, "field 'mTvName'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_type, "field 'mTvType'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.book_detail_source, "field 'mTvSource'", TextView.class);
        target.bookDetailTvAdd = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_add, "field 'bookDetailTvAdd'", TextView.class);
        target.bookDetailTvOpen = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_open, "field 'bookDetailTvOpen'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up as a plain View first because it is both assigned to mTvDesc and given a click
        // handler.
        view = Utils.findRequiredView(source, R.id.book_detail_tv_desc, "field 'mTvDesc' and method 'showMoreDesc'");
        // castView checks the view is a TextView and throws with the field name otherwise.
        target.mTvDesc = Utils.castView(view, R.id.book_detail_tv_desc, "field 'mTvDesc'", TextView.class);
        descView = view;
        // The debouncing listener drops a click that arrives right after another click, so a
        // double tap calls showMoreDesc once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMoreDesc();
            }
        });
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.book_detail_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'mTvDisclaimer'", TextView.class);
        target.flAddBookcase = Utils.findRequiredViewAsType(source, R.id.fl_add_bookcase, "field 'flAddBookcase'", FrameLayout.class);
        target.flOpenBook = Utils.findRequiredViewAsType(source, R.id.fl_open_book, "field 'flOpenBook'", FrameLayout.class);
        target.bookDetailRvCatalog = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_catalog, "field 'bookDetailRvCatalog'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.book_detail_ep, "field 'mEmptyLayout'", EmptyLayout.class);
        // The description names only the method because this view is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.book_detail_tv_catalog_more, "method 'goToMoreChapter'");
        catalogMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToMoreChapter();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        BookDetailedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCainixihuan = null;
        target.mIvCover = null;
        target.mTvName = null;
        target.mTvAuthor = null;
        target.mTvType = null;
        target.mTvSource = null;
        target.bookDetailTvAdd = null;
        target.bookDetailTvOpen = null;
        target.toolbar = null;
        target.mTvDesc = null;
        target.mNestedScrollView = null;
        target.mTvDisclaimer = null;
        target.flAddBookcase = null;
        target.flOpenBook = null;
        target.bookDetailRvCatalog = null;
        target.pbLoading = null;
        target.mEmptyLayout = null;

        // Clearing the listeners removes the anonymous handlers that reference the activity, so
        // the views no longer hold it; this must come after the view lookups in the constructor,
        // which set these fields.
        descView.setOnClickListener(null);
        descView = null;
        catalogMoreView.setOnClickListener(null);
        catalogMoreView = null;
    }
}
