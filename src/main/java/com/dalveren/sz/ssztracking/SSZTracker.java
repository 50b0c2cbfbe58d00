package com.dalveren.sz.ssztracking;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;

import okio.ByteString;

/** Reports one event given by scene, event id, time and JSON body through the tracking uploader. */
public final class SSZTracker {

    private SSZTracker() {
    }

    public static void report(int sceneId, int eventId, long timestamp, String json) {
        Header header = new Header.Builder().id(eventId).scene_id(sceneId).timestamp(timestamp).build();
        SszTracking.report(new Event.Builder().header(header).body(ByteString.encodeUtf8(json)).build());
    }
}
