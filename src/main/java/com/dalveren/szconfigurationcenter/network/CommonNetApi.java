/*
 * Hands out one shared CommonNetApi, created on the first getInstance call; the class holds no
 * other state or behavior.
 */
package com.dalveren.szconfigurationcenter.network;

/**
 * @Description: 推拉sdk基础网络请求
 */
public class CommonNetApi {
    private static final String TAG = "BlackListManger";
    private static CommonNetApi mInstance;

    public static CommonNetApi getInstance() {//获取实例
        if (mInstance == null) {
            mInstance = new CommonNetApi();
        }
        return mInstance;
    }
}
