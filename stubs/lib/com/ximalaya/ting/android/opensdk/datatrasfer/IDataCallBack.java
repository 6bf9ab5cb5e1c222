// Stand-in for the audio SDK: the callback CommonRequest answers through (on the main thread).
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {

    void onSuccess(T object);

    void onError(int code, String message);
}
