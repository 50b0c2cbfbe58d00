package com.dalveren.shopeexlog.config;

/**
 * The log settings in force; the app sets them before logging starts.
 */
public final class XLoggerConfig {
    public static final XLoggerConfig INSTANCE = new XLoggerConfig();

    public volatile Config config = new Config(new Settings());

    private XLoggerConfig() {
    }

    public static final class Config {
        public final Settings settings;

        public Config(Settings settings) {
            this.settings = settings;
        }
    }

    public static final class Settings {
        /** Lines go out at debug level when set, at error level otherwise. */
        public boolean isDebug;
        /** No line is written while this is off. */
        public boolean enabled = true;
    }
}
