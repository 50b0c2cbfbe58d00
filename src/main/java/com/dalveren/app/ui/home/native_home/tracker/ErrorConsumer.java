/*
 * RxJava Consumer shared as INSTANCE. accept casts each item to Throwable and does nothing more,
 * so an item of another type throws ClassCastException.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
