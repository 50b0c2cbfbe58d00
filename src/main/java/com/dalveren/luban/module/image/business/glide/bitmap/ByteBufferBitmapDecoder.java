/*
 * Adapts Glide's stream-based Downsampler to ByteBuffer sources. The buffer is wrapped as an
 * InputStream and decoding is delegated to the Downsampler. Width, height and options pass through
 * unchanged.
 */
package com.dalveren.luban.module.image.business.glide.bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class ByteBufferBitmapDecoder implements ResourceDecoder {

  public final Downsampler decoder;

  public ByteBufferBitmapDecoder(Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    // Accepts every source; the only failure is a NullPointerException when no Downsampler was
    // supplied.
    Objects.requireNonNull(this.decoder);
    return true;
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    // The source must be a ByteBuffer; any other type throws ClassCastException here.
    ByteBuffer byteBuffer = (ByteBuffer) source;
    java.io.InputStream stream = com.bumptech.glide.util.ByteBufferUtil.toStream(byteBuffer);
    return this.decoder.decode(stream, width, height, options);
  }
}
