package com.dalveren.sz.sspeditor;

/**
 * Editor Application Status Type
 *  0 None
 *  1 Application On Resume
 *  2 Application On Pause
 */
public @interface SSPEditorPlayerApplicationStatusType {

    /**
     * Values for SSPEditorPlayer.setApplicationStatusNative; the controller sends ON_PAUSE and
     * ON_RESUME from its lifecycle calls.
     */
    int NONE = 0;

    int ON_RESUME = 1;

    int ON_PAUSE = 2;

}
