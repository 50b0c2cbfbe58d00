/*
 * Keeps the current chat session in a mutable static field that AdapterRefresher reads.
 */
package com.dalveren.plugins.chat.common;

import com.dalveren.sdk.modules.chat.internal.SessionData;

public final class SessionHolder {

	public static SessionData sessionData;

	public static final SessionHolder INSTANCE = new SessionHolder();
}
