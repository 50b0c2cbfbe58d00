package com.dalveren.spspdt.callback;

/**
 * 生命周期回调
 */
public interface LifecycleCallback {

    /**
     * 开始回调
     */
    void onStart();

    /**
     * 结束回调
     */
    void onStop();
}
