package com.dalveren.sz.bizcommon.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * "topPageScrollStateChanged" (onPageScrollStateChanged): "idle", "dragging" or "settling".
 */
public class PageScrollStateChangedEvent extends Event<PageScrollStateChangedEvent> {
    public final String pageScrollState;

    public PageScrollStateChangedEvent(int viewTag, String pageScrollState) {
        super(viewTag);
        this.pageScrollState = pageScrollState;
    }

    @Override
    public String getEventName() {
        return "topPageScrollStateChanged";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putString("pageScrollState", pageScrollState);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
