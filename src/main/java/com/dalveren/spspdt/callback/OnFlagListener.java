package com.dalveren.spspdt.callback;

/**
 * 布尔结果回调
 */
public interface OnFlagListener {

    /**
     * 返回布尔结果
     *
     * @param ok 是否成功
     */
    void onResult(boolean ok);
}
