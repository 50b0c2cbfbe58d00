/*
 * A React Native UI event named onPlaying, sent to the view with the given tag, with an optional
 * url in its payload.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PlayingEvent extends Event<PlayingEvent> {

    /**
     * Not set by the constructor; the creator assigns it after construction.
     */
    public String url;

    public PlayingEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onPlaying";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();
        // When url stays null the key is left out, so the JavaScript side sees no url field at
        // all.
        if (url != null) {
            event.putString("url", url);
        }
        rctEventEmitter.receiveEvent(viewTag, getEventName(), event);
    }


}
