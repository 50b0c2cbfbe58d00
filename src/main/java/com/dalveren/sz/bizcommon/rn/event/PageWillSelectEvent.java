package com.dalveren.sz.bizcommon.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * "topPageWillSelect" (onPageWillSelect): the page a settling swipe is heading for.
 */
public class PageWillSelectEvent extends Event<PageWillSelectEvent> {
    public final int position;

    public PageWillSelectEvent(int viewTag, int position) {
        super(viewTag);
        this.position = position;
    }

    @Override
    public String getEventName() {
        return "topPageWillSelect";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putInt("position", position);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
