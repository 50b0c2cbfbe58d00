package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.ConnectivityHelper;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless error handler that reports the throwable's message under a fixed "Internal
 * error!!!" label.
 */
@SuppressWarnings("unused")
public final class InternalErrorConsumer implements Consumer<Throwable> {

    public static final InternalErrorConsumer INSTANCE = new InternalErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        ConnectivityHelper.reportError(throwable.getMessage(), "Internal error!!!");
    }
}
