package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.render.FrameRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * AspectFitRenderer's GL state: the full-screen quad and its texture coordinates, the texture
 * matrix that fits the image, the drawer and the target it draws into.
 */
public class AspectFitState {
    public final SSZMatrix4 textureMatrix = new SSZMatrix4();
    public final FloatBuffer vertexBuffer = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    public final FloatBuffer texCoordBuffer = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
    public final QuadDrawer textureRenderer = new QuadDrawer();
    public final RenderTarget renderTarget = new FrameRenderer(false);

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Draws a 2D texture over the given quad through a texture matrix. */
    public static class QuadDrawer {
        public final SSZMatrix4 identity = new SSZMatrix4();
        public GlProgram program;

        public void draw(FloatBuffer vertices, FloatBuffer texCoords, SSZMatrix4 textureMatrix, int textureId) {
            if (program == null) {
                program = new GlProgram(false);
            }
            program.use();
            int position = program.attribute("a_position");
            int texCoord = program.attribute("a_texCoord");
            GLES20.glEnableVertexAttribArray(position);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            GLES20.glUniformMatrix4fv(program.uniform("u_cameraMatrix"), 1, false, identity.val, 0);
            GLES20.glUniformMatrix4fv(program.uniform("u_modelMatrix"), 1, false, identity.val, 0);
            GLES20.glUniformMatrix4fv(program.uniform("u_stMatrix"), 1, false, textureMatrix.val, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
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
}
