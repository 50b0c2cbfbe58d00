/*
 * Converts a camera preview's YUV byte array to RGB by drawing it with a two-texture shader into a
 * framebuffer from a DoubleBufferPool. releaseFrame acts only on frames whose height field is 3.
 * It builds the program, vertex buffer and textures lazily, uploads the Y and interleaved UV
 * planes on every frame and draws one quad. It then rewrites the frame to point at the swapped
 * output texture, with code 10 and identity transforms. bufferState keeps all GL handles between
 * frames, and release deletes its textures and frees the pool.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.opengl.GLES20;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderHelper;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.video.bufferrender.YuvBufferState;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.videoengine.extension.DoubleBufferPool;
import com.dalveren.videorecorder.mediasdk.GlFramebuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @Description 渲染YUV buffer数据到input surface中
 */
public class YuvRenderer implements Renderer {
    /**
     * Shared GL state across frames. initialized becomes true only when every lookup in the setup
     * chain succeeds.
     */
    public YuvBufferState bufferState = new YuvBufferState();
    public DoubleBufferPool videoExtension = new DoubleBufferPool();

    @Override
    public void startRendering() {
        RenderHelper.detachRenderer(this);
    }

    @Override
    public void submitFrame(RenderFrame frame) {
        RenderHelper.attachFrame(this, frame);
    }

    @Override
    public void handleMessage(int message, Object param) {

    }

