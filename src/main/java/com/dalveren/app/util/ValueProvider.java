package com.dalveren.app.util;

/** Supplies a value on demand, such as a config's default when no remote value is set. */
public interface ValueProvider<T> {
    T get();
}
