package com.dalveren.af.cert;

/**
 * Object identifiers of the X.509 certificate extensions, as arcs.
 */
public final class ExtensionIds {
    /** id-ce-basicConstraints, 2.5.29.19. */
    public static final int[] BASIC_CONSTRAINTS_ID = {2, 5, 29, 19};

    private ExtensionIds() {
    }
}
