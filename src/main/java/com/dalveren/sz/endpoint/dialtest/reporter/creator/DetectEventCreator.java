/*
 * Fixes the shared event builder to event id 80011 and scene id 1, passing the given writer
 * through unchanged.
 */
package com.dalveren.sz.endpoint.dialtest.reporter.creator;

import com.dalveren.sz.endpoint.dialtest.reporter.MMCEndpointDetectEvent;
import com.dalveren.sz.endpoint.dialtest.reporter.ProtoWriter;

public class DetectEventCreator extends EventCreator<MMCEndpointDetectEvent> {

    public DetectEventCreator(ProtoWriter writer) {
        super(writer, 80011, 1);
    }

}
