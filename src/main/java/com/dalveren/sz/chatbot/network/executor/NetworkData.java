package com.dalveren.sz.chatbot.network.executor;

/**
 * The body of a chat-service answer (code, msg, data), also used for the outcome of one request:
 * code 0 is success.
 */
public class NetworkData<T> {
    public int code;
    public String msg;
    public T data;

    public NetworkData(T data, String msg) {
        this.data = data;
        this.msg = msg;
    }

    public NetworkData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean hasError() {
        return code != 0;
    }
}
