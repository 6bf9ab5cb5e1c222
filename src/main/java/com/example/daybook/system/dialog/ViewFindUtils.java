/*
 * Two ways to find a child view by id. hold caches each lookup in a SparseArray kept in the
 * parent's tag, and find calls findViewById on every call.
 */
package com.example.daybook.system.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * view查找工具
 */
public class ViewFindUtils {
    /**
     * 查找子view，并缓存在父view的tag里
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View view, int id) {
        // The view's tag must be null or this cache; any other tag object makes the cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
