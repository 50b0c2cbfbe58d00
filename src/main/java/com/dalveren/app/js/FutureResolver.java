/*
 * Turns a value that may be pending into a plain one. A Future is waited on with get(); anything
 * else, null included, is returned unchanged.
 */
package com.dalveren.app.js;

import java.util.concurrent.Future;

import lombok.SneakyThrows;

public final class FutureResolver {
    @SneakyThrows
    public static final Object resolve(Object object) {
        if (object instanceof Future) {
            return ((Future)object).get();
        } else {
            return object;
        }
    }
}
