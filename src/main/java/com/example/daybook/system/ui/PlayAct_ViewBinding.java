/*
 * Binds sixteen of PlayAct's view fields to views by resource id, among them a seek bar, a
 * progress bar, two marquee titles and an empty layout, and clears them on unbind. The
 * one-argument constructor searches the activity's decor view; the two-argument one searches any
 * given root view. Every lookup is required, so binding fails at once if an id is missing from the
 * layout or maps to a view of another type. unbind may run once only, and it nulls every field so
 * the activity keeps no references to detached views.
 */
package com.example.daybook.system.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.daybook.R;
import com.example.daybook.system.view.EmptyLayout;
import com.example.daybook.system.view.MarqueeText;

public class PlayAct_ViewBinding implements Unbinder {
    private PlayAct target;

    public PlayAct_ViewBinding(PlayAct target) {
        // The decor view is only complete after setContentView, so this constructor must run after
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public PlayAct_ViewBinding(PlayAct target, View source) {
        this.target = target;

        // The quoted field name appears in the exception thrown when the id is missing or has the
        // wrong type.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.play_back_lin, "field 'llBack'", LinearLayout.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.play_back_rl, "field 'rlBack'", RelativeLayout.class);
        target.llDingshi = Utils.findRequiredViewAsType(source, R.id.play_dingshi, "field 'llDingshi'", LinearLayout.class);
        target.llLiebiao = Utils.findRequiredViewAsType(source, R.id.play_liebiao, "field 'llLiebiao'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seeckbar, "field 'mSeekBar'", SeekBar.class);
        target.mImShare = Utils.findRequiredViewAsType(source, R.id.play_im_share, "field 'mImShare'", ImageView.class);
        target.imPic = Utils.findRequiredViewAsType(source, R.id.play_pic, "field 'imPic'", ImageView.class);
        target.imPre = Utils.findRequiredViewAsType(source, R.id.play_pre, "field 'imPre'", ImageView.class);
        target.imNext = Utils.findRequiredViewAsType(source, R.id.play_next, "field 'imNext'", ImageView.class);
        target.imPlay = Utils.findRequiredViewAsType(source, R.id.play_play, "field 'imPlay'", ImageView.class);
        target.pbAcache = Utils.findRequiredViewAsType(source, R.id.play_acache, "field 'pbAcache'", ProgressBar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'tvTime'", TextView.class);
        // tvName and tvTitle are cast to MarqueeText, so those ids must point to MarqueeText views
        // in the layout.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.play_album_name, "field 'tvName'", MarqueeText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'tvTitle'", MarqueeText.class);
        target.tvJishu = Utils.findRequiredViewAsType(source, R.id.play_jishu, "field 'tvJishu'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.play_empty, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        PlayAct target = this.target;
        // Calling unbind twice throws; target is cleared before the fields so that a second call
        // is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a field added to one list must also
        // be added to the other.
        target.llBack = null;
        target.rlBack = null;
        target.llDingshi = null;
        target.llLiebiao = null;
        target.mSeekBar = null;
        target.mImShare = null;
        target.imPic = null;
        target.imPre = null;
        target.imNext = null;
        target.imPlay = null;
        target.pbAcache = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvJishu = null;
        target.emptyLayout = null;
    }
}
