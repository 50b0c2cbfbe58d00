/*
 * Holds process-wide state in static fields: the current AuthFlow and an active flag.
 */
package com.dalveren.app.ui.auth2.flow;

public final class FlowStateHolder {
    public static AuthFlow currentFlow;
    public static boolean isActive;
    public static final FlowStateHolder INSTANCE = new FlowStateHolder();
}
