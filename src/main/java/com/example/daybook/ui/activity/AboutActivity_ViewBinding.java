/*
 * Binds AboutActivity's text and card fields to views in its layout and clears them again on
 * unbind. The constructors must run after the layout is set, and unbind may run only once per
 * binding.
 */
package com.example.daybook.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;

/**
 * AboutActivity的ButterKnife绑定类
 */
public class AboutActivity_ViewBinding implements Unbinder {

    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, with the quoted field name in
        // the message; note the share, update, QQ, Git and disclaimer cards use ids starting with
        // "vw_".
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.vmAuthor = Utils.findRequiredViewAsType(source, R.id.vm_author, "field 'vmAuthor'", CardView.class);
        target.vmShare = Utils.findRequiredViewAsType(source, R.id.vw_share, "field 'vmShare'", CardView.class);
        target.vmUpdate = Utils.findRequiredViewAsType(source, R.id.vw_update, "field 'vmUpdate'", CardView.class);
        target.vmUpdateLog = Utils.findRequiredViewAsType(source, R.id.vw_update_log, "field 'vmUpdateLog'", CardView.class);
        target.vmQQ = Utils.findRequiredViewAsType(source, R.id.vw_qq, "field 'vmQQ'", CardView.class);
        target.vmGit = Utils.findRequiredViewAsType(source, R.id.vw_git, "field 'vmGit'", CardView.class);
        target.vmDisclaimer = Utils.findRequiredViewAsType(source, R.id.vw_disclaimer, "field 'vmDisclaimer'", CardView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second call fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the activity reference before clearing its fields, so this binding no longer holds
        // the activity.
        this.target = null;

        target.tvVersionName = null;
        target.vmAuthor = null;
        target.vmShare = null;
        target.vmUpdate = null;
        target.vmUpdateLog = null;
        target.vmQQ = null;
        target.vmGit = null;
        target.vmDisclaimer = null;
    }
}
