/*
 * Finds child views by id, and hold caches each result in a SparseArray kept in the source view's
 * tag.
 */
package com.example.daybook.system.tablayout;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View source, int viewId) {
        // The tag must hold only this cache, or the cast fails. A null lookup result is stored but
        // looked up again on the next call.
        SparseArray<View> viewHolder = (SparseArray<View>) source.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            source.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            childView = source.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T find(View source, int viewId) {
        return source.findViewById(viewId);
    }

}
