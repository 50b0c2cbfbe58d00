package com.dalveren.af.der;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads DER elements one after another from a byte array.
 */
public final class DerInputStream {
    public final DerInputStream2 buffer;

    public DerInputStream(byte[] data) {
        this.buffer = new DerInputStream2(data);
    }

    public DerValue getDerValue() throws IOException {
        int tag = buffer.read();
        if (tag < 0) {
            throw new IOException("DER input ends before a tag");
        }
        int length = buffer.read();
        if (length < 0) {
            throw new IOException("DER input ends before a length");
        }
        if ((length & 0x80) != 0) {
            int bytes = length & 0x7F;
            if (bytes == 0 || bytes > 4) {
                throw new IOException("Unsupported DER length of " + bytes + " bytes");
            }
            length = 0;
            for (int i = 0; i < bytes; i++) {
                int b = buffer.read();
                if (b < 0) {
                    throw new IOException("DER input ends inside a length");
                }
                length = (length << 8) | b;
            }
        }
        if (length < 0 || length > buffer.available()) {
            throw new IOException("DER length " + length + " runs past the input");
        }
        byte[] contents = new byte[length];
        buffer.read(contents, 0, length);
        return new DerValue((byte) tag, contents);
    }

    /**
     * The elements of the SEQUENCE that comes next; startLength sizes the list.
     */
    public DerValue[] getSequence(int startLength) throws IOException {
        DerValue sequence = getDerValue();
        if (sequence.tag != DerValue.TAG_SEQUENCE) {
            throw new IOException("Sequence tag error " + sequence.tag);
        }
        List<DerValue> values = new ArrayList<>(startLength);
        while (sequence.data.buffer.available() > 0) {
            values.add(sequence.data.getDerValue());
        }
        return values.toArray(new DerValue[0]);
    }

    public Date getUTCTime() throws IOException {
        return getTime(DerValue.TAG_UTC_TIME, DerValue.UTC_TIME_PATTERN);
    }

    public Date getGeneralizedTime() throws IOException {
        return getTime(DerValue.TAG_GENERALIZED_TIME, DerValue.GENERALIZED_TIME_PATTERN);
    }

    private Date getTime(byte tag, String pattern) throws IOException {
        DerValue value = getDerValue();
        if (value.tag != tag) {
            throw new IOException("Time tag error " + value.tag);
        }
        byte[] contents = new byte[value.data.buffer.available()];
        value.data.buffer.read(contents, 0, contents.length);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(new String(contents, "US-ASCII"));
        } catch (ParseException e) {
            throw new IOException("Time format error", e);
        }
    }
}
