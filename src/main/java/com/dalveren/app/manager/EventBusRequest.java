/*
 * Event-bus message. The payload goes to the base class, and the string id is wrapped as a
 * BBRequestId in client.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.network.BBRequestId;

public class EventBusRequest extends EventBusMessage {
    public BBRequestId client;

    public EventBusRequest(String id, Object data) {
        super(data);
        client = new BBRequestId(id);
    }
}
