/*
 * Receives a downloaded body as bytes; the error consumer passes null on failure.
 */
package com.dalveren.app.ui.home.native_home.service;

public interface BytesCallback {
    void onBytes(byte[] bArr);
}
