package com.example.daybook.system.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's TabLayout; every call the code makes is material's own.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards to material's three constructors, so inflation from XML with attributes and a
     * default style behaves as material's own.
     */
    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
