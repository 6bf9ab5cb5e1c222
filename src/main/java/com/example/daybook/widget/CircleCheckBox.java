package com.example.daybook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 圆形勾选框 of the reading menus: a plain check box.
 */
public class CircleCheckBox extends AppCompatCheckBox {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
