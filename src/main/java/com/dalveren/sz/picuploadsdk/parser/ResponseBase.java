/*
 * Holds the HTTP status, the request id of failed responses and the raw body text.
 */
package com.dalveren.sz.picuploadsdk.parser;

public class ResponseBase {
    public int statusCode;
    public String requestId;
    public String body;
}
