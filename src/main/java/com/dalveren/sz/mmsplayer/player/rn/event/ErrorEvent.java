/*
 * A React Native UI event named onError that carries an error code and message to the view with
 * the given tag.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ErrorEvent extends Event<ErrorEvent> {
    public int errorCode;
    public String errorMessage;

    public ErrorEvent(int viewTag, int errorCode, String errorMessage) {
        super(viewTag);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getEventName() {
        return "onError";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();
        // Both fields go into the payload under keys of the same names, errorCode as an int and
        // errorMessage as a string.
        event.putInt("errorCode", errorCode);
        event.putString("errorMessage", errorMessage);
        rctEventEmitter.receiveEvent(viewTag, getEventName(), event);
    }


}
