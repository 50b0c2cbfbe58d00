package com.dalveren.arch.network.tracking

/** The network settings the connection trackers read: how often the TCP link is pinged. */
interface NetworkTrackingStore {
    /** Seconds between pings; zero or less turns pinging off. */
    fun getTcpPingIntervalTimeInSeconds(): Long
}
