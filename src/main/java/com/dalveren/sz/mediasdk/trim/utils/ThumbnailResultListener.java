package com.dalveren.sz.mediasdk.trim.utils;

/** Receives each thumbnail of a strip as it is made: the picture (null when unreadable) and its slot. */
public interface ThumbnailResultListener<T, I> {
    void onResult(T result, I index);
}
