package com.dalveren.sz.picuploadsdk.parser;

import okhttp3.Response;

/**
 * Turns an upload service's HTTP answer into its result (an UploadResult).
 */
public interface ResponseParser {
    Object parse(Response response) throws Exception;
}
