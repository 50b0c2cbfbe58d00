package com.dalveren.spspdt.app;

import com.dalveren.sdk.spspdt.SPSType;

/**
 * Each method becomes one Message.what code, posted to the main thread.
 */
public interface SpsCallback {

    void onSuccess(String message);

    void onFailure(String errorMessage);

    void onErrorCode(int code, String errorMessage);

    void onWarningCode(int code, String errorMessage);

    void onTypeReady(SPSType type);

    void onStatusChanged(boolean running);

}
