package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.logger.MediaPickLogger;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless error handler that logs the throwable under a fixed "Internal
 * error!!!" label.
 */
@SuppressWarnings("unused")
public final class InternalErrorConsumer implements Consumer<Throwable> {

    public static final InternalErrorConsumer INSTANCE = new InternalErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        MediaPickLogger.logger.logError(throwable, "Internal error!!!");
    }
}
