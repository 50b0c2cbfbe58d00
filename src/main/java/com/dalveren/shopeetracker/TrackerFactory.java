/*
 * Holds one shared instance of each tracking and monitoring component, all created when the class
 * initialises and returned by static getters. Every caller therefore gets the same objects, and
 * none can be replaced afterwards.
 */
package com.dalveren.shopeetracker;

import com.dalveren.apms.ApmsDataSink;
import com.dalveren.apms.ApmsDataUploader;
import com.dalveren.datapoint.DataPoint;
import com.dalveren.datapoint.DataPointImpl;
import com.dalveren.monitor.network.PerformanceMonitor;
import com.dalveren.monitor.network.PerformanceMonitorImpl;
import com.dalveren.realtime.RealtimeTracker;
import com.dalveren.realtime.TrackingApi;
import com.dalveren.ubt.DefaultEventTracker;
import com.dalveren.ubt.UbtTracker;

public final class TrackerFactory {
    /**
     * The constructor is private, so this is the only instance, though the getters are static and
     * do not need it.
     */
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    /**
     * These fields are created in declaration order during class initialisation, triggered by the
     * first use of any static member. If a constructor throws, the JVM raises
     * ExceptionInInitializerError and later accesses to the class fail.
     */
    private static final DataPoint dataPoint = new DataPointImpl();
    private static final PerformanceMonitor performance = new PerformanceMonitorImpl();
    private static final ApmsDataSink apmsTracker = new ApmsDataUploader();
    private static final UbtTracker ubtTracker = new DefaultEventTracker();
    private static final TrackingApi realtimeTracker = new RealtimeTracker();

    private TrackerFactory() {
    }

    public static final DataPoint getDataPoint() {
        return dataPoint;
    }

    public static final PerformanceMonitor getPerformance() {
        return performance;
    }

    public static final ApmsDataSink getApmsTracker() {
        return apmsTracker;
    }

    public static final UbtTracker getUbtTracker() {
        return ubtTracker;
    }

    public static final TrackingApi getRealtimeTracker() {
        return realtimeTracker;
    }
}