    @Override
    public void releaseFrame(RenderFrame frame) {
        GlFramebuffer frameBuffer;
        // Frames with any other height code pass through untouched.
        if (frame.height == 3) {
            // The output buffer size comes from frame.rotation and frame.timestamp, and the bound
            // framebuffer receives the draw.
            frameBuffer = videoExtension.acquire(frame.rotation, frame.timestamp);
            frameBuffer.bind();
            int rotationDegrees = frame.flags;
            frame.projectionMatrix.idt();
            frame.viewMatrix.idt();
            // The flags value is used as an angle in degrees, and the quad is rotated about Z by
            // its negative.
            frame.viewMatrix.rotate(SSZVector3.Z, -rotationDegrees);
            YuvBufferState state = this.bufferState;
            SSZMatrix4 cameraMatrix = frame.projectionMatrix;
            SSZMatrix4 modelMatrix = frame.viewMatrix;
            SSZMatrix4 stMatrix = frame.transformMatrix;
            byte[] yuvData = frame.pixelData;
            PreviewFrame source = frame.source;
            // The texture sizes come from the preview's raw dimensions, not from the output buffer
            // size.
            int width = source.rawWidth;
            int height = source.rawHeight;
            // Lazily build the shader program, vertex buffer and textures on the first frame
            if (!state.initialized) {
                // The vertex shader transforms positions by the camera matrix times the model
                // matrix, and transforms texture coordinates by the st matrix. The fragment shader
                // reads Y from the red channel of one texture, and V and U from the red and alpha
                // channels of the other.
                GlProgram program = GlProgram.create("uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvoid main() {\n  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n  v_texCoord = (u_stMatrix * a_texCoord).xy;\n}\n",
                        "#ifdef GL_ES\nprecision highp float;\n#endif\nvarying vec2 v_texCoord;\nuniform sampler2D y_texture;\nuniform sampler2D uv_texture;\n\nvoid main (void) {\n    float r, g, b, y, u, v;\n    //We had put the Y values of each pixel to the R,G,B components by\n    //GL_LUMINANCE, that's why we're pulling it from the R component,\n    //we could also use G or B\n    y = texture2D(y_texture, v_texCoord).r;\n    y = 1.1643*(y-0.0625);\n    //We had put the U and V values of each pixel to the A and R,G,B\n    //components of the texture respectively using GL_LUMINANCE_ALPHA.\n    //Since U,V bytes are interspread in the texture, this is probably\n    //the fastest way to use them in the shader\n    u = texture2D(uv_texture, v_texCoord).a - 0.5;\n    v = texture2D(uv_texture, v_texCoord).r - 0.5;\n    //The numbers are just YUV to RGB conversion constants\n    r = y + 1.5958*v;\n    g = y - 0.39173*u - 0.81290*v;\n    b = y + 2.017*u;\n    gl_FragColor = vec4(r, g, b, 1.0);\n}");
                state.program = program;
                if (program != null) {
                    int programId = program.programId;
                    // A programId of 0 or less yields -1, which stops the chain just as a missing
                    // name does. Each later lookup runs only if the previous one found a location,
                    // so any failure leaves initialized false and the whole setup, including
                    // program creation, runs again on the next frame.
                    state.positionHandle = programId > 0 ? GLES20.glGetAttribLocation(programId, "a_position") : -1;
                    ChatbotUtils.checkGlError("glGetAttribLocation aPosition");
                    if (state.positionHandle != -1) {
                        programId = state.program.programId;
                        state.texCoordHandle = programId > 0 ? GLES20.glGetAttribLocation(programId, "a_texCoord") : -1;
                        ChatbotUtils.checkGlError("glGetAttribLocation aTextureCoord");
                        if (state.texCoordHandle != -1) {
                            programId = state.program.programId;
                            state.cameraMatrixHandle = programId > 0 ? GLES20.glGetUniformLocation(programId, "u_cameraMatrix") : -1;
                            ChatbotUtils.checkGlError("glGetUniformLocation CameraMatrix");
                            if (state.cameraMatrixHandle != -1) {
                                programId = state.program.programId;
                                state.modelMatrixHandle = programId > 0 ? GLES20.glGetUniformLocation(programId, "u_modelMatrix") : -1;
                                ChatbotUtils.checkGlError("glGetUniformLocation ModelMatrix");
                                if (state.modelMatrixHandle != -1) {
                                    programId = state.program.programId;
                                    state.stMatrixHandle = programId > 0 ? GLES20.glGetUniformLocation(programId, "u_stMatrix") : -1;
                                    ChatbotUtils.checkGlError("glGetUniformLocation uSTMatrix");
                                    if (state.stMatrixHandle != -1) {
                                        programId = state.program.programId;
                                        state.yTextureHandle = programId > 0 ? GLES20.glGetUniformLocation(programId, "y_texture") : -1;
                                        ChatbotUtils.checkGlError("glGetUniformLocation utexture");
                                        if (state.yTextureHandle != -1) {
                                            programId = state.program.programId;
                                            state.uvTextureHandle = programId > 0 ? GLES20.glGetUniformLocation(programId, "uv_texture") : -1;
                                            // Direct float buffer in native byte order, 4 bytes
                                            // per float, as GLES client vertex arrays on Android
                                            // require.
                                            state.vertexBuffer = ByteBuffer.allocateDirect(state.vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                            ((Buffer) state.vertexBuffer.put(state.vertexData)).position(0);
                                            state.yTextureId = ChatbotUtils.createTexture(GLES20.GL_TEXTURE_2D);
                                            state.uvTextureId = ChatbotUtils.createTexture(GLES20.GL_TEXTURE_2D);
                                            state.initialized = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (state.initialized) {
                state.program.use();
                // Y plane goes to texture unit 0, the interleaved UV plane to unit 1
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, state.yTextureId);
                // The Y plane is the first width*height bytes, one luminance byte per texel.
                SSZMediaNativeUtils.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yuvData, 0);
                GLES20.glUniform1i(state.yTextureHandle, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, state.uvTextureId);
                // The UV plane starts at offset width*height and is read as half-width,
                // half-height LUMINANCE_ALPHA texels of two bytes. The first byte of each pair
                // lands in red and is read as V; the second lands in alpha and is read as U.
                // Example: 640x480 gives 307,200 Y bytes, then 320x240x2 = 153,600 UV bytes, so
                // yuvData needs at least 460,800 bytes. The shifts round odd sizes down.
                SSZMediaNativeUtils.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width >> 1, height >> 1, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, yuvData, width * height);
                GLES20.glUniform1i(state.uvTextureHandle, 1);
                // Interleaved vertices: 3 position floats followed by 2 texture coordinate floats
                ((Buffer) state.vertexBuffer).position(0);
                // Stride 20 is 5 floats of 4 bytes each.
                GLES20.glVertexAttribPointer(state.positionHandle, 3, GLES20.GL_FLOAT, false, 20, state.vertexBuffer);
                GLES20.glEnableVertexAttribArray(state.positionHandle);
                ((Buffer) state.vertexBuffer).position(3);
                // Setting the position to 3 floats makes the texture coordinate pointer start 12
                // bytes into each vertex.
                GLES20.glVertexAttribPointer(state.texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, state.vertexBuffer);
                GLES20.glEnableVertexAttribArray(state.texCoordHandle);
                GLES20.glUniformMatrix4fv(state.cameraMatrixHandle, 1, false, cameraMatrix.val, 0);
                GLES20.glUniformMatrix4fv(state.modelMatrixHandle, 1, false, modelMatrix.val, 0);
                GLES20.glUniformMatrix4fv(state.stMatrixHandle, 1, false, stMatrix.val, 0);
                // Four vertices as a triangle strip form one quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                // Attribute arrays, the texture bindings on both units and the program are reset
                // to 0, so later renderers do not inherit this renderer's bindings.
                GLES20.glDisableVertexAttribArray(state.positionHandle);
                GLES20.glDisableVertexAttribArray(state.texCoordHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glUseProgram(0);
            }
            // The buffer is unbound before swap, whose return value becomes the frame's texture id
            // in format.
            frameBuffer.unbind();
            frame.format = videoExtension.swap();
            // Code 10 stops this renderer's height check from matching the frame again. The
            // rotation and st transform were applied in this draw, so the view matrix, transform
            // matrix and flags are reset to identity and zero for the next reader of the frame.
            frame.height = 10;
            frame.transformMatrix.idt();
            frame.viewMatrix.idt();
            frame.flags = 0;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        YuvBufferState state = this.bufferState;
        if (state != null) {
            // Textures are deleted only after a completed setup, and only ids above 0 are deleted
            // and then zeroed.
            if (state.initialized) {
                int yTextureId = state.yTextureId;
                if (yTextureId > 0) {
                    GLES20.glDeleteTextures(1, new int[]{yTextureId}, 0);
                    state.yTextureId = 0;
                }
                int uvTextureId = state.uvTextureId;
                if (uvTextureId > 0) {
                    GLES20.glDeleteTextures(1, new int[]{uvTextureId}, 0);
                    state.uvTextureId = 0;
                }
                if (state.program != null) {
                    state.program = null;
                }
                state.initialized = false;
            }
            // With bufferState and videoExtension nulled, a second release does nothing, and
            // releaseFrame must not receive a height-3 frame afterwards.
            this.bufferState = null;
        }
        if (videoExtension != null) {
            videoExtension.releaseBuffers();
            videoExtension = null;
        }
    }
}
