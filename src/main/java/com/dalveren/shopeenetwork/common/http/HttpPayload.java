package com.dalveren.shopeenetwork.common.http;

/**
 * Empty marker interface for HTTP payloads, implemented by OkHttpPayload.
 */
public interface HttpPayload {
}
