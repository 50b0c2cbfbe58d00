package com.dalveren.luban.api.custom;

/**
 * Luban Custom API
 */
public interface CustomModuleApi {

    /**
     * Each priority_* value belongs to the boolean flag just before it. isVideoCall is boxed and
     * may be null.
     */
    void reportDataRate(boolean isCritical, boolean isEnable,
                        boolean isDynamic, int priority,
                        boolean isMM, boolean isDW, int priority_dw,
                        boolean isDY, int priority_dy,
                        boolean isFT, int priority_ft,
                        boolean isData, int priority_data,
                        boolean isOuter, int priority_outer, Boolean isVideoCall);

    EventBuilder newEvent(int type);

    /**
     * Writes the events gathered so far to the cache; force writes them however few, sync also
     * reports them at once.
     */
    void flushData(boolean sync, boolean force);
}
