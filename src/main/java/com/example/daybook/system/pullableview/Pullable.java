package com.example.daybook.system.pullableview;

/**
 * A view that a pull-to-refresh container asks whether a pull may start: down at its top, up at
 * its bottom.
 */
public interface Pullable {
    /**
     * A view may return true for both, one or neither direction.
     */
    boolean canPullDown();

    boolean canPullUp();
}
