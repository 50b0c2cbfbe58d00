package com.dalveren.af.security;

/**
 * What SignRequestBuilder.checkDebugState found, in the order of its checks; the code is kept as
 * the debug code. NONE: no debug condition.
 */
public enum DebugResult {
    NONE(0),
    FLAG(1),
    ADB(2),
    DEBUGGER(3),
    PROPERTY(4);

    public final int code;

    DebugResult(int code) {
        this.code = code;
    }
}
