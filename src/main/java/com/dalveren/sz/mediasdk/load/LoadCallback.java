package com.dalveren.sz.mediasdk.load;

/**
 * Receives what a host loader delivers; T names the result type, such as
 * SSZMediaCreatorInfoModel. A callback overrides the outcomes it handles.
 */
public interface LoadCallback<T> {

    default void onSuccess(T result) {
    }

    default void onFail(String message) {
    }
}
