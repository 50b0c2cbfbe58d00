/*
 * Implements the custom-event API with empty bodies. Reporting and flushing have no effect, and
 * newEvent returns null, so calling withTag on its result throws NullPointerException.
 */
package com.dalveren.luban.api.custom;

public final class CustomModuleApiImpl implements CustomModuleApi {
    @Override
    public void reportDataRate(boolean isCritical, boolean isEnable, boolean isDynamic, int priority, boolean isMM, boolean isDW, int priority_dw, boolean isDY, int priority_dy, boolean isFT, int priority_ft, boolean isData, int priority_data, boolean isOuter, int priority_outer, Boolean isVideoCall) {
    }

    @Override
    public EventBuilder newEvent(int type) {
        return null;
    }

    @Override
    public void flushData(boolean sync, boolean force) {
    }
}
