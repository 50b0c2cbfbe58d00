/*
 * Compresses strings into zlib-format byte arrays with Deflater at its highest level and turns
 * such arrays back into strings with Inflater. Both work through a 256-byte buffer and release the
 * native resources in finally.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZlibCompressor {

  /**
   * String 压缩
   */
  public static byte[] compress(String str) {
    // Returns null for null or empty input and also when compression throws; the string is encoded
    // with the platform default charset.
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    byte[] output = null;
    ByteArrayOutputStream bos = null;
    Deflater compresser = null;
    try {
      //生成Deflater对象，使用最高压缩级别
      compresser = new Deflater(Deflater.BEST_COMPRESSION);
      //指定压缩的字符串
      compresser.setInput(str.getBytes());
      //结束压缩
      compresser.finish();
      //压缩的缓冲区
      byte[] buf = new byte[256];
      int compress = 0;
      bos = new ByteArrayOutputStream(256);
      //判断压缩是否结束
      while (!compresser.finished()) {
        //将压缩的数据存到缓冲区，返回本次写入的字节数
        compress = compresser.deflate(buf);
        //将压缩的数据缓冲区中写出
        bos.write(buf, 0, compress);
      }
      output = bos.toByteArray();
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      //关闭输出流
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      //结束压缩
      try {
        if (compresser != null) {
          compresser.end();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return output;
  }

  /**
   * String 解压缩
   */
  public static String decompress(byte[] bs) {
    // Returns an empty string for null or empty input and for any failure; because str is only set
    // after the loop, partial output from a failed inflate is discarded.
    String str = "";
    if (bs != null && bs.length > 0) {
      Inflater decompresser = null;
      ByteArrayOutputStream bos = null;
      try {
        //生成Inflater对象
        decompresser = new Inflater();
        //指定解压缩的数据
        decompresser.setInput(bs);
        byte[] buf = new byte[256];
        int decompress = 0;
        bos = new ByteArrayOutputStream(256);
        //判断解压缩是否结束
        while (!decompresser.finished()) {
          //将解压缩的数据存到缓冲区，返回本次写入的字节数
          decompress = decompresser.inflate(buf);
          // Without this check, truncated input or input needing a preset dictionary would make
          // inflate keep returning 0 while finished stays false, looping forever.
          if (decompress == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
            throw new IOException("Incomplete zlib data");
          }
          //将解压缩的数据缓冲区中写出
          bos.write(buf, 0, decompress);
        }
        // The output bytes are decoded with an encoded charset name.
        str = bos.toString(StringGuard.decrypt("6564294208", "00oo0oo0o"));
      } catch (Throwable e) {
        e.printStackTrace();
      } finally {
        if (bos != null) {
          //关闭输出流
          try {
            bos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        //结束解压缩
        try {
          if (decompresser != null) {
            decompresser.end();
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }
    return str;
  }
}
