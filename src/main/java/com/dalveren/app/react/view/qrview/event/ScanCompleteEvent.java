/*
 * Carries a scan's output string to the view's JavaScript side as an onScanComplete event. The
 * payload map holds that string under the key output.
 */
package com.dalveren.app.react.view.qrview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScanCompleteEvent extends Event<ScanCompleteEvent> {

    public final String output;

    public ScanCompleteEvent(int viewId, String output) {
        super(viewId);
        this.output = output;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();
        event.putString("output", output);
        rctEventEmitter.receiveEvent(viewTag, "onScanComplete", event);
    }

    @Override
    public String getEventName() {
        // Must match the name passed to receiveEvent in dispatch, since both identify the same
        // event.
        return "onScanComplete";
    }
}
