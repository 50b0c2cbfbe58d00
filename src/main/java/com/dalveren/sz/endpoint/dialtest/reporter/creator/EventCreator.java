/*
 * Builds a tracking Event by reading header and body fields out of a ProtoWriter by numeric index,
 * then wrapping the encoded body bytes. The constructor fixes the event and scene ids. buildEvent
 * reads the writer's long, string and int slots, fills a Header and an MMCEndpointDetectEvent
 * body, logs both under the Report tag, and packs them into one Event.
 */
package com.dalveren.sz.endpoint.dialtest.reporter.creator;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.endpoint.dialtest.reporter.MMCEndpointDetectEvent;
import com.dalveren.sz.endpoint.dialtest.reporter.ProtoWriter;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;

import okio.ByteString;

/**
 * 用于构造一个Event的基类
 */
public abstract class EventCreator<T extends com.squareup.wire.Message> {

    public int eventId;
    public int sceneId;

    public final ProtoWriter dataSource;

    public EventCreator(ProtoWriter writer, int eventId, int sceneId) {
        // A null writer is replaced by a fresh ProtoWriter, so dataSource is never null when
        // buildEvent reads it.
        this.dataSource = writer == null ? new ProtoWriter() : writer;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    /**
     * adjustTime is a millisecond offset held in an int, so it spans about ±24.8 days. It is added
     * to the current wall time to give adjust_timestamp: now 1,000,000 with adjustTime -500 gives
     * 999,500.
     */
    public Event buildEvent(int adjustTime) {


        // uid is read from the writer's long slot 0, with 0 passed as the fallback value.
        long uid = dataSource.longs.get(0, Long.valueOf(0L)).longValue();
        // The header uses string slots 0–8 and int slots 1, 2 and 7. The body below uses string
        // slots 9–14 and int slots 8–10, so the two sets never overlap.
        String deviceId = dataSource.getString(0);
        String deviceModel = dataSource.getString(1);
        int os = dataSource.getInt(1);
        String osVersion = dataSource.getString(2);
        String clientVersion = dataSource.getString(3);
        String clientIp = dataSource.getString(4);
        int network = dataSource.getInt(2);
        String country = dataSource.getString(5);
        String ua = dataSource.getString(6);
        String sdkVersion = dataSource.getString(7);
        long timestamp = System.currentTimeMillis();
        long adjustTimestamp = timestamp + adjustTime;
        String abTest = dataSource.getString(8);

        int biz = dataSource.getInt(7);

        Header.Builder eventHeader = new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(uid)
                .device_id(deviceId)
                .device_model(deviceModel)
                .os(os)
                .os_version(osVersion)
                .client_version(clientVersion)
                .client_ip(clientIp)
                .network(network)
                .country(country)
                .ua(ua)
                .sdk_version(sdkVersion)
                .timestamp(timestamp)
                .adjust_timestamp(adjustTimestamp)
                .ab_test(abTest)
                .biz(biz);

        Header eventHeaderInstance = eventHeader.build();

        SdkHelper.logWithXlog("Report", "header:".concat(eventHeaderInstance.toString()));

        com.squareup.wire.Message event;

        MMCEndpointDetectEvent.Builder eventBody = new MMCEndpointDetectEvent.Builder()
                .domain(dataSource.getString(12))
                .oper(dataSource.getString(13))
                .loop(dataSource.getInt(8))
                .server_ip(dataSource.getString(14))
                .dns_cost(dataSource.getInt(9))
                .ping_cost(dataSource.getInt(10))
                .mtr_routers(dataSource.getString(10))
                .mtr_costs(dataSource.getString(11))
                .mtr_lost_rate(dataSource.getString(9));
        event = eventBody.build();
        SdkHelper.logWithXlog("Report", "body:".concat(event.toString()));

        // The body goes into the Event as raw protobuf bytes, while the header stays a structured
        // message.
        byte[] eventContent = event.toByteArray();

        return new Event.Builder().header(eventHeaderInstance).body(ByteString.of(eventContent)).build();
    }

}
