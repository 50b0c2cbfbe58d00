/*
 * Assembles a tracking event header from the fields in a shared TrackDataStore plus four
 * per-builder settings, stamped with the current time. Values are read on each build call, so
 * later changes to the store or to these public fields apply to every later header.
 */
package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.data.TrackDataStore;
import com.dalveren.sz.sztrackingkit.entity.Header;

public class HeaderBuilder {
    public final TrackDataStore trackData;
    public int sdkType = 0;
    public String abTest = "default";
    public int dataSourceType = 0;
    public int natType = 0;


    public HeaderBuilder(TrackDataStore dataStore) {
        trackData = dataStore;
    }

    /**
     * Missing store entries become 0 or "" through the store's defaults. The timestamp and
     * adjust_timestamp values come from two separate clock reads, so they can differ by a
     * millisecond.
     */
    public Header buildHeader(int id, int sceneId) {
        Header header = new Header.Builder()
                .id(id)
                .scene_id(sceneId)
                .uid(trackData.longValues.get(0, Long.valueOf(0L)).longValue())
                .device_id(trackData.getStringValue(0))
                .device_model(trackData.getStringValue(1))
                .os(trackData.getIntValue(1))
                .os_version(trackData.getStringValue(2))
                .client_version(trackData.getStringValue(3))
                .client_ip(trackData.getStringValue(4))
                .network(trackData.getIntValue(2))
                .country(trackData.getStringValue(5))
                .ua(trackData.getStringValue(6))
                .sdk_version(trackData.getStringValue(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .sdk_type(sdkType)
                .ab_test(abTest)
                .data_source_type(dataSourceType)
                .nat_type(natType)
                .build();
        return header;
    }
}
