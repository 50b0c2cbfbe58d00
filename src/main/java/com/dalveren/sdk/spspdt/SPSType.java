package com.dalveren.sdk.spspdt;

/**
 * The risk kinds the SDK detects; callers pass them on by ordinal.
 */
public enum SPSType {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG
}
