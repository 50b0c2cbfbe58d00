package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.BaseResponse2;

import java.util.List;

public class HttpResponse extends BaseResponse2 {
    public final int code;
    public final List<HttpHeader> headers;
    public final HttpBody body;

    public HttpResponse(int code, List<HttpHeader> headers, HttpBody body) {
        super(code >= 200 && code < 300);
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
