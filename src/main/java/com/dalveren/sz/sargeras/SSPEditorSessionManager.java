package com.dalveren.sz.sargeras;

import java.util.HashMap;
import java.util.Map;

/**
 * The live editor sessions by native handle, and which one is current (the text loader draws
 * for the current one).
 */
public class SSPEditorSessionManager {
    private static final SSPEditorSessionManager INSTANCE = new SSPEditorSessionManager();

    private final Map<Long, SSPEditorSession> sessions = new HashMap<>();
    private long currentSessionId = 0;

    public static SSPEditorSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSession(long nativeSession, SSPEditorSession session) {
        sessions.put(nativeSession, session);
    }

    public synchronized void removeSession(long nativeSession) {
        sessions.remove(nativeSession);
        if (currentSessionId == nativeSession) {
            currentSessionId = 0;
        }
    }

    public synchronized void setCurrentSessionId(long nativeSession) {
        currentSessionId = nativeSession;
    }

    public synchronized SSPEditorSession currentSession() {
        return sessions.get(currentSessionId);
    }
}
