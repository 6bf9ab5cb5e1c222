package com.example.daybook.system.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 华文仿宋字体的TextView. No font file ships with the app, so the system serif face stands in.
 */
public class HWFZTextView extends AppCompatTextView {

    public HWFZTextView(Context context) {
        super(context);
        // Set after super, so it wins over any typeface or fontFamily from the attributes. Each
        // constructor sets it, since each calls super directly.
        setTypeface(Typeface.SERIF);
    }

    public HWFZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SERIF);
    }

    public HWFZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.SERIF);
    }
}
