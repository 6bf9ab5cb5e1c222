package com.example.daybook.util.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Work on the io scheduler, result on the main thread: .compose(RxUtils::toSimpleSingle)
     */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        // subscribeOn places the work on io; observeOn moves only the results to the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
