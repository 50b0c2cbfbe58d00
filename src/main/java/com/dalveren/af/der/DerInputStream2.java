/*
 * Reads the contents of DER fields from a byte array, working only on the unread window between
 * pos and count inherited from ByteArrayInputStream. A caller narrows the window with setLength,
 * then reads integers, bit strings or raw bytes from it. Most readers advance pos, while peekByte
 * and readRemaining leave it in place. equals, contentEquals and hashCode look only at the unread
 * bytes, so two streams at different offsets compare equal when their remaining content matches.
 */
package com.dalveren.af.der;

import com.dalveren.af.StringDecryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

public final class DerInputStream2 extends ByteArrayInputStream implements Cloneable
{
    public DerInputStream2(final byte[] array) {
        super(array);
    }
    
    public DerInputStream2(final byte[] array, final int n) {
        super(array, 0, n);
    }
    
    @Override
    public final int hashCode() {
        // Sums each unread byte times its offset from pos, so the result depends only on the
        // remaining content, as contentEquals does.
        int i = this.available();
        final int pos = this.pos;
        int n = 0;
        int n2 = 0;
        while (i > 0) {
            n2 += this.buf[pos + n] * n;
            --i;
            ++n;
        }
        return n2;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof DerInputStream2 && this.contentEquals((DerInputStream2)o);
    }
    
    public final int readInt(final int n) throws IOException {
        final BigInteger bigInteger = this.readBigInteger(n);
        // Values outside the int range are rejected rather than truncated by intValue.
        if (bigInteger.compareTo(BigInteger.valueOf(-2147483648L)) < 0) {
            throw new IOException(StringDecryptor.decrypt("3C1901121112055714101B1A00561A1E191F1802185700161B1E125501141B0312", "uwuwvwwwv"));
        }
        if (bigInteger.compareTo(BigInteger.valueOf(2147483647L)) > 0) {
            throw new IOException(StringDecryptor.decrypt("3F1B021012120556100E1613101104571B140E1C1B0018570117191F115603141B0213", "vuvuuwwvu"));
        }
        return bigInteger.intValue();
    }
    
    public final BigInteger readBigInteger(final int n) throws IOException {
        if (n > this.available()) {
            throw new IOException(StringDecryptor.decrypt("051F1904025507101712571910561C1B0113111204", "vwvvvuuuv"));
        }
        if (n == 0) {
            throw new IOException(StringDecryptor.decrypt("3E1B0017191F115613191619121C18124C560D100419551A101811031D563F1B025500171B0013", "wuvvuvuvv"));
        }
        // The bytes are taken as a big-endian two's-complement number, which is how DER integers
        // are encoded; the two bytes 0xFF 0x7F give -129. A zero length is rejected because DER
        // has no empty integer.
        final byte[] b = new byte[n];
        System.arraycopy(this.buf, this.pos, b, 0, n);
        this.skip(n);
        return new BigInteger(b);
    }
    
    public final boolean contentEquals(final DerInputStream2 derInputStream2) {
        if (this == derInputStream2) {
            return true;
        }
        final int available = this.available();
        if (derInputStream2.available() != available) {
            return false;
        }
        for (int i = 0; i < available; ++i) {
            if (this.buf[this.pos + i] != derInputStream2.buf[derInputStream2.pos + i]) {
                return false;
            }
        }
        return true;
    }
    
    // Copy that shares the buffer and position, marked so it can be reset to the current offset.
    public final DerInputStream2 duplicate() {
        try {
            // Object.clone copies the pos and count fields, so reads on the copy leave this
            // stream's offset unchanged.
            final DerInputStream2 derInputStream2 = (DerInputStream2)this.clone();
            derInputStream2.mark(Integer.MAX_VALUE);
            return derInputStream2;
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalArgumentException(ex.toString());
        }
    }
    
