package com.dalveren.shopeenetwork.common.tcp;

import kotlin.jvm.functions.Function1;

/**
 * Each createEndpoint call builds a new TcpEndpoint from a fresh Builder configured by the stored
 * block.
 */
public final class TcpSessionFactory implements TcpConnectionFactory {
    public final Function1<TcpEndpoint.Builder, ?> configBlock;

    public TcpSessionFactory(Function1<TcpEndpoint.Builder, ?> configBlock) {
        this.configBlock = configBlock;
    }

    @Override
    public TcpEndpoint createEndpoint() {
        TcpEndpoint.Builder builder = new TcpEndpoint.Builder();
        // The block works only by changing the builder, and its return value is ignored. Settings
        // never carry over between calls.
        configBlock.invoke(builder);
        return builder.build();
    }
}
