/*
 * Tells a view's JavaScript side that scanning paused by sending an onScanPaused event with an
 * empty payload map.
 */
package com.dalveren.app.react.view.qrview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScanPausedEvent extends Event<ScanPausedEvent> {

    public ScanPausedEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        // Kept equal to the name used in dispatch so both refer to one event.
        return "onScanPaused";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), "onScanPaused", Arguments.createMap());
    }
}
