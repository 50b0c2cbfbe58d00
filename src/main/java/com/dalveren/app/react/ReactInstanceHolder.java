package com.dalveren.app.react;

import com.facebook.react.ReactInstanceManager;

/**
 * Keeps the React instance of the signed-in user. It is changed only while holding the lock, and
 * dropped when another user signs in so that the next React screen builds a fresh one.
 */
public final class ReactInstanceHolder {
    private static final Object LOCK = new Object();

    public static ReactInstanceManager instance;

    public static Object getLock() {
        return LOCK;
    }
}
