package com.dalveren.sz.graphics;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the viewport as a quad, through a camera, a model and a texture matrix.
 */
public class TextureDrawer {
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final boolean externalTexture;
    private GlProgram program;
    private final FloatBuffer quad = floats(QUAD);
    private final FloatBuffer tex = floats(TEX);

    public TextureDrawer(boolean externalTexture) {
        this.externalTexture = externalTexture;
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void draw(SSZMatrix4 camera, SSZMatrix4 model, SSZMatrix4 texture, int textureId) {
        if (program == null) {
            program = new GlProgram(externalTexture);
        }
        program.use();
        int position = program.attribute("a_position");
        int texCoord = program.attribute("a_texCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, tex);
        GLES20.glUniformMatrix4fv(program.uniform("u_cameraMatrix"), 1, false, camera.val, 0);
        GLES20.glUniformMatrix4fv(program.uniform("u_modelMatrix"), 1, false, model.val, 0);
        GLES20.glUniformMatrix4fv(program.uniform("u_stMatrix"), 1, false, texture.val, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(externalTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(program.uniform("u_texture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
