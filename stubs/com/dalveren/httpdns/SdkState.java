// Stand-in for the HTTP DNS SDK's state (the SDK isn't in the tree, not served): the record of
// the values its request headers carry. Nothing here hands the SDK a device, a user or a place, so
// the record stays empty.
package com.dalveren.httpdns;

public final class SdkState {
    public static final DnsRecord dnsRecord = new DnsRecord();

    private SdkState() {
    }

    public static final class DnsRecord {
        /** The device fingerprint and the user's token. */
        public String host;
        public String ipAddress;
        /** The device's latitude and longitude. */
        public double startTime;
        public double endTime;
    }
}
