package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;

import okio.BufferedSource;

public abstract class HttpBody {
    public abstract long contentLength();

    public abstract MediaType2 contentType();

    public abstract BufferedSource source();

    public abstract String string() throws IOException;
}
