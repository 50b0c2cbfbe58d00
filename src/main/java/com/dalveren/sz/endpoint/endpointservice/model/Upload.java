package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

/**
 * Gson-mapped upload block of a strategy config: retries, back-off (ms), parallel uploads,
 * pictures per batch and the slice size (bytes).
 */
public class Upload implements Serializable {
    public int backoff_time;
    public int concurrency;
    public int default_img_count;
    public int retry_count;
    public long slice;
}
