package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height, non-scrolling GridView for grids inside a scrolling parent: NoGetViewGridView
 * (isOnMeasure included) under the name the layouts, fragments and adapters use.
 */
public class NoScrollGridView extends NoGetViewGridView {

    /**
     * Adds nothing itself; all measuring comes from NoGetViewGridView.
     */
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
