package com.dalveren.af.cert;

import com.dalveren.af.StringDecryptor;
import com.dalveren.af.der.DerOutputStream;
import com.dalveren.af.der.BitString;
import com.dalveren.af.der.DerValue;

import java.io.IOException;

/**
 * Usage
 *
 */
public final class KeyUsage {
    private BitString bits;

    /**
     * Given the data as a DerValue, read out the BitString and
     * create the internal representation.
     * @param val The DerValue associated with this extension.
     */
    public KeyUsage(DerValue val) throws IOException {
        // The bits are taken as-is from the value; a decoding failure propagates as IOException.
        this.bits = val.getBitString();
    }
    
    /**
     * Return a user-friendly string representation of this extension.
     */
    @Override
    public final String toString() { 
        return StringDecryptor.decrypt("20181E0603123F11131B021E030F4D", "uvwwvwvuv") + bits.toString() + "\n";
    } 
    
    /**
     * Get the KeyUsage bits as a boolean array, or null when there are no bits.
     * A set bit is "true".
     */
    public final boolean[] toBooleanArray() {
        // The result is null when bits is null, and otherwise has one entry per bit.
        boolean[] ret = null;
        if (bits != null) {
            ret = new boolean[bits.bitCount];
            for (int i = 0; i < bits.bitCount; i++)
                ret[i] = bits.isBitSet(i);
        }
        return ret;
    }

    /**
     * Write the bits as a tagged bit string to the OutputStream.
     *
     * @param out the OutputStream to write the extension to.
     * @param encapsulate the tag written before the length.
     */
    public final void encode(DerOutputStream out, byte encapsulate) throws IOException {
        // bits must be set here, or this call throws NullPointerException.
        byte[] ret = bits.getBytes();
        // The unused-bits count comes from the last byte, e.g. 9 bits in 2 bytes gives 2 * 8 - 9 =
        // 7.
        int unusedBits = ret.length * 8 - bits.bitCount;
        out.write(encapsulate);
        // The length counts the leading unused-bits octet plus the data bytes.
        out.putLength(ret.length + 1);
        out.write(unusedBits);
        out.write(ret);
    }
}
