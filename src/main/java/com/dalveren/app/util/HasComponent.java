package com.dalveren.app.util;

/**
 * A screen that hands its typed DI component to the views it hosts.
 */
public interface HasComponent<T> {
    T component();
}
