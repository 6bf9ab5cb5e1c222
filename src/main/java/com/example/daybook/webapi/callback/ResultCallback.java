/*
 * Callback pair for async results: a payload with an int, or an exception.
 */
package com.example.daybook.webapi.callback;

public interface ResultCallback {

    void onFinish(Object o, int code);

    void onError(Exception e);
}
