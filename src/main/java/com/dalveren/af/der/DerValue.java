package com.dalveren.af.der;

import java.io.IOException;

/**
 * One DER element: its tag and its contents, which data reads.
 */
public final class DerValue {
    public static final byte TAG_BOOLEAN = 1;
    public static final byte TAG_INTEGER = 2;
    public static final byte TAG_BIT_STRING = 3;
    public static final byte TAG_OCTET_STRING = 4;
    public static final byte TAG_OBJECT_ID = 6;
    public static final byte TAG_UTC_TIME = 23;
    public static final byte TAG_GENERALIZED_TIME = 24;
    public static final byte TAG_SEQUENCE = 48;

    static final String UTC_TIME_PATTERN = "yyMMddHHmmss'Z'";
    static final String GENERALIZED_TIME_PATTERN = "yyyyMMddHHmmss'Z'";

    public final byte tag;
    public final DerInputStream data;
    private final byte[] contents;

    public DerValue(byte tag, byte[] contents) {
        this.tag = tag;
        this.contents = contents;
        this.data = new DerInputStream(contents);
    }

    public BitString getBitString() throws IOException {
        if (tag != TAG_BIT_STRING) {
            throw new IOException("DerValue.getBitString, not a BIT STRING " + tag);
        }
        return new DerInputStream2(contents).readBitString();
    }

    /**
     * The whole element: tag, length and contents.
     */
    public byte[] toByteArray() throws IOException {
        DerOutputStream out = new DerOutputStream();
        out.write(tag);
        out.putLength(contents.length);
        out.write(contents);
        return out.toByteArray();
    }
}
