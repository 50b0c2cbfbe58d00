/*
 * Turns a bitmap into a GL texture that keeps only the detected head. The native head segmenter
 * yields an alpha mask and a head box, the bitmap and mask are uploaded as textures, and a shader
 * pass draws the bitmap into a framebuffer sized to the head box, using the mask as alpha.
 * loadTexture frees the previous call's textures and framebuffer first, lazily makes a
 * MaskProgram, and on first draw compiles shaders and looks up handles itself; release frees all
 * of it. Without an initialized segmenter the plain bitmap texture is returned; with no head the
 * output is image-sized and fully transparent.
 */
package com.dalveren.sz.videoengine.extension;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHeadLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.decode.texture.TextureProvider;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeadMaskRenderer implements TextureProvider {

  /**
   * Target of the masked draw; its texture backs the returned GlTexture and is freed on the next
   * loadTexture or on release.
   */
  public GlFramebuffer outputBuffer;
  public MaskProgram maskProgram;

  /**
   * -1 means no texture; only positive ids are deleted.
   */
  public int inputTexture = -1;
  public int maskTexture = -1;

  /**
   * Set when loadTexture has reset the segmenter and made maskProgram; release clears it so the
   * next load repeats that setup.
   */
  public boolean initialized;

  /**
   * Reused across calls; segmentHead fills in the head box and the mask size in mask pixels.
   */
  public final SSZMediaHeadLocation headLocation = new SSZMediaHeadLocation();

  /**
   * Segments only to test for a head and then recycles the bitmap, so callers must not use it
   * afterwards. Returns false without segmenting when the native segmenter is not initialized.
   */
  public static boolean detectHead(Bitmap bitmap) {
    if (!SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().isInit()) {
      return false;
    }
    SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().reset();
    SSZMediaHeadLocation headLocation = new SSZMediaHeadLocation();
    String tag = BitmapLoader.TAG;
    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getAllocationByteCount());
    bitmap.copyPixelsToBuffer(buffer);
    // The bitmap's own size is passed as the mask size.
    segmentHead(bitmap, bitmap.getWidth(), bitmap.getHeight(), headLocation);
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
    return headLocation.isValid();
  }

  /**
   * Allocates a direct native-order buffer of the segmenter's mask size, and has the segmenter
   * fill it from the bitmap while writing the head box into location.
   */
  public static ByteBuffer segmentHead(Bitmap bitmap, int maskWidth, int maskHeight, SSZMediaHeadLocation location) {
    ByteBuffer headBuffer = ByteBuffer.allocateDirect(SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().getMaskSize())
        .order(ByteOrder.nativeOrder());
    SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment()
        .imageHeadSegmentByBitmap(bitmap, maskWidth, maskHeight, 0, 1, headBuffer, location);
    return headBuffer;
  }

  @Override
  public GlTexture loadTexture(Bitmap bitmap) {
    // Frees what a previous call made, since each call below makes new ones.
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
    // The first call after construction or release resets the native segmenter and the head box,
    // and makes a fresh MaskProgram whose shaders are built later in this method.
    if (!initialized) {
      SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().reset();
      headLocation.reset();
      maskProgram = new MaskProgram();
      initialized = true;
    }

    int orgWidth = bitmap.getWidth();
    int orgHeight = bitmap.getHeight();
    // Uploaded before segmentation because the bitmap is recycled right after it.
    inputTexture = ChatbotUtils.loadBitmapTexture(bitmap, false);
    // Without the segmenter, returns the unmasked bitmap texture at the bitmap's size, and
    // maskTexture and outputBuffer stay unset.
    if (!SSZMediaMMUNativeManager.getInstance().getTemplateNativeHeadSegment().isInit()) {
      GlTexture outputContext = new GlTexture(inputTexture, 1);
      outputContext.setSize(orgWidth, orgHeight, 0);
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
      return outputContext;
    }

    ByteBuffer maskBuffer = segmentHead(bitmap, orgWidth, orgHeight, headLocation);
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }

    // With no head, the box and the mask size both become the image size, so the ratios below are
    // 1 and the output is image-sized.
    if (!headLocation.isValid()) {
      headLocation.setWidth(orgWidth);
      headLocation.setHeight(orgHeight);
      headLocation.setMaskWidth(orgWidth);
      headLocation.setMaskHeight(orgHeight);
    }

    // Ratios map mask pixels to image pixels. For example, a 1080x1920 image with a 270x480 mask
    // and a 100x120 head gives ratios 4 and 4 and a 400x480 output; the int casts truncate.
    float widthRatio = orgWidth * 1f / headLocation.getMaskWidth();
    float heightRatio = orgHeight * 1f / headLocation.getMaskHeight();
    int outputWidth = (int) (headLocation.getWidth() * widthRatio);
    int outputHeight = (int) (headLocation.getHeight() * heightRatio);

    // A new mask texture each call, deleted at the start of the next call or in release.
    maskTexture = ChatbotUtils.createTexture2D();
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
    // The mask is stored at mask resolution; sampling stretches it over the output. With no head
    // the mask contents are unused, so no data is uploaded.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, headLocation.getMaskWidth(), headLocation.getMaskHeight(), 0,
        GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, headLocation.isValid() ? maskBuffer : null);

    // Sized to the head, not the image; binding it sends the draw below into this framebuffer.
    outputBuffer = new GlFramebuffer(GLES20.GL_RGBA);
    GlTexture outputContext = new GlTexture(outputBuffer.textureId, 1);
    outputBuffer.setSize(outputWidth, outputHeight);
    outputBuffer.bind();

    MaskProgram maskProgram = this.maskProgram;
    // First use compiles the shaders and looks up each handle in turn. A -1 stops the chain and
    // leaves initialized false, so nothing is drawn and the next call builds a new program and
    // tries again.
    if (!maskProgram.initialized) {
      maskProgram.program = new GlProgram(vertexShader, fragmentShader);
      // A non-positive program id means the program was not built, and -1 makes the chain stop.
      maskProgram.positionHandle = maskProgram.program.programId > 0
          ? GLES20.glGetAttribLocation(maskProgram.program.programId, "a_position") : -1;
      ChatbotUtils.clearGlError("glGetAttribLocation aPosition");
      if (maskProgram.positionHandle != -1) {
        maskProgram.texCoordHandle = maskProgram.program.programId > 0
            ? GLES20.glGetAttribLocation(maskProgram.program.programId, "a_texCoord") : -1;
        ChatbotUtils.clearGlError("glGetAttribLocation a_texCoord");
        if (maskProgram.texCoordHandle != -1) {
          maskProgram.imageTextureHandle = maskProgram.program.programId > 0
              ? GLES20.glGetUniformLocation(maskProgram.program.programId, "imageTexture") : -1;
          ChatbotUtils.clearGlError("glGetUniformLocation imageTextureHandle");
          if (maskProgram.imageTextureHandle != -1) {
            maskProgram.maskTextureHandle = maskProgram.program.programId > 0
                ? GLES20.glGetUniformLocation(maskProgram.program.programId, "maskTexture") : -1;
            ChatbotUtils.clearGlError("glGetUniformLocation maskTextureHandle");
            if (maskProgram.maskTextureHandle != -1) {
              maskProgram.drawHeaderHandle = maskProgram.program.programId > 0
                  ? GLES20.glGetUniformLocation(maskProgram.program.programId, "drawHeader") : -1;
              ChatbotUtils.clearGlError("glGetUniformLocation drawHeader");
              if (maskProgram.maskTextureHandle != -1) {
                // 20 floats at 4 bytes each gives an 80-byte buffer.
                maskProgram.vertexBuffer = ByteBuffer.allocateDirect(maskProgram.vertices.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
                maskProgram.initialized = true;
              }
            }
          }
        }
      }
    }

    // If setup failed, the framebuffer is left undrawn but is still returned.
    if (maskProgram.initialized) {
      maskProgram.program.use();

      // With no head, drawHeader 0 zeroes every pixel's alpha, so the coordinates do not matter
      // there.
      if (headLocation.isValid()) {
        float maskWidth = headLocation.getMaskWidth();
        float maskHeight = headLocation.getMaskHeight();
        // crop the texture coordinates of the four corners to the head box
        maskProgram.vertices[3] = headLocation.getLeft() / maskWidth;
        maskProgram.vertices[4] = headLocation.getTop() / maskHeight;
        maskProgram.vertices[8] = headLocation.getRight() / maskWidth;
        maskProgram.vertices[9] = headLocation.getTop() / maskHeight;
        maskProgram.vertices[13] = headLocation.getLeft() / maskWidth;
        maskProgram.vertices[14] = headLocation.getBottom() / maskHeight;
        maskProgram.vertices[18] = headLocation.getRight() / maskWidth;
        maskProgram.vertices[19] = headLocation.getBottom() / maskHeight;
        maskProgram.vertexBuffer.clear();
        // Copies the edited array into the direct buffer GL reads, then rewinds it.
        maskProgram.vertexBuffer.put(maskProgram.vertices).position(0);

        GLES20.glUniform1f(maskProgram.drawHeaderHandle, 1f);
      } else {
        GLES20.glUniform1f(maskProgram.drawHeaderHandle, 0f);
      }

      // Image on unit 0 and mask on unit 1, matching the sampler uniforms set to 0 and 1.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
      GLES20.glUniform1i(maskProgram.imageTextureHandle, 0);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
      GLES20.glUniform1i(maskProgram.maskTextureHandle, 1);

      // Interleaved layout with a 20-byte stride: the position reads floats 0-1, and the texture
      // coordinate starts at float 3, skipping float 2.
      maskProgram.vertexBuffer.position(0);
      GLES20.glVertexAttribPointer(maskProgram.positionHandle, 2, GLES20.GL_FLOAT, false, 5 * 4,
          maskProgram.vertexBuffer);
      GLES20.glEnableVertexAttribArray(maskProgram.positionHandle);

      maskProgram.vertexBuffer.position(3);
      GLES20.glVertexAttribPointer(maskProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4,
          maskProgram.vertexBuffer);
      GLES20.glEnableVertexAttribArray(maskProgram.texCoordHandle);

      // Four vertices as a triangle strip cover the whole framebuffer.
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glDisableVertexAttribArray(maskProgram.positionHandle);
      GLES20.glDisableVertexAttribArray(maskProgram.texCoordHandle);

      // Unbinds both units and the program so later GL code does not inherit these bindings.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glUseProgram(0);
    }

    // The output texture stays owned by this renderer until release or the next loadTexture.
    outputBuffer.unbind();
    outputContext.setSize(outputWidth, outputHeight, 0);
    return outputContext;
  }

  /**
   * Does nothing unless loadTexture ran since construction or the last release. Frees the
   * textures, the framebuffer and the shader program, then drops maskProgram so the next load
   * builds a new one; a GlTexture returned on the unsegmented path wraps inputTexture, which is
   * deleted here.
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
      initialized = false;
    }
  }

  /**
   * Passes positions straight through and forwards the first two texture-coordinate components.
   */
  private static final String vertexShader = "attribute vec4 a_position;\n" +
      "attribute vec4 a_texCoord;\n" +
      "varying vec2 v_texCoord;\n" +
      "void main() {\n" +
      "  gl_Position =  a_position;\n" +
      "  v_texCoord =  a_texCoord.xy;\n" +
      "}\n";

  /**
   * Keeps the image RGB and sets alpha to the mask alpha times drawHeader, so drawHeader 0 gives a
   * fully transparent result.
   */
  private static final String fragmentShader = "precision mediump float;\n" +
      "varying vec2 v_texCoord;\n" +
      "uniform sampler2D imageTexture;\n" +
      "uniform sampler2D maskTexture;\n" +
      "uniform float drawHeader;\n" +
      "void main(){\n" +
      "    vec4 imageColor = texture2D(imageTexture, v_texCoord);\n" +
      "    vec4 maskColor = texture2D(maskTexture, v_texCoord);\n" +
      "    imageColor.a = maskColor.a * drawHeader;" +
      "    gl_FragColor = imageColor;\n" +
      "}\n";
}
