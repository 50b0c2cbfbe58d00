/*
 * A React Native UI event named onProgress that reports a duration and a position to the view with
 * the given tag.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ProgressEvent extends Event<ProgressEvent> {
    public int duration;
    public int position;

    public ProgressEvent(int viewTag, int duration, int position) {
        super(viewTag);
        this.duration = duration;
        this.position = position;
    }

    @Override
    public String getEventName() {
        return "onProgress";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();
        // Both values go out as ints under keys of the same names, in whatever unit the creator
        // passed.
        event.putInt("duration", duration);
        event.putInt("position", position);
        rctEventEmitter.receiveEvent(viewTag, getEventName(), event);
    }


}
