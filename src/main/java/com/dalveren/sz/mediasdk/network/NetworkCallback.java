package com.dalveren.sz.mediasdk.network;

public interface NetworkCallback<T> {

    /**
     * Gets the parsed response with its message; failures go to onError.
     */
    boolean handleResponse(T response, String msg);

    /**
     * @param errCode 错误码
     * @param msg 错误信息
     */
    void onError(int errCode, String msg);
}
