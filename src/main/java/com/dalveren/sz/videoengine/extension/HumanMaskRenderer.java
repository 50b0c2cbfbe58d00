/*
 * Produces a texture of a bitmap at the bitmap's own size, with a person segmentation mask as its
 * alpha. The first loadTexture segments the bitmap, uploads it and the mask, and draws through
 * MaskProgram into a framebuffer. Later calls return that same GlTexture without reading the new
 * bitmap until release clears it. release frees the GL objects and the cached output but keeps
 * maskBuffer, so segmentation is not repeated after a release.
 */
package com.dalveren.sz.videoengine.extension;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHumanLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.decode.texture.TextureProvider;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HumanMaskRenderer implements TextureProvider {

  public GlFramebuffer outputBuffer;
  public GlTexture outputContext;
  public MaskProgram maskProgram;

  public int inputTexture = -1;
  public int maskTexture = -1;

  public ByteBuffer maskBuffer;
  public boolean initialized;

  public final SSZMediaHumanLocation humanLocation = new SSZMediaHumanLocation();

  /**
   * Segments without checking whether the segmenter is initialized, then recycles the bitmap, so
   * callers must not use it again.
   */
  public static boolean detectHuman(Bitmap bitmap) {
    SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
    SSZMediaHumanLocation headLocation = new SSZMediaHumanLocation();
    segmentHuman(bitmap, bitmap.getWidth(), bitmap.getHeight(), headLocation);
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
    return headLocation.isValid();
  }

  public static ByteBuffer segmentHuman(Bitmap bitmap, int maskWidth, int maskHeight, SSZMediaHumanLocation location) {
    ByteBuffer headBuffer = ByteBuffer.allocateDirect(SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().getMaskSize())
        .order(ByteOrder.nativeOrder());
    // The segmenter takes raw RGBA (format 1) at the mask size, upright (orientation 0).
    Bitmap scaled = bitmap.getWidth() == maskWidth && bitmap.getHeight() == maskHeight
        ? bitmap : Bitmap.createScaledBitmap(bitmap, maskWidth, maskHeight, true);
    // A heap buffer, so array() can pass its bytes to imageSegment.
    ByteBuffer rgba = ByteBuffer.allocate(scaled.getByteCount());
    scaled.copyPixelsToBuffer(rgba);
    // Only a scaled copy is recycled here; the caller's bitmap is left to the caller.
    if (scaled != bitmap) {
      scaled.recycle();
    }
    SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment()
        .imageSegment(rgba.array(), maskWidth, maskHeight, 0, 1, headBuffer, location);
    return headBuffer;
  }

  @Override
  public GlTexture loadTexture(Bitmap bitmap) {
    if (!initialized) {
      SSZMediaMMUNativeManager.getInstance().getTemplateNativeHumanSegment().reset();
      maskProgram = new MaskProgram();
      initialized = true;
    }

    // Caches the first result, so the same texture comes back for any bitmap until release.
    if (outputContext != null) {
      return outputContext;
    }

    int orgWidth = bitmap.getWidth();
    int orgHeight = bitmap.getHeight();
    inputTexture = ChatbotUtils.loadBitmapTexture(bitmap, false);

    // Segments only while no mask is cached; release keeps maskBuffer and humanLocation, so a
    // reload reuses the old mask.
    if (maskBuffer == null) {
      humanLocation.reset();
      maskBuffer = segmentHuman(bitmap, bitmap.getWidth(), bitmap.getHeight(), humanLocation);
    }
    boolean hasMask = humanLocation.isValid();
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }

    // With no person found no mask texture is made and maskTexture stays -1; passing hasMask false
    // makes the draw zero the alpha anyway.
    if (hasMask) {
      maskTexture = ChatbotUtils.createTexture2D();
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, humanLocation.getMaskWidth(), humanLocation.getMaskHeight(), 0,
          GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, maskBuffer);
    }

    // Output matches the bitmap size, unlike the head renderer, which crops to the head.
    outputBuffer = new GlFramebuffer(GLES20.GL_RGBA);
    outputContext = new GlTexture(outputBuffer.textureId, 1);
    outputBuffer.setSize(orgWidth, orgHeight);
    outputBuffer.bind();
    maskProgram.draw(inputTexture, maskTexture, hasMask);
    outputBuffer.unbind();
    outputContext.setSize(orgWidth, orgHeight, 0);
    return outputContext;
  }

  /**
   * Frees the GL objects and the cached output so the next loadTexture draws again.
   */
  @Override
  public void release() {
    if (initialized) {
      if (inputTexture > 0) {
        GLES20.glDeleteTextures(1, new int[]{inputTexture}, 0);
        inputTexture = -1;
      }
      if (maskTexture > 0) {
        GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
        maskTexture = -1;
      }
      if (outputBuffer != null) {
        outputBuffer.release();
        outputBuffer = null;
      }
      if (maskProgram != null) {
        if (maskProgram.initialized) {
          if (maskProgram.program != null) {
            maskProgram.program.release();
            maskProgram.program = null;
          }
          maskProgram.initialized = false;
        }
        maskProgram = null;
      }
      if (outputContext != null) {
        outputContext.release();
        outputContext = null;
      }
      initialized = false;
    }
  }
}
