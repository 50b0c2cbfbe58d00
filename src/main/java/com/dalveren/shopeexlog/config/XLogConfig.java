package com.dalveren.shopeexlog.config;

/**
 * The upload SDKs' handle on the app log: its name and, through Holder, the logger they flush
 * once an upload ends.
 */
public final class XLogConfig {
    public static String name = "xlog";

    private XLogConfig() {
    }

    public static final class Holder {
        /** Reached statically; XLogger's members are static. */
        public static XLogger logger;
    }
}
