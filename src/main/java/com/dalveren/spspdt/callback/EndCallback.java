package com.dalveren.spspdt.callback;

/**
 * 结束回调,携带成功标识和提示信息
 */
public interface EndCallback {

    /**
     * 结束回调
     */
    void onEnd(boolean success, String message);
}
