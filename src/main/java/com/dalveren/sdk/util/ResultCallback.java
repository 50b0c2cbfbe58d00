package com.dalveren.sdk.util;

/**
 * Receives the one result of an asynchronous SDK call, such as the button a dialog was closed with.
 */
public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
