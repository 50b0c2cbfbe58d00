package com.dalveren.sdk.util;

/** Receives the outcome of an SDK call, such as the button a dialog closed with. */
public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
