package com.dalveren.af.security;

/**
 * What SignRequestBuilder.checkDeviceState found, in the order of its checks; the value is kept in
 * EmulatorDetector.state. 0 there means no check has found anything yet.
 */
public enum RiskResult {
    OPERATOR_EMULATOR(1),
    BUILD_EMULATOR(2),
    PROPERTY_EMULATOR(3),
    QEMU(4),
    SU_FILE(5),
    NET_INTERFACE(6);

    public final int value;

    RiskResult(int value) {
        this.value = value;
    }
}
