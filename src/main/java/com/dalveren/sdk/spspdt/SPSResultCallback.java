package com.dalveren.sdk.spspdt;

import java.util.List;

/**
 * Receives the detected risk kinds (null when detection could not run).
 */
public interface SPSResultCallback {
    void result(List<SPSType> types);
}
