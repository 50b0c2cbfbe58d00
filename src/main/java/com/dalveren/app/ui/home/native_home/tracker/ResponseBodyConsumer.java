/*
 * RxJava Consumer shared as INSTANCE. accept casts each item to an OkHttp ResponseBody and does
 * nothing more with it; items of any other type throw ClassCastException.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public final class ResponseBodyConsumer<T> implements Consumer {
    public static final ResponseBodyConsumer INSTANCE = new ResponseBodyConsumer<>();

    @Override
    public void accept(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
    }
}
