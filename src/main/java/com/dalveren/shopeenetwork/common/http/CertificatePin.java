package com.dalveren.shopeenetwork.common.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CertificatePin {
    public final List<CertificatePinEntry> pinSha256List;

    public CertificatePin(Builder builder) {
        this.pinSha256List = Collections.unmodifiableList(new ArrayList<>(builder.pins));
    }

    public static final class Builder {
        public final List<CertificatePinEntry> pins = new ArrayList<>();
    }
}
