package com.dalveren.sz.szhttp;

/** The outcome of an enqueued {@link HttpCall}, on the client's callback executor. */
public interface HttpCallback<T> {
    void onSuccess(T result);

    void onError(HttpError error);

    /** Whether a parsed body counts as success; a body that fails goes to onError. */
    default boolean validate(T result) {
        return ResponseValidator.isValid(this, result);
    }
}
