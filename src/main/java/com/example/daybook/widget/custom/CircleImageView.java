package com.example.daybook.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片 of the reading style choices: the round ImageView of system.view.
 */
public class CircleImageView extends com.example.daybook.system.view.CircleImageView {

    /**
     * Only passes through; all drawing comes from the parent class.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
