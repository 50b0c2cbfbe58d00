// Stand-in for the HTTP DNS SDK's settings (not in the tree, not served): the host of its lookup
// server, which is unknown here.
package com.dalveren.httpdns.utils;

public final class HttpDnsConfig {
    public static String gslbHost;

    private HttpDnsConfig() {
    }
}