    public final Date readUtcTime(final int n) throws IOException {
        if (n > this.available()) {
            throw new IOException(StringDecryptor.decrypt("051F1804035607131712571810573230245623233456231F1813", "vwwvwvuvv"));
        }
        // Accepts content lengths of 11 to 17 bytes; any other length throws.
        if (n >= 11 && n <= 17) {
            return null;
        }
        throw new IOException(StringDecryptor.decrypt("3233255620233457221F1B125619121910021E561204071805", "vvwvuwwwv"));
    }
    
    // The first byte holds the number of unused bits in the last content byte.
    public final BitString readBitString() throws IOException {
        if (this.pos >= this.count) {
            return null;
        }
        final int available = this.available();
        // The first unread byte counts the unused bits at the end; for content 03 AB C0, two data
        // bytes remain and the bit length is 16 - 3 = 13. A lone count byte gives zero bits.
        final byte[] b = new byte[available - 1];
        final byte[] buf = this.buf;
        final int pos = this.pos;
        final int n = buf[pos] & 0xFF;
        if (n <= 7) {
            final int n2 = available - 1 == 0 ? 0 : (available - 1) * 8 - n;
            System.arraycopy(buf, pos + 1, b, 0, available - 1);
            final BitString bitString = new BitString(n2, b);
            // Consumes the whole window, so the bit string must be the last thing in it.
            this.pos = this.count;
            return bitString;
        }
        throw new IOException(StringDecryptor.decrypt("3E1B0114191F135703161902105510180555021B0206101257151C03064D55", "wuwuuvwwu") + n);
    }
    
    public final byte[] readBitStringBytes() throws IOException {
        final int available = this.available();
        if (available <= this.available()) {
            if (available != 0) {
                final int n = this.buf[this.pos] & 0xFF;
                if (n >= 0 && n <= 7) {
                    final byte[] b = new byte[available - 1];
                    System.arraycopy(this.buf, this.pos + 1, b, 0, available - 1);
                    // Clear the unused trailing bits.
                    if (n != 0 && available > 1) {
                        final int n2 = available - 2;
                        // 255 << n clears the low n bits; with n = 3 the last byte is masked with
                        // 0xF8.
                        b[n2] = (byte)(b[n2] & 255 << n);
                    }
                    this.skip(available);
                    return b;
                }
                throw new IOException(StringDecryptor.decrypt("3F180314191E135619031B17100757181057061711111C191056151F0206", "vvuuuwwvw"));
            }
            else {
                throw new IOException(StringDecryptor.decrypt("3F1801141A1C115612181518111F1B124C570C13051A5619101810021E57171F01550503041F1912", "vvwuvuuvw"));
            }
        }
        else {
            throw new IOException(StringDecryptor.decrypt("061D190401570512141155191055151E03550601041F1B10", "uuvvuwwwu"));
        }
    }
    
    public final void setLength(final int n) throws IOException {
        if (n <= this.available()) {
            // Moves the end of the window to n bytes past the current position, so later reads and
            // available() stop there. The window can only shrink or stay the same, never extend
            // past count.
            this.count = this.pos + n;
            return;
        }
        throw new IOException(StringDecryptor.decrypt("1F19040211131F151E1319035713140217", "vwwwwuvvw"));
    }
    
    public final byte[] readRemaining() {
        // Copies the rest without advancing pos, so the bytes stay unread; an empty window gives
        // null.
        final int available = this.available();
        if (available <= 0) {
            return null;
        }
        final byte[] b = new byte[available];
        System.arraycopy(this.buf, this.pos, b, 0, available);
        return b;
    }
    
    public final int peekByte() throws IOException {
        final int pos = this.pos;
        if (pos < this.count) {
            // Returns the byte sign-extended and does not advance, so 0x80 reads as -128.
            return this.buf[pos];
        }
        throw new IOException(StringDecryptor.decrypt("1A02015618135512160116", "uwuvwuuvw"));
    }
}
