package com.dalveren.shopeenetwork.common.http;

import com.dalveren.core.context.BaseContext;

/**
 * A factory for creating calls.
 */
public interface HttpCallFactory {
    /**
     * The context is passed through to the implementation with the request.
     */
    HttpCall createCall(BaseContext context, HttpRequest request);
}
