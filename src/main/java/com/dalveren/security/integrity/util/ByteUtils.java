package com.dalveren.security.integrity.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ByteUtils
{
  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private ByteUtils() {}

  public static byte[] readBytes(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) != -1) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  /** Upper-case hex MD5 of the given bytes (a certificate's encoded form). */
  public static String fingerprint(byte[] data) throws NoSuchAlgorithmException
  {
    byte[] digest = MessageDigest.getInstance("MD5").digest(data);
    char[] out = new char[digest.length * 2];
    for (int i = 0; i < digest.length; i++)
    {
      out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
      out[i * 2 + 1] = HEX[digest[i] & 0xF];
    }
    return new String(out);
  }
}
