/*
 * A React Native UI event named onBufferEnd, addressed to a view by its tag, that reaches the
 * JavaScript side with an empty map as its payload and no other data attached.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class BufferEndEvent extends Event<BufferEndEvent> {
    public BufferEndEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onBufferEnd";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();
        rctEventEmitter.receiveEvent(viewTag, getEventName(), event);
    }
}
