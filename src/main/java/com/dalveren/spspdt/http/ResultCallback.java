package com.dalveren.spspdt.http;

import com.dalveren.spspdt.net.core.HttpResponse;

/**
 * Callback for a request whose result is delivered as an HttpResponse.
 */
public interface ResultCallback {

    /**
     * 请求成功
     * @param response 响应
     */
    void onSuccess(HttpResponse response);

    /**
     *@param errorMessage 错误信息
     * @param code 错误码
     */
    void onFailure(int code, String errorMessage);

    /**
     * 请求结束
     */
    void onFinish();
}
