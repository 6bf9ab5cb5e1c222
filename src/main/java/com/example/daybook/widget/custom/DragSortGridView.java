/*
 * Adds nothing to GridView beyond the two-argument constructor, which lets layout XML inflate it.
 */
package com.example.daybook.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 书架宫格: the bookcase's grid of books.
 */
public class DragSortGridView extends GridView {

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
