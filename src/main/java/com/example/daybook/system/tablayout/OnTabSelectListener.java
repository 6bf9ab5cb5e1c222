package com.example.daybook.system.tablayout;

/**
 * Tells a first selection of a tab apart from a repeat click.
 */
public interface OnTabSelectListener {
    /**
     * 点击回调
     * @param position
     */
    void onTabSelect(int position);

    /**
     * 再次点击当前选中项回调
     * @param position
     */
    void onTabReselect(int position);
}
