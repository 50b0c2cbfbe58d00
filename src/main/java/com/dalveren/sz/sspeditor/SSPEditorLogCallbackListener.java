/*
 * Log sink registered via SSPEditorConfig.registerLogCallback, receiving level, message, context.
 */
package com.dalveren.sz.sspeditor;

public interface SSPEditorLogCallbackListener {
    void onLog(@SSPEditorLogLevel int level, String log, Object userContext);
}
