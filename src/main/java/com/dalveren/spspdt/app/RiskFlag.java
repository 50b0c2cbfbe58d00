package com.dalveren.spspdt.app;

/**
 * Risk flags reported to the app, by ordinal.
 */
public enum RiskFlag {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG
}
