/*
 * A React Native UI event named onFirstFrameReady, sent to the view with the given tag; dispatch
 * passes a freshly built empty map as the payload.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class FirstFrameReadyEvent extends Event<FirstFrameReadyEvent> {
    public FirstFrameReadyEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onFirstFrameReady";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();
        rctEventEmitter.receiveEvent(viewTag, getEventName(), event);
    }
}
