package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.BaseRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class HttpRequest extends BaseRequest {
    public final String uri;
    public final String method;
    public final List<HttpHeader> headers;
    public final RequestBody2 body;
    public final CertificatePin certificatePin;

    HttpRequest(Builder builder) {
        this.uri = builder.url;
        this.method = builder.method;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
        this.certificatePin = builder.certificatePin;
    }

    @Override
    public String toString() {
        return "HttpRequest(method=" + method + ", uri=" + uri + ", headers=" + headers + ")";
    }

    public static final class Builder {
        public final List<HttpHeader> headers = new ArrayList<>();
        String url = "";
        String method = "GET";
        RequestBody2 body;
        CertificatePin certificatePin;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, RequestBody2 body) {
            this.method = method;
            this.body = body;
            return this;
        }

        /** Replaces the headers with the given ones. */
        public Builder headers(List<HttpHeader> headers) {
            this.headers.clear();
            this.headers.addAll(headers);
            return this;
        }

        /** Adds each (name, value) pair as a header. */
        public Builder header(List<Pair<String, String>> headers) {
            for (Pair<String, String> header : headers) {
                this.headers.add(new HttpHeader(header.getFirst(), header.getSecond()));
            }
            return this;
        }

        /** A POST whose body is the text that the given function returns, of the given type. */
        public Builder body(MediaType2 contentType, Function0<String> content) {
            return method("POST", RequestBody2.create(content.invoke(), contentType));
        }

        public Builder certificatePin(CertificatePin certificatePin) {
            this.certificatePin = certificatePin;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
