/*
 * Plain holder pairing a timestamp with its own StreamEndReporter, created new for each instance.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.endpointservice.reporter.StreamEndReporter;

public class EndPointState {
    public long timestamp;
    public StreamEndReporter reporter = new StreamEndReporter();
}
