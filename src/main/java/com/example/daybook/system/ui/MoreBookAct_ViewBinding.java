/*
 * Binds MoreBookAct's six view fields to their views by resource id, and clears them again on
 * unbind.
 */
package com.example.daybook.system.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MoreBookAct_ViewBinding implements Unbinder {
    private MoreBookAct target;

    public MoreBookAct_ViewBinding(MoreBookAct target) {
        // Looks the views up under the activity's decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public MoreBookAct_ViewBinding(MoreBookAct target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rv_book_list, "field 'rvBookList'", RecyclerView.class);
        target.srlBookList = Utils.findRequiredViewAsType(source, R.id.srl_book_list, "field 'srlBookList'", SmartRefreshLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.more_book_empty, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.more_book_title, "field 'mTvTitle'", TextView.class);
        target.mImBack = Utils.findRequiredViewAsType(source, R.id.more_book_im_back, "field 'mImBack'", ImageView.class);
        target.mImSearch = Utils.findRequiredViewAsType(source, R.id.more_book_search, "field 'mImSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        MoreBookAct target = this.target;
        // A second unbind throws instead of passing silently; clearing target first marks this
        // binder as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBookList = null;
        target.srlBookList = null;
        target.mEmptyLayout = null;
        target.mTvTitle = null;
        target.mImBack = null;
        target.mImSearch = null;
    }
}
