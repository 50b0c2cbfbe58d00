package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;

public interface Interceptor2 {
    /**
     * IOException propagates to whoever runs the interceptor.
     */
    HttpResponse intercept(Chain chain) throws IOException;

    /**
     * Chain declares no methods.
     */
    interface Chain {
    }
}
