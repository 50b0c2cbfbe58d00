package com.dalveren.spspdt.callback;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    /**
     * 成功回调
     *
     * @param result 成功结果字符串
     */
    void onSuccess(String result);

    /**
     * 失败回调
     *
     * @param code 错误码
     * @param message 错误描述
     */
    void onError(int code, String message);
}
