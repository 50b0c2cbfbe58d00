/*
 * Discards every string it receives, so it can serve as a do-nothing callback.
 */
package com.dalveren.feeds.mediapick.rn;

import io.reactivex.functions.Consumer;

public final class NoopConsumer implements Consumer<String> {

    public static final NoopConsumer INSTANCE = new NoopConsumer();

    @Override
    public void accept(String s) {
    }
}
