package com.dalveren.shopeenetwork.common.http;

/**
 * One pin: a host pattern and a "sha256/..." hash of a certificate's public key.
 */
public final class CertificatePinEntry {
    public final String pattern;
    public final String pin;

    public CertificatePinEntry(String pattern, String pin) {
        this.pattern = pattern;
        this.pin = pin;
    }
}
