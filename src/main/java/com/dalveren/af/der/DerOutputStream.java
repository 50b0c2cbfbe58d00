package com.dalveren.af.der;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes DER elements (tag, length, contents) into a byte buffer.
 */
public final class DerOutputStream extends ByteArrayOutputStream {

    /**
     * Writes the contents of another stream as one element with the given tag.
     */
    public void write(byte tag, DerOutputStream contents) throws IOException {
        write(tag);
        putLength(contents.size());
        write(contents.toByteArray());
    }

    /**
     * DER length: short form below 128, else 0x80 plus the count of the big-endian length bytes.
     */
    public void putLength(int length) {
        if (length < 128) {
            write(length);
            return;
        }
        int bytes = 0;
        for (int rest = length; rest != 0; rest >>>= 8) {
            bytes++;
        }
        write(0x80 | bytes);
        for (int i = bytes - 1; i >= 0; i--) {
            write(length >>> (i * 8));
        }
    }

    public void putBoolean(boolean value) {
        write(DerValue.TAG_BOOLEAN);
        putLength(1);
        write(value ? 0xFF : 0);
    }

    public void putInteger(int value) throws IOException {
        putTagged(DerValue.TAG_INTEGER, BigInteger.valueOf(value).toByteArray());
    }

    public void putOctetString(byte[] value) throws IOException {
        putTagged(DerValue.TAG_OCTET_STRING, value);
    }

    /**
     * An object identifier: the first two arcs in one byte, each later arc in base 128.
     */
    public void putOID(int[] arcs) throws IOException {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        putArc(contents, arcs[0] * 40 + arcs[1]);
        for (int i = 2; i < arcs.length; i++) {
            putArc(contents, arcs[i]);
        }
        putTagged(DerValue.TAG_OBJECT_ID, contents.toByteArray());
    }

    /**
     * A UTCTime (tag 23, two-digit year) or GeneralizedTime (tag 24, four-digit year), in UTC.
     */
    public void putTime(Date date, byte tag) throws IOException {
        String pattern = tag == DerValue.TAG_UTC_TIME ? DerValue.UTC_TIME_PATTERN : DerValue.GENERALIZED_TIME_PATTERN;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        putTagged(tag, format.format(date).getBytes("US-ASCII"));
    }

    private void putTagged(byte tag, byte[] contents) throws IOException {
        write(tag);
        putLength(contents.length);
        write(contents);
    }

    private static void putArc(ByteArrayOutputStream out, int arc) {
        int groups = 1;
        for (int rest = arc >>> 7; rest != 0; rest >>>= 7) {
            groups++;
        }
        for (int i = groups - 1; i >= 0; i--) {
            out.write(((arc >>> (i * 7)) & 0x7F) | (i > 0 ? 0x80 : 0));
        }
    }
}
