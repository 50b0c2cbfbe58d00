package com.dalveren.af.cert;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A certificate part that writes itself in DER and has a name.
 */
public interface Encodable<T> {
    void encode(OutputStream out) throws IOException;

    T getName();
}
