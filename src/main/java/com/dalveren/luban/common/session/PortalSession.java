/*
 * Holds a single process-wide session info in a mutable static field, which stays null until some
 * code assigns it.
 */
package com.dalveren.luban.common.session;

import com.dalveren.luban.common.model.portal.PortalInfo;

public final class PortalSession {
    public static PortalInfo.SessionInfo portalInfo;
}
