/*
 * Wraps a shader program that draws one image texture through an alpha mask texture over the whole
 * viewport. draw builds the program and looks up its handles on first use, stopping at the first
 * missing one. After that, each call binds the image to unit 0 and the mask to unit 1 and draws a
 * full-screen quad from the interleaved vertices into whatever framebuffer the caller has bound.
 * Callers release program; HeadMaskRenderer fills the fields and edits vertices itself instead of
 * calling draw.
 */
package com.dalveren.sz.videoengine.extension;

import android.opengl.GLES20;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.GlProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MaskProgram {

  /**
   * Direct buffer that GL reads the vertices from; it is allocated during setup.
   */
  public FloatBuffer vertexBuffer;
  public GlProgram program;
  /**
   * -2 means not looked up yet and -1 means the lookup failed.
   */
  public int positionHandle = -2;
  public int texCoordHandle = -2;
  public int imageTextureHandle = -2;
  public int maskTextureHandle = -2;
  public int drawHeaderHandle = -2;
  /**
   * Five floats per vertex (x, y, z, u, v), of which draw reads x, y and u, v. The array is public
   * and mutable, so coordinates written by other code persist into later draws.
   */
  public final float[] vertices = new float[]{
      -1, -1, 0, 0, 0,//left bottom
      1, -1, 0, 1, 0,//right bottom
      -1, 1, 0, 0, 1,//left top
      1, 1, 0, 1, 1,// right top
  };
  /**
   * Set when setup reaches the end of the handle chain; until then draw does nothing visible.
   */
  public boolean initialized;

  /**
   * hasMask chooses drawHeader 1 or 0. With false the shader zeroes alpha, so the output is
   * transparent whatever maskTexture holds.
   */
  public void draw(int imageTexture, int maskTexture, boolean hasMask) {
    // A failed lookup returns with initialized false, so each later call builds a new program and
    // tries again.
    if (!initialized) {
      program = new GlProgram(vertexShader, fragmentShader);
      positionHandle = program.programId > 0 ? GLES20.glGetAttribLocation(program.programId, "a_position") : -1;
      ChatbotUtils.clearGlError("glGetAttribLocation aPosition");
      if (positionHandle == -1) {
        return;
      }
      texCoordHandle =
          program.programId > 0 ? GLES20.glGetAttribLocation(program.programId, "a_texCoord") : -1;
      ChatbotUtils.clearGlError("glGetAttribLocation a_texCoord");
      if (texCoordHandle == -1) {
        return;
      }
      imageTextureHandle =
          program.programId > 0 ? GLES20.glGetUniformLocation(program.programId, "imageTexture") : -1;
      ChatbotUtils.clearGlError("glGetUniformLocation imageTextureHandle");
      if (imageTextureHandle == -1) {
        return;
      }
      maskTextureHandle =
          program.programId > 0 ? GLES20.glGetUniformLocation(program.programId, "maskTexture") : -1;
      ChatbotUtils.clearGlError("glGetUniformLocation maskTextureHandle");
      if (maskTextureHandle == -1) {
        return;
      }
      drawHeaderHandle =
          program.programId > 0 ? GLES20.glGetUniformLocation(program.programId, "drawHeader") : -1;
      ChatbotUtils.clearGlError("glGetUniformLocation drawHeader");
      if (maskTextureHandle == -1) {
        return;
      }

      vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)   // (# of coordinate values * 4 bytes per float)
          .order(ByteOrder.nativeOrder()).asFloatBuffer();
      initialized = true;
    }

    if (initialized) {
      program.use();

      // drawHeader 1 keeps the mask alpha, and 0 zeroes every pixel's alpha.
      if (hasMask) {
        vertexBuffer.clear();
        vertexBuffer.put(vertices).position(0);

        GLES20.glUniform1f(drawHeaderHandle, 1f);
      } else {
        GLES20.glUniform1f(drawHeaderHandle, 0f);
      }

      //send texture unit to program
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture);
      GLES20.glUniform1i(imageTextureHandle, 0);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
      GLES20.glUniform1i(maskTextureHandle, 1);

      // The stride is 5 floats (20 bytes): the position reads floats 0-1, and texture coordinates
      // start at float 3.
      vertexBuffer.position(0);
      GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 5 * 4,
          vertexBuffer);
      GLES20.glEnableVertexAttribArray(positionHandle);

      vertexBuffer.position(3);
      GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4,
          vertexBuffer);
      GLES20.glEnableVertexAttribArray(texCoordHandle);

      // 绘制
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glDisableVertexAttribArray(positionHandle);
      GLES20.glDisableVertexAttribArray(texCoordHandle);

      // Resets both texture units and the program so other GL code does not inherit these
      // bindings.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glUseProgram(0);
    }
  }

  private static final String vertexShader = "attribute vec4 a_position;\n" +
      "attribute vec4 a_texCoord;\n" +
      "varying vec2 v_texCoord;\n" +
      "void main() {\n" +
      "  gl_Position =  a_position;\n" +
      "  v_texCoord =  a_texCoord.xy;\n" +
      "}\n";

  /**
   * The result's alpha becomes the mask alpha times drawHeader, and its RGB comes from the image.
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
