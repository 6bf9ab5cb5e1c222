package com.example.daybook.widget.page;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 阅读页: shows the text of the open chapter, scrolled vertically (no page-turn engine).
 */
public class PageView extends AppCompatTextView {

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a movement method a TextView does not scroll when dragged; this lets long
        // chapters scroll inside the view.
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
