package com.example.daybook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向列表 (the reading background pictures): a row that scrolls sideways.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * Only the layout constructor exists, so the view is built from XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
