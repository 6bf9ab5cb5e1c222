/*
 * Contract for tab scaling that receives each tab's base width and the page-scroll progress.
 */
package com.example.daybook.system.tablayout;

public interface ITabScaleTransformer {
    void setNormalWidth(int width, int position, boolean isSelect);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

}
