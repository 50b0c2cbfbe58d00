package com.dalveren.spspdt.app;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's start-up states, one per status slot (1 client, 2 native library, 8 probe, ...).
 */
public final class SdkState {

    public enum InitStatusCode {
        IDLE(0),
        STARTING(1),
        ACTIVE(2),
        INACTIVE(3),
        LOADED(4),
        LOAD_FAILED(5),
        PROBE_START(6),
        UNKNOWN(-1);

        public final int code;

        InitStatusCode(int code) {
            this.code = code;
        }

        public static InitStatusCode fromCode(int code) {
            for (InitStatusCode value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }

    private static final Map<Integer, InitStatusCode> states = new TreeMap<>();

    private SdkState() {
    }

    public static synchronized void putStatus(int slot, InitStatusCode code) {
        states.put(slot, code);
    }

    public static void notifyState(int slot, InitStatusCode code) {
        putStatus(slot, code);
    }

    public static synchronized void clearAll() {
        states.clear();
    }

    /** "slot:NAME" pairs, comma-separated, in slot order. */
    public static synchronized String getStatusString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, InitStatusCode> entry : states.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append(':').append(entry.getValue().name());
        }
        return sb.toString();
    }

    /** "slot:code" pairs, comma-separated, in slot order. */
    public static synchronized String getStatusSummary() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, InitStatusCode> entry : states.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append(':').append(entry.getValue().code);
        }
        return sb.toString();
    }
}
