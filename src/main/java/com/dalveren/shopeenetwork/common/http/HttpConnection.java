package com.dalveren.shopeenetwork.common.http;

/** The connection an HTTP call is carried over. */
public interface HttpConnection {
}
