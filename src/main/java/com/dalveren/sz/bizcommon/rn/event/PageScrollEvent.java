package com.dalveren.sz.bizcommon.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * "topPageScroll" (onPageScroll): the page in front and how far the next one has moved in
 * (0..1).
 */
public class PageScrollEvent extends Event<PageScrollEvent> {
    public final int position;
    public final float offset;

    public PageScrollEvent(int viewTag, int position, float offset) {
        super(viewTag);
        this.position = position;
        // NaN and infinite values can't be sent to JS
        this.offset = Float.isInfinite(offset) || Float.isNaN(offset) ? 0f : offset;
    }

    @Override
    public String getEventName() {
        return "topPageScroll";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        event.putInt("position", position);
        event.putDouble("offset", offset);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
