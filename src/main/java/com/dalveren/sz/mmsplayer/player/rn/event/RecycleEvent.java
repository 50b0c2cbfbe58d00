/*
 * A React Native UI event named onRecycle, sent to the view with the given tag and carrying an
 * empty map, built fresh on each dispatch.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class RecycleEvent extends Event<RecycleEvent> {
    public RecycleEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onRecycle";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }


}
