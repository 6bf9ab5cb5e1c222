/*
 * Marker type that adds nothing to ViewPager's PageTransformer and gives page transformers a local
 * name.
 */
package com.example.daybook.system.tablayout;

import androidx.viewpager.widget.ViewPager;

public interface IViewPagerTransformer extends ViewPager.PageTransformer {
}
