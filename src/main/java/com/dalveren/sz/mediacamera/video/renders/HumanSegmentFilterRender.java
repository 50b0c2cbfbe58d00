/*
 * Draws the input frame, a background and a mask texture through a GL program built lazily from
 * the render state's fragment shader. fillBuffer has the native human segmenter write the mask
 * into the given buffer. drawFrame binds the frame, the background (or the frame again when none
 * is given) and the mask to texture units 0 to 2, sets four size uniforms from the render state
 * and draws a quad from one shared vertex buffer. isFrameReady passes zero sizes to processFrame,
 * and release frees the native segmenter after the base class.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.HumanSegmentRenderState;
import com.dalveren.sz.mediacamera.video.RenderState;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class HumanSegmentFilterRender extends AbstractRenderer {

    /**
     * Same pass-through vertex shader as the head renderer; the attribute names must match the
     * lookups in drawFrame.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}\n";

    public HumanSegmentFilterRender(Context context) {
        // Each instance gets its own HumanSegmentRenderState, which drawFrame casts back; the log
        // tag is the simple class name.
        super(context, new HumanSegmentRenderState(), 5, HumanSegmentFilterRender.class.getSimpleName());
    }

    @Override
    public boolean isNativeFormat() {
        return false;
    }

    @Override
    public int getBufferSize() {
        // Size is the native human segmenter's mask size, independent of the frame dimensions.
        return SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment().getMaskSize();
    }

    @Override
    public void drawFrame(RenderFrame input, RenderState rs, int texId, int background, int height, int width) {
        HumanSegmentRenderState renderState = (HumanSegmentRenderState) rs;
        // texId is the mask texture; without one above 0 nothing is built or drawn.
        if (texId > 0) {
            // With no background, the input frame itself stands in as the background, so all three
            // texture units are still bound.
            if (background <= 0) {
                background = input.format;
            }
            // The frame's format field is the id bound as the input texture on unit 0.
            int inputTextureId = input.format;
            // Builds the program lazily while not initialized and a fragment shader exists. A
            // program left from a failed attempt is released first, so each retry starts from a
            // fresh program.
            if (!renderState.initialized && !TextUtils.isEmpty(renderState.fragmentShader)) {
                if (renderState.program != null && renderState.program.programId > 0) {
                    renderState.program.release();
                }
                renderState.program = GlProgram.create(
                        VERTEX_SHADER, renderState.fragmentShader
                );
                // A null program leaves initialized false, so the setup repeats on the next frame
                // with a mask.
                if (renderState.program == null) {
                    FeatureToggle2.error(HumanSegmentRenderState.TAG, "mProgram is null");
                } else {
                    // Retrieve handles
                    renderState.positionHandle = renderState.program.programId > 0
                            ? GLES20.glGetAttribLocation(
                            renderState.program.programId, "position"
                    )
                            : -1;
                    ChatbotUtils.clearGlError("glGetAttribLocation aPosition");

                    // The first five handles are required. The first one that is missing is logged
                    // and stops setup.
                    if (renderState.positionHandle == -1) {
                        FeatureToggle2.error(HumanSegmentRenderState.TAG, "maPositionHandle invalid");
                    } else {
                        renderState.texCoordsHandle = renderState.program.programId > 0
                                ? GLES20.glGetAttribLocation(
                                renderState.program.programId, "inputTextureCoordinate"
                        )
                                : -1;
                        ChatbotUtils.clearGlError("glGetAttribLocation aTextureCoord");

                        if (renderState.texCoordsHandle == -1) {
                            FeatureToggle2.error(HumanSegmentRenderState.TAG, "maTexCoordsHandle invalid");
                        } else {
                            renderState.textureSampleHandle = renderState.program.programId > 0
                                    ? GLES20.glGetUniformLocation(
                                    renderState.program.programId, "inputImageTexture"
                            )
                                    : -1;
                            ChatbotUtils.clearGlError("glGetUniformLocation inputImageTexture");

                            if (renderState.textureSampleHandle == -1) {
                                FeatureToggle2.error(HumanSegmentRenderState.TAG, "muTextureSampleHandle invalid");
                            } else {
                                renderState.bgSampleHandle = renderState.program.programId > 0
                                        ? GLES20.glGetUniformLocation(
                                        renderState.program.programId, "inputImageTexture2"
                                )
                                        : -1;
                                ChatbotUtils.clearGlError("glGetUniformLocation inputImageTexture2");

                                if (renderState.bgSampleHandle == -1) {
                                    FeatureToggle2.error(HumanSegmentRenderState.TAG, "muBgSampleHandle invalid");
                                } else {
                                    renderState.maskSampleHandle = renderState.program.programId > 0
                                            ? GLES20.glGetUniformLocation(
                                            renderState.program.programId, "inputImageTexture3"
                                    )
                                            : -1;
                                    ChatbotUtils.clearGlError("glGetUniformLocation inputImageTexture3");

                                    if (renderState.maskSampleHandle == -1) {
                                        FeatureToggle2.error(HumanSegmentRenderState.TAG, "muMaskSampleHandle invalid");
                                    } else {
                                        // The four size uniforms are optional: a missing one is
                                        // only logged and setup continues. Its handle stays -1,
                                        // and GL ignores glUniform1f at location -1, so drawing
                                        // still works without it.
                                        renderState.vHeightHandle = renderState.program.programId > 0
                                                ? GLES20.glGetUniformLocation(renderState.program.programId, "vHeight")
                                                : -1;
                                        ChatbotUtils.clearGlError("glGetUniformLocation V_HEIGHT_UNIFORM");

                                        if (renderState.vHeightHandle == -1) {
                                            FeatureToggle2.error(HumanSegmentRenderState.TAG, "vHeightHandle invalid");
                                        }

                                        renderState.vWidthHandle = renderState.program.programId > 0
                                                ? GLES20.glGetUniformLocation(renderState.program.programId, "vWidth")
                                                : -1;
                                        ChatbotUtils.clearGlError("glGetUniformLocation V_WIDTH_UNIFORM");

                                        if (renderState.vWidthHandle == -1) {
                                            FeatureToggle2.error(HumanSegmentRenderState.TAG, "vWidthHandle invalid");
                                        }

                                        renderState.bgHeightHandle = renderState.program.programId > 0
                                                ? GLES20.glGetUniformLocation(renderState.program.programId, "bgHeight")
                                                : -1;
                                        ChatbotUtils.clearGlError("glGetUniformLocation BG_HEIGHT_UNIFORM");

                                        if (renderState.bgHeightHandle == -1) {
                                            FeatureToggle2.error(HumanSegmentRenderState.TAG, "bgHeightHandle invalid");
                                        }

                                        renderState.bgWidthHandle = renderState.program.programId > 0
                                                ? GLES20.glGetUniformLocation(renderState.program.programId, "bgWidth")
                                                : -1;
                                        ChatbotUtils.clearGlError("glGetUniformLocation BG_WIDTH_UNIFORM");

                                        if (renderState.bgWidthHandle == -1) {
                                            FeatureToggle2.error(HumanSegmentRenderState.TAG, "bgWidthHandle invalid");
                                        }

                                        // create vbos
                                        GLES20.glGenBuffers(renderState.vboIds.length, renderState.vboIds, 0);
                                        // bind vb
                                        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderState.vboIds[0]);
                                        // Same layout as the head renderer: positions from byte 0
                                        // and texture coordinates straight after, copied through
                                        // direct native-order buffers. glBufferData with null only
                                        // reserves vboSize + vboCoordSize bytes.
                                        int vboSize = renderState.vertexCoords.length * Float.BYTES;
                                        FloatBuffer vertexArray = ByteBuffer.allocateDirect(
                                                vboSize
                                        ).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                        vertexArray.put(renderState.vertexCoords).position(0);
                                        int vboCoordSize = renderState.textureCoords.length * Float.BYTES;
                                        FloatBuffer textureCoordsArray = ByteBuffer.allocateDirect(
                                                vboCoordSize
                                        ).order(ByteOrder.nativeOrder()).asFloatBuffer();
                                        textureCoordsArray.put(renderState.textureCoords).position(0);
                                        int mVboBufferDataSize = vboSize + vboCoordSize;
                                        GLES20.glBufferData(
                                                GLES20.GL_ARRAY_BUFFER,
                                                mVboBufferDataSize,
                                                null,
                                                GLES20.GL_STATIC_DRAW
                                        );
                                        ChatbotUtils.clearGlError("vbo glBufferData");
                                        GLES20.glBufferSubData(
                                                GLES20.GL_ARRAY_BUFFER, 0, vboSize, vertexArray
                                        );
                                        GLES20.glBufferSubData(
                                                GLES20.GL_ARRAY_BUFFER,
                                                vboSize,
                                                vboCoordSize,
                                                textureCoordsArray
                                        );
                                        ChatbotUtils.clearGlError("vbo glBufferSubData");
                                        // Unbind VBO
                                        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                                        ChatbotUtils.clearGlError("vbo glBindBuffer");
                                        // Marks setup done only after the buffer is filled;
                                        // drawing below depends on this flag.
                                        renderState.initialized = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Size uniforms take the vHeight, vWidth, bgHeight and bgWidth values held in the
            // render state.
            if (renderState.initialized) {
                // Start the GL program
                renderState.program.use();

                // Set parameter values
                GLES20.glUniform1f(renderState.vHeightHandle, renderState.vHeight);
                GLES20.glUniform1f(renderState.vWidthHandle, renderState.vWidth);
                GLES20.glUniform1f(renderState.bgHeightHandle, renderState.bgHeight);
                GLES20.glUniform1f(renderState.bgWidthHandle, renderState.bgWidth);

                // tex 0
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
                GLES20.glUniform1i(renderState.textureSampleHandle, 0);

                // tex 1
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                // Unit 1 holds the background, or the input frame when none was supplied.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, background);
                GLES20.glUniform1i(renderState.bgSampleHandle, 1);

                // tex 2
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                // Unit 2 always holds the mask here, unlike the head renderer, which moves the
                // mask to unit 1 when it has no background.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
                GLES20.glUniform1i(renderState.maskSampleHandle, 2);

                // Positions start at offset 0. Texture coordinates start at vertexCount * 12
                // bytes, which matches the buffer only when vertexCoords holds exactly vertexCount
                // three-float vertices.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderState.vboIds[0]);

                GLES20.glVertexAttribPointer(renderState.positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(renderState.positionHandle);
                GLES20.glVertexAttribPointer(renderState.texCoordsHandle, 2, GLES20.GL_FLOAT, false, 0, renderState.vertexCount * 12);
                GLES20.glEnableVertexAttribArray(renderState.texCoordsHandle);
                // Draw up the rect
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                // Release
                GLES20.glDisableVertexAttribArray(renderState.positionHandle);
                GLES20.glDisableVertexAttribArray(renderState.texCoordsHandle);
                // Unbind buffers
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                // All three units are unbound because all three are always bound above; the
                // program is cleared last.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glUseProgram(0);
            }
        }
    }

    @Override
    public boolean fillBuffer(byte[] input, int width, int height, int orientation, int rotation, int mirror, ByteBuffer buffer) {
        // The native human segmenter writes the mask into buffer. No head location is wanted, so
        // null is passed, and the segmenter's result is returned as is.
        return SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment()
                .videoSegment(input, width, height, rotation, mirror, buffer, null);
    }

    @Override
    public boolean isFrameReady(RenderFrame input) {
        // No mask size is tracked here, so 0 and 0 go to processFrame; the frame is always
        // reported ready.
        processFrame(input, 0, 0);
        return true;
    }

    @Override
    public void release() {
        // The base class is released before the native human segmenter is freed.
        super.release();
        SSZMediaMMUNativeManager.getInstance().releaseHumanSegment();
    }
}
