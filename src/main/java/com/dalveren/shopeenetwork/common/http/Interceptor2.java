package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;

public interface Interceptor2 {
    /**
     * IOException propagates to whoever runs the interceptor.
     */
    HttpResponse intercept(Chain chain) throws IOException;

    /** The request on its way and the rest of the chain it goes through. */
    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws IOException;
    }
}
