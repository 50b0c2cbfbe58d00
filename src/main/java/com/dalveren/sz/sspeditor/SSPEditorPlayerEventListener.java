/*
 * Callbacks for player errors, state changes and progress values.
 */
package com.dalveren.sz.sspeditor;

public interface SSPEditorPlayerEventListener {
    void onError(int errorType, String errorDesc);

    void onPlayerStateChanged(int status);

    void onProgressUpdate(float progress);
}
