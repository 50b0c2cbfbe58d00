/*
 * Holds a fixed-length sequence of bits packed into bytes, most significant bit first, as read
 * from a DER bit string. Both the length-plus-bytes constructor and the boolean-array constructor
 * leave the bits past bitCount in the last byte at zero. equals and hashCode depend on that,
 * because they compare whole bytes. isBitSet and toString read single bits through bitMask, while
 * clone and getBytes hand out copies of the byte array.
 */
package com.dalveren.af.der;

import com.dalveren.af.StringDecryptor;

import java.io.ByteArrayOutputStream;

public final class BitString
{
    /**
     * Maps each value 0 to 15 to the four ASCII digits of its binary form, so toString can print a
     * byte as two nibbles.
     */
    private static final byte[][] NIBBLE_BITS;
    public byte[] data;
    public int bitCount;
    
    public BitString(final int n, final byte[] array) {
        if (n >= 0) {
            if (array.length * 8 < n) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("370E031055160404140C57031A1A57051E1A070357011A57041305071204101B0356141C0157160707160F561A1357101C0312185619101910011D", "uwwuuwvvu"));
            }
            this.bitCount = n;
            // Rounds n up to whole bytes and builds a mask that keeps only the used high bits of
            // the last byte; for n = 10, two bytes are copied and the mask is 255 << 6, so only
            // the top two bits of the second byte survive.
            final int n2 = (n + 8 - 1) / 8;
            final byte b = (byte)(255 << n2 * 8 - n);
            System.arraycopy(array, 0, this.data = new byte[n2], 0, n2);
            // Clear the bits past bitCount in the last byte.
            if (n2 > 0) {
                final byte[] data = this.data;
                final int n3 = n2 - 1;
                data[n3] = (byte)(data[n3] & b);
            }
            return;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt("39131016021E0310571B131910021F5513180556351E02360707160E", "wvwwvwuuw"));
    }
    
    private BitString(final BitString bitString) {
        this.bitCount = bitString.bitCount;
        this.data = bitString.data.clone();
    }
    
    // Bits are numbered from the most significant bit of each byte.
    private static int bitMask(final int n) {
        return 1 << 7 - n % 8;
    }
    
    @Override
    public final Object clone() {
        return new BitString(this);
    }
    
    public final boolean isBitSet(final int i) {
        if (i >= 0 && i < this.bitCount) {
            // For i = 9 this reads byte 1 with mask 0x40, which is the second bit from the top.
            return (this.data[i / 8] & bitMask(i)) != 0x0;
        }
        throw new ArrayIndexOutOfBoundsException(Integer.toString(i));
    }
    
    public final byte[] getBytes() {
        return this.data.clone();
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o != null && o instanceof BitString) {
            final BitString bitString = (BitString)o;
            if (bitString.bitCount != this.bitCount) {
                return false;
            }
            // Arrays built by the constructors have the same length whenever bitCount is equal, so
            // only this array's length is walked.
            for (int i = 0; i < this.data.length; ++i) {
                if (this.data[i] != bitString.data[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        int n = 0;
        for (int i = 0; i < this.data.length; ++i) {
            n = n * 31 + this.data[i];
        }
        return n ^ this.bitCount;
    }
    
    public BitString(final boolean[] array) {
        this.bitCount = array.length;
        this.data = new byte[(this.bitCount + 7) / 8];
        for (int i = 0; i < this.bitCount; ++i) {
            final boolean b = array[i];
            if (i < 0 || i >= this.bitCount) {
                throw new ArrayIndexOutOfBoundsException(Integer.toString(i));
            }
            final int n = i / 8;
            final int bitMask = bitMask(i);
            if (b) {
                final byte[] data = this.data;
                data[n] = (byte)(data[n] | bitMask);
            }
            else {
                final byte[] data2 = this.data;
                data2[n] = (byte)(data2[n] & ~ bitMask);
            }
        }
    }
    
    /**
     * Holds a single zero bit.
     */
    public BitString() {
        this.data = new byte[this.bitCount = 1];
    }
    
    @Override
    public final String toString() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Each byte but the last is printed as eight digits followed by a space, or by a newline
        // after every eighth byte. The last byte is then printed bit by bit up to bitCount, so a
        // 10-bit value shows eight digits, a space and two digits. An empty array prints nothing.
        for (int i = 0; i < this.data.length - 1; ++i) {
            byteArrayOutputStream.write(BitString.NIBBLE_BITS[this.data[i] >> 4 & 0xF], 0, 4);
            byteArrayOutputStream.write(BitString.NIBBLE_BITS[this.data[i] & 0xF], 0, 4);
            byteArrayOutputStream.write((i % 8 == 7) ? 10 : 32);
        }
        for (int k = Math.max(0, (this.data.length - 1) * 8); k < this.bitCount; ++k) {
            byteArrayOutputStream.write(this.isBitSet(k) ? 49 : 48);
        }
        return new String(byteArrayOutputStream.toByteArray());
    }
    
    static {
        NIBBLE_BITS = new byte[][] { { 48, 48, 48, 48 }, { 48, 48, 48, 49 }, { 48, 48, 49, 48 }, { 48, 48, 49, 49 }, { 48, 49, 48, 48 }, { 48, 49, 48, 49 }, { 48, 49, 49, 48 }, { 48, 49, 49, 49 }, { 49, 48, 48, 48 }, { 49, 48, 48, 49 }, { 49, 48, 49, 48 }, { 49, 48, 49, 49 }, { 49, 49, 48, 48 }, { 49, 49, 48, 49 }, { 49, 49, 49, 48 }, { 49, 49, 49, 49 } };
    }
}
