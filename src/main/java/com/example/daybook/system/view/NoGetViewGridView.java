package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height GridView (CustomeGridView) that tells its adapter when getView is only called to
 * measure: isOnMeasure is true during onMeasure, so the adapter can skip binding (image loads).
 */
public class NoGetViewGridView extends CustomeGridView {

    public boolean isOnMeasure;

    public NoGetViewGridView(Context context) {
        super(context);
    }

    public NoGetViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoGetViewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // True only while super measures. getView calls from layout or drawing see false.
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isOnMeasure = false;
    }
}
