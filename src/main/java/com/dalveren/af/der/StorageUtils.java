/*
 * Gathers small static helpers for streams, files and strings. readAllBytes drains a stream into
 * memory, and the two existence checks turn any exception into false. digestHex turns a message
 * digest of a byte array into a hex string built from HEX_DIGITS. The string helpers map null to
 * an empty string, and truncate also replaces long texts with a fixed marker.
 */
package com.dalveren.af.der;

import android.os.Environment;

import com.dalveren.af.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class StorageUtils
{
    public static final String TRUNCATED_TEXT = StringDecryptor.decrypt("4547454547", "wvuuwvwwv");
    public static final String SHORT_TEXT = StringDecryptor.decrypt("4746454746", "uwuwwwwww");
    public static final String MEDIUM_TEXT_FIRST = StringDecryptor.decrypt("2E58241406583716151306045825", "vuwuvuvuv");
    public static final String MEDIUM_TEXT_SECOND = StringDecryptor.decrypt("2D582414075B3616151006045831", "uuwuwvwuv");
    public static final String MEDIUM_TEXT_THIRD = StringDecryptor.decrypt("2D5B241405583716151005045821", "uvwuuuvuv");
    public static final String LONG_TEXT = StringDecryptor.decrypt("07053A3840413230020111111C1E292A434205073B1F1D0341231F2527181A05041D2843381F20313D431A4A", "uwwuwvuwv");
    public static final String LONGER_TEXT = StringDecryptor.decrypt("475B4440094744450A445B4659450A11174E47464246464F164E454216144E4C174412404E104F4640411047464417134740174C464F124344401642170A4F46450A464540", "vuvwuvuvv");
    public static final char[] HEX_DIGITS;
    
    public static byte[] readAllBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 4096-byte chunks until read returns -1; the stream is left open for the caller.
        final byte[] array = new byte[4096];
        while (true) {
            final int read = inputStream.read(array);
            if (-1 == read) {
                break;
            }
            byteArrayOutputStream.write(array, 0, read);
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    public static boolean externalFileExists(final String s) {
        try {
            // Builds the path from the external storage directory, a fixed decoded string and the
            // given name; any exception is reported as false.
            return new File(Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("59", "vuuwvwuvw") + s).exists();
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean fileExists(final String s) {
        try {
            return new File(s).exists();
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static String nullToEmpty(final String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
    
    public static String digestHex(final byte[] array) {
        // Null or empty input, or a failure to obtain the digest, gives an empty string instead of
        // an exception.
        if (array == null || array.length == 0) {
            return "";
        }
        byte[] digest;
        try {
            final MessageDigest instance = MessageDigest.getInstance(StringDecryptor.decrypt("383240", "uvuuuuwvv"));
            instance.update(array);
            digest = instance.digest();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        final char[] array2 = new char[digest.length * 2];
        int n = 0;
        // Each digest byte becomes two characters, high nibble first; 0xA5 is written as
        // HEX_DIGITS[10] followed by HEX_DIGITS[5].
        for (int i = 0; i < digest.length; ++i) {
            final int n2 = digest[i] & 0xFF;
            array2[n++] = StorageUtils.HEX_DIGITS[n2 >>> 4];
            array2[n++] = StorageUtils.HEX_DIGITS[n2 & 0xF];
        }
        return new String(array2);
    }
    
    // Texts longer than 1000 characters are replaced by a fixed marker.
    public static String truncate(final String s) {
        if (s == null) {
            return "";
        }
        // A text of exactly 1000 characters is returned unchanged.
        if (s.length() > 1000) {
            return TRUNCATED_TEXT;
        }
        return s;
    }
    
    static {
        // digestHex indexes this array by nibble values 0 to 15, so the decoded text needs at
        // least 16 characters.
        HEX_DIGITS = StringDecryptor.decrypt("46474546424043424E4F373536323033", "vvwuvuuuv").toCharArray();
    }
}
