package com.dalveren.sz.bizcommon.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * "topPageSelected" (onPageSelected): the page that became current.
 */
public class PageSelectedEvent extends Event<PageSelectedEvent> {
    public final int position;

    public PageSelectedEvent(int viewTag, int position) {
        super(viewTag);
        this.position = position;
    }

    @Override
    public String getEventName() {
        return "topPageSelected";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putInt("position", position);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
