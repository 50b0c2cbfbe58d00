package com.dalveren.sdk.spspdt;

/**
 * The app's listener on the risk SDK: readiness, each risk kind found, the fingerprint result,
 * a failed certificate check and the SDK's log lines.
 */
public interface SPSCallback {
    void isReady(boolean ready);

    void pollResult(SPSType type);

    void spsLog(int level, String text);

    void onGetDeviceFingerprintFail(int code, String message);

    void onGetDeviceFingerprintSuccess(String fingerprint);

    void onVerifyCertificationFail(String message);
}
