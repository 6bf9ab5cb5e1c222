/*
 * Base for RxJava Single subscribers: it keeps no Disposable, and onError prints the stack trace
 * and shows a toast.
 */
package com.example.daybook.base.observer;

import com.example.daybook.util.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 只需实现 onSuccess 的 SingleObserver，出错时提示错误信息
 */
public abstract class MySingleObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The empty-string prefix turns a null message into the text "null".
        ToastUtils.showError("" + e.getMessage());
    }
}
