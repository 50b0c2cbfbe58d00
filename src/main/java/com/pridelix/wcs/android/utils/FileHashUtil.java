/*
 * Builds a URL-safe Base64 string from 21 bytes: one prefix byte then a SHA-1 digest. A file of at
 * most one 4 MiB block is hashed directly. A larger file is hashed chunk by chunk, the chunk
 * digests are concatenated and hashed again, and a different prefix byte is used. computeFileHash
 * calls sha1OfChunk repeatedly on one stream, relying on each call resuming where the previous one
 * stopped. Null comes back for a missing file or any hashing failure.
 */
package com.pridelix.wcs.android.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileHashUtil {
    /**
     * 4 MiB, which is 2^22; computeFileHash's shift by 22 depends on this value.
     */
    private static final int BLOCK_LENGTH = 4 * 1024 * 1024;
    private static final int ONE_KB = 1 * 1024;

    /**
     * Reads from the stream's current position until BLOCK_LENGTH or more bytes have been read or
     * the stream ends, so repeated calls walk through the file one chunk at a time. Returns null
     * if SHA-1 is unavailable or a read error occurs.
     */
    public static MessageDigest sha1OfChunk(BufferedInputStream bis) {
        byte[] bytes = new byte[ONE_KB];
        MessageDigest sha1Digest = null;
        try {
            sha1Digest = MessageDigest.getInstance("SHA-1");
            int all = 0;
            int count;
            // read returns -1 at end of stream, which ends the loop without reaching BLOCK_LENGTH.
            while ((count = bis.read(bytes)) > 0) {
                sha1Digest.update(bytes, 0, count);
                all += count;
                if (all >= BLOCK_LENGTH) {
                    break;
                }
            }
        } catch (Exception e) {
            // The digest is discarded rather than returned partly updated, so callers see null on
            // failure.
            e.printStackTrace();
            sha1Digest = null;
        }

        return sha1Digest;
    }


    public static String computeFileHash(File filePath) {
        BufferedInputStream bis = null;
        String etag = null;
        try {

            if (!filePath.exists()) {
                return etag;
            }
            // one prefix byte followed by a 20-byte SHA-1 digest
            int first_pos = 21;
            byte[] sha1Bytes = new byte[first_pos];
            long fileSize = filePath.length();
            // Ceiling division by 4 MiB, e.g. 10 MiB gives (10485760 + 4194303) >> 22 = 3 chunks;
            // an empty file gives 0.
            long chunksize = (fileSize + BLOCK_LENGTH - 1) >> 22;
            bis = new BufferedInputStream(new FileInputStream(filePath));
            // Chunk counts 0 and 1 both land here; for an empty file the digest is that of empty
            // input.
            if (chunksize <= 1) {
                //the file size <= 4M
                MessageDigest sha1Digest = sha1OfChunk(bis);
                if (sha1Digest != null) {
                    byte[] value = sha1Digest.digest();
                    sha1Bytes[0] = 0x16;
                    for (int j = 0; j < value.length; j++) {
                        sha1Bytes[1 + j] = value[j];
                    }
                } else {
                    return etag;
                }
            } else {
                // Room for one 20-byte digest per chunk, e.g. 60 bytes for 3 chunks, filled in
                // file order by k.
                byte[] sha1Buf = new byte[20 * (int) chunksize];
                sha1Bytes[0] = (byte) 0x96;
                int k = 0;
                for (int i = 0; i < chunksize; i++) {
                    MessageDigest sha1Digest = sha1OfChunk(bis);
                    // A null digest means the chunk could not be hashed, so no value is produced.
                    if (sha1Digest != null) {
                        byte[] value = sha1Digest.digest();
                        for (int j = 0; j < value.length; j++) {
                            sha1Buf[k++] = value[j];
                        }
                    } else {
                        return etag;
                    }
                }
                // Hashes the concatenated chunk digests, so the result depends on every chunk and
                // on their order.
                MessageDigest sha1D = MessageDigest.getInstance("SHA-1");
                sha1D.update(sha1Buf, 0, 20 * (int) chunksize);
                byte[] sha1FinalBytes = sha1D.digest();
                for (int j = 0; j < sha1FinalBytes.length; j++) {
                    sha1Bytes[1 + j] = sha1FinalBytes[j];
                }
            }
            // 21 bytes encode to exactly 28 Base64 characters, so no padding appears; NO_WRAP
            // keeps out line breaks.
            etag = new String(android.util.Base64.encode(sha1Bytes, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP));
        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early returns inside the try as well, so the stream is closed on every
            // path once opened.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return etag;
    }
}
