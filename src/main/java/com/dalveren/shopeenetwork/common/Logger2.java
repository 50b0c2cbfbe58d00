package com.dalveren.shopeenetwork.common;

/**
 * Logging interface with debug, error and info levels taking plain strings.
 */
public interface Logger2 {
    void debug(String str);

    void error(String str);

    void info(String str);
}
