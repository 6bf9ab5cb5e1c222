package com.example.daybook.system.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.daybook.R;

/**
 * 未读消息提示: white text on a filled capsule (a circle when square), with an optional stroke.
 * UnreadMsgUtils sets its size, text and stroke.
 */
public class MsgView extends AppCompatTextView {

    /**
     * One drawable is kept, so later size and stroke changes update the background in place.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.views_msg_text));
        mBackground.setColor(ContextCompat.getColor(context, R.color.views_msg_background));
        setBackground(mBackground);
    }

    /**
     * Stroke width in px around the capsule; 0 draws none.
     */
    public void setStrokeWidth(int strokeWidth) {
        // The stroke takes the text colour; each call replaces both width and colour.
        mBackground.setStroke(strokeWidth, ContextCompat.getColor(getContext(), R.color.views_msg_text));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds the ends fully, e.g. 20 px high gives radius 10; with w equal to
        // h the shape is a circle.
        mBackground.setCornerRadius(h / 2f);
    }
}
