/*
 * Supplies request event listeners for the HTTP client; each create() call builds a new
 * HttpEventListener bound to the config this factory holds.
 */
package com.dalveren.sz.mmsplayer.endpointservice.module;

import com.dalveren.sz.szhttp.RequestEventListener;

import java.util.Objects;

public final class ClientFactory implements RequestEventListener.ListenerFactory {
    public final MmsHttpConfig config;

    public ClientFactory(MmsHttpConfig mmsHttpConfig) {
        this.config = mmsHttpConfig;
    }

    @Override
    public final RequestEventListener create() {
        MmsHttpConfig mmsHttpConfig = this.config;
        // A factory built with a null config fails here with NullPointerException, on the first
        // create() call rather than at construction.
        Objects.requireNonNull(mmsHttpConfig);
        return new HttpEventListener(mmsHttpConfig);
    }
}
