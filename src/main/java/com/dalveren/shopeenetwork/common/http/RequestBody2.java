package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.BufferedSink;

public abstract class RequestBody2 {
    public abstract MediaType2 contentType();

    public long contentLength() throws IOException {
        return -1L;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static RequestBody2 create(String content, MediaType2 contentType) {
        final byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        return new RequestBody2() {
            @Override
            public MediaType2 contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
            }
        };
    }
}
