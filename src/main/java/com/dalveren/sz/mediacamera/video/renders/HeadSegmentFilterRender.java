/*
 * Draws the input frame together with a head mask texture, and optionally a background texture,
 * through a GL program built lazily from the render state's fragment shader. fillBuffer has the
 * native head segmenter fill the mask buffer and a head box in the next slot of headLocations,
 * then rotates that box by the frame orientation. drawFrame reads the current slot, scales its
 * centre to output pixels and passes it to the shader with enlargeHeadScale. onFrameRendered swaps
 * the slots. enlargeHeadScale and useDefaultHead are shared state: magic and background parameters
 * set them, and stop, release and each new render info reset them to 1 and true.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.HeadSegmentRenderState;
import com.dalveren.sz.mediacamera.video.RenderState;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaDoubleHeadLocation;
import com.dalveren.sz.mediasdk.medianative.base.SSZMediaHeadLocation;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.videorecorder.videoengine.renderable.MagicRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Fields are public and changed by the parameter callbacks, and drawFrame reads them on every
 * frame, so a change shows on the next drawn frame.
 */
public class HeadSegmentFilterRender extends AbstractRenderer {

    private static final String LOG_TAG = "SSZHeadSegmentFilterRender";

    /**
     * Passes the vertex position through unchanged and forwards only the xy of the texture
     * coordinate. The attribute names must match the "position" and "inputTextureCoordinate"
     * lookups in drawFrame, or setup stops at the first missing handle.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}\n";

    /**
     * Head enlargement factor, sent to the shader as params[2]. Values from parseEnlargeScale are
     * at least 1, and 1 is restored on stop, release and new render info.
     */
    public float enlargeHeadScale = 1.0f;

    /**
     * 表示是否使用默认黑板的头部分割效果
     */
    public boolean useDefaultHead = true;
    /**
     * Two head-location slots: fillBuffer writes into the next one, while drawFrame and
     * isFrameReady read the current one. The field becomes null after release, and every reader
     * checks for that.
     */
    public SSZMediaDoubleHeadLocation headLocations = new SSZMediaDoubleHeadLocation();

    public HeadSegmentFilterRender(Context context) {
        super(context, new HeadSegmentRenderState(), 9, LOG_TAG);
    }

    @Override
    public boolean isNativeFormat() {
        return false;
    }

    @Override
    public boolean isFrameReady(RenderFrame inFrame) {
        // Reports the current slot's mask size to processFrame, or -1 for both when there is no
        // location, for example after release. The frame is always treated as ready.
        SSZMediaHeadLocation headLocation = headLocations == null ? null : headLocations.getCurrentHeadLocation();
        processFrame(
                inFrame, headLocation == null ? -1 : headLocation.getMaskWidth(),
                headLocation == null ? -1 : headLocation.getMaskHeight()
        );
        return true;
    }

    @Override
    public void onFrameRendered() {
        if (headLocations != null) {
            // Swapping after drawing keeps the box drawFrame used stable for the whole frame.
            // Nothing else in this class connects the slot fillBuffer writes to the slot drawFrame
            // reads.
            headLocations.swapCurrentHeadLocation();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void stop() {
        // Effect settings return to their defaults before the base class stops, so a restarted
        // renderer draws with scale 1 and the default head until new parameters arrive.
        enlargeHeadScale = 1.0f;
        useDefaultHead = true;
        super.stop();
    }

    @Override
    public void release() {
        enlargeHeadScale = 1.0f;
        useDefaultHead = true;
        super.release();
        // headLocations is released and nulled after super.release. From then on the null checks
        // make drawFrame use a centre of (0, 0) and make isFrameReady pass -1 mask sizes.
        if (headLocations != null) {
            headLocations.release();
            headLocations = null;
        }
        // 释放pcc 头部分割资源
        SSZMediaMMUNativeManager.getInstance().releaseHeadSegment();
    }

    @Override
    public void dealWithRenderInfo(RenderableInfo magicInfo) {
        // 重置效果
        enlargeHeadScale = 1.0f;
        // Resetting before delegating means a scale or head mode set while
        // super.dealWithRenderInfo runs is kept instead of being overwritten here.
        useDefaultHead = true;
        super.dealWithRenderInfo(magicInfo);
    }

    @Override
    public void onBackgroundLoaded(int type, String param) {
        // Only types 1, 2 and 3 carry a scale; any other type leaves enlargeHeadScale unchanged.
        // useDefaultHead is not touched here, unlike in dealWithOtherMagicInfo.
        if (type == 2 || type == 1 || type == 3) {
            enlargeHeadScale = parseEnlargeScale(param);
            FeatureToggle2.info(
                    LOG_TAG, "dealWithMagicParam: magicType = " + type + " param = " + param +
                            " enlargeHeadScale = " + enlargeHeadScale
            );
        }
    }

    @Override
    public void dealWithOtherMagicInfo(int type, RenderState renderState, Renderable value) {
        // The cast comes before the type check, so a state that is not a HeadSegmentRenderState
        // throws ClassCastException for every type.
        HeadSegmentRenderState realState = (HeadSegmentRenderState) renderState;
        if (type == 10) {
            MagicRenderable magic = (MagicRenderable) value;
            // An empty shader keeps the previous one. A new one only takes effect while the state
            // is not yet initialized, because drawFrame builds the program once per
            // initialization.
            if (!TextUtils.isEmpty(magic.fragmentShader)) {
                realState.fragmentShader = magic.fragmentShader;
            }
            enlargeHeadScale = parseEnlargeScale(magic.param);
            // Turning off the default head makes drawFrame drop the background texture. The mask
            // then moves to texture unit 1, unit 2 stays unbound and params[3] becomes 2.
            useDefaultHead = false;
            FeatureToggle2.info(LOG_TAG, "dealWithOtherMagicInfo: no attachment magic");
        }
    }

    /**
     * Turns a parameter string into a scale of at least 1. Null or empty gives 1, and text that
     * fails to parse is logged and also gives 1. "0.5" parses but is raised to 1, while "1.8"
     * gives 1.8.
     */
    public final float parseEnlargeScale(String param) {
        if (TextUtils.isEmpty(param)) {
            return 1.0f;
        }
        float scale = 1.0f;
        try {
            scale = Float.parseFloat(param);
        } catch (Throwable e) {
            FeatureToggle2
                    .exception(LOG_TAG, "fail to parse enlarge head scale", e);
        }
        // Any parsed value below 1, including zero or a negative, becomes 1, so the scale can only
        // enlarge.
        scale = Math.max(1, scale);
        return scale;
    }

    @Override
    public int getBufferSize() {
        // Size is the native head segmenter's mask size, independent of the frame dimensions.
        return SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment().getMaskSize();
    }

    @Override
    public void drawFrame(RenderFrame input, RenderState rs, int maskTextureId, int bgTextureId, int h, int w) {
        HeadSegmentRenderState renderState = (HeadSegmentRenderState) rs;
        SSZMediaHeadLocation headLocation = headLocations == null ? null : headLocations.getCurrentHeadLocation();
        // Nothing is built or drawn unless a mask texture id above 0 is supplied.
        if (maskTextureId > 0) {
            // The head centre starts in mask pixels. Without a location it is (0, 0), and a
            // location that is not valid keeps its raw, unscaled centre.
            int left = headLocation == null ? 0 : headLocation.getCenterX();
            int top = headLocation == null ? 0 : headLocation.getCenterY();
            if (headLocation != null && headLocation.isValid()) {
                int maskWidth = headLocation.getMaskWidth();
                int maskHeight = headLocation.getMaskHeight();
                if (maskWidth > 0 && maskHeight > 0) {
                    // Scales mask pixels to output pixels on each axis, x by w and y by h. With w
                    // = 720 and maskWidth = 128, a centreX of 64 becomes (int)(64 * 5.625) = 360.
                    // Non-positive mask sizes skip the scaling, which avoids a division by zero.
                    left = (int) (left * (w * 1.0f / maskWidth));
                    top = (int) (top * (h * 1.0f / maskHeight));
                }
            }
            // The frame's format field is the id bound as the input texture on unit 0.
            int inputTextureId = input.format;
            if (!useDefaultHead) {
                // Dropping the background selects the two-texture branch below, with the mask on
                // unit 1.
                bgTextureId = -1;
            }
            // Captured before setup; this is the value written to params[2].
            float scaleCoordinates = enlargeHeadScale;
            boolean bInitialized = renderState.initialized;
            // The program is built lazily on the first frame that has a non-empty fragment shader.
            // Each handle lookup must succeed before the next is tried. The first -1 is logged and
            // ends setup, leaving initialized false.
            if (!bInitialized && !TextUtils.isEmpty(renderState.fragmentShader)) {
                renderState.program = GlProgram.create(VERTEX_SHADER, renderState.fragmentShader);
                if (renderState.program == null) {
                    FeatureToggle2.error(HeadSegmentRenderState.TAG, "mProgram is null");
                } else {
                    // A programId of 0 or less yields -1 without calling GL, and that -1 is then
                    // reported as a missing handle.
                    renderState.positionHandle = renderState.program.programId > 0
                            ? GLES20.glGetAttribLocation(
                            renderState.program.programId, "position"
                    )
                            : -1;
                    ChatbotUtils.clearGlError("glGetAttribLocation position");
                    if (renderState.positionHandle == -1) {
                        FeatureToggle2.error(HeadSegmentRenderState.TAG, "maPositionHandle invalid");
                    } else {
                        renderState.texCoordsHandle = renderState.program.programId > 0
                                ? GLES20.glGetAttribLocation(
                                renderState.program.programId, "inputTextureCoordinate"
                        )
                                : -1;
                        ChatbotUtils.clearGlError("glGetAttribLocation inputTextureCoordinate");

                        if (renderState.texCoordsHandle == -1) {
                            FeatureToggle2.error(HeadSegmentRenderState.TAG, "maTexCoordsHandle invalid");
                        } else {
                            renderState.humanSampleHandle = renderState.program.programId > 0
                                    ? GLES20.glGetUniformLocation(
                                    renderState.program.programId, "inputImageTexture"
                            )
                                    : -1;
                            ChatbotUtils.clearGlError("glGetUniformLocation inputImageTexture");

                            if (renderState.humanSampleHandle == -1) {
                                FeatureToggle2.error(HeadSegmentRenderState.TAG, "muHumanSampleHandle invalid");
                            } else {
                                renderState.backgroundOrMaskSampleHandle = renderState.program.programId > 0
                                        ? GLES20.glGetUniformLocation(
                                        renderState.program.programId, "inputImageTexture2"
                                )
                                        : -1;
                                ChatbotUtils.clearGlError("glGetUniformLocation inputImageTexture2");
                                if (renderState.backgroundOrMaskSampleHandle == -1) {
                                    FeatureToggle2
                                            .error(
                                                    HeadSegmentRenderState.TAG,
                                                    "muBackgroundOrMaskTexSampleHandle invalid"
                                            );
                                } else {
                                    renderState.maskOrEmptySampleHandle = renderState.program.programId > 0
                                            ? GLES20.glGetUniformLocation(
                                            renderState.program.programId, "inputImageTexture3"
                                    )
                                            : -1;
                                    ChatbotUtils.clearGlError("glGetUniformLocation inputImageTexture3");
                                    if (renderState.maskOrEmptySampleHandle == -1) {
                                        FeatureToggle2
                                                .error(HeadSegmentRenderState.TAG, "muMaskOrEmptySampleHandle invalid");
                                    } else {
                                        renderState.paramHandle = renderState.program.programId > 0
                                                ? GLES20.glGetUniformLocation(
                                                renderState.program.programId, "v4Param1"
                                        )
                                                : -1;
                                        ChatbotUtils.clearGlError("glGetUniformLocation v4Param1");
                                        if (renderState.paramHandle == -1) {
                                            FeatureToggle2.error(HeadSegmentRenderState.TAG, "muParamHandle invalid");
                                        } else {
                                            // create vbos
                                            GLES20.glGenBuffers(
                                                    renderState.vboIds.length, renderState.vboIds, 0
                                            );
                                            // bind vb
                                            GLES20.glBindBuffer(
                                                    GLES20.GL_ARRAY_BUFFER, renderState.vboIds[0]
                                            );
                                            // Positions and texture coordinates share one buffer:
                                            // positions start at byte 0 and texture coordinates
                                            // follow right after them. Both arrays are copied into
                                            // direct native-order buffers because glBufferSubData
                                            // reads from a Buffer.
                                            int vboSize = renderState.vertexCoords.length * Float.BYTES;
                                            FloatBuffer vertexArray = ByteBuffer
                                                    .allocateDirect(vboSize)
                                                    .order(ByteOrder.nativeOrder())
                                                    .asFloatBuffer();
                                            vertexArray.put(renderState.vertexCoords).position(0);
                                            int vboCoordSize = renderState.textureCoords.length * Float.BYTES;
                                            FloatBuffer textureCoordsArray = ByteBuffer
                                                    .allocateDirect(vboCoordSize)
                                                    .order(ByteOrder.nativeOrder())
                                                    .asFloatBuffer();
                                            textureCoordsArray.put(renderState.textureCoords).position(0);
                                            // The total is the sum of both arrays. For 4 vertices
                                            // with 3 position floats and 2 texture floats each,
                                            // that is 48 + 32 = 80 bytes. glBufferData with null
                                            // only allocates the buffer; the two sub-data calls
                                            // fill it.
                                            int mVboBufferDataSize = vboSize + vboCoordSize;
                                            GLES20.glBufferData(
                                                    GLES20.GL_ARRAY_BUFFER, mVboBufferDataSize,
                                                    null, GLES20.GL_STATIC_DRAW
                                            );
                                            ChatbotUtils
                                                    .clearGlError("vbo glBufferData");
                                            GLES20.glBufferSubData(
                                                    GLES20.GL_ARRAY_BUFFER, 0, vboSize, vertexArray
                                            );
                                            GLES20.glBufferSubData(
                                                    GLES20.GL_ARRAY_BUFFER,
                                                    vboSize,
                                                    vboCoordSize,
                                                    textureCoordsArray
                                            );
                                            ChatbotUtils
                                                    .clearGlError("vbo glBufferSubData");
                                            // Unbind VBO
                                            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                                            ChatbotUtils
                                                    .clearGlError("vbo glBindBuffer");
                                            // Set only here, after every handle and the buffer are
                                            // ready; drawing below happens only when this is true.
                                            renderState.initialized = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // On any failed lookup the half-built program is released and cleared. The next
                // frame with a mask then repeats the whole setup.
                if (!renderState.initialized && renderState.program != null) {
                    renderState.program.release();
                    renderState.program = null;
                }
            }
            // Texture layout: unit 0 holds the input frame, unit 1 holds the background or,
            // without one, the mask, and unit 2 holds the mask only when a background exists.
            if (renderState.initialized) {
                // Start the GL program
                renderState.program.use();
                //active video texture
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
                GLES20.glUniform1i(renderState.humanSampleHandle, 0);

                //active background texture or mask texture when no background
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                // bgTextureId is -1 either when the caller passed -1 or when useDefaultHead is
                // false.
                GLES20.glBindTexture(
                        GLES20.GL_TEXTURE_2D, bgTextureId == -1 ? maskTextureId : bgTextureId
                );
                GLES20.glUniform1i(renderState.backgroundOrMaskSampleHandle, 1);

                //active mask texture if exist backgound texture
                if (bgTextureId != -1) {
                    // Unit 2 and inputImageTexture3 are set only when a background is bound.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
                    GLES20.glUniform1i(renderState.maskOrEmptySampleHandle, 2);
                }

                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderState.vboIds[0]);
                // Set the position
                GLES20.glVertexAttribPointer(
                        renderState.positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0
                );
                // Positions are read as 3 floats per vertex from offset 0. Texture coordinates
                // start at vertexCount * 12 bytes (3 floats of 4 bytes per vertex), which matches
                // the buffer layout only when vertexCoords holds exactly vertexCount vertices.
                GLES20.glEnableVertexAttribArray(renderState.positionHandle);

                // Set the texture coordinates
                GLES20.glVertexAttribPointer(
                        renderState.texCoordsHandle, 2, GLES20.GL_FLOAT, false, 0, renderState.vertexCount * 12
                );
                GLES20.glEnableVertexAttribArray(renderState.texCoordsHandle);
                // With w = 720, h = 1280, left = 360 and top = 640, params[0] = 360 / 1280 =
                // 0.28125 and params[1] = (720 - 640) / 720 ≈ 0.111. With no head location the
                // centre is (0, 0), which gives 0 and 1.
                renderState.params[0] = 1.0f * left / h;
                renderState.params[1] = 1.0f * (w - top) / w;
                renderState.params[2] = scaleCoordinates;
                // params[3] equals the number of bound texture units: 3 with a background, 2
                // without.
                renderState.params[3] = bgTextureId != -1 ? 3.0f : 2.0f;
                GLES20.glUniform4fv(renderState.paramHandle, 1, renderState.params, 0);

                // Draw up the rect
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                // Release
                GLES20.glDisableVertexAttribArray(renderState.positionHandle);
                GLES20.glDisableVertexAttribArray(renderState.texCoordsHandle);

                // Unbind buffers
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

                // Unbinds each unit bound above; unit 2 is touched only when it was used.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                if (bgTextureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                }
                // Clears the current program after the draw.
                GLES20.glUseProgram(0);
            }
        }
    }

    @Override
    public boolean fillBuffer(
            byte[] input, int width, int height, int orientation, int rotation, int mirror, ByteBuffer buffer
    ) {
        // Writes into the next slot rather than the current one that drawFrame reads, so
        // segmenting a new frame does not overwrite the box being drawn.
        SSZMediaHeadLocation headLocation = headLocations == null ? null : headLocations.getNextHeadLocation();
        // The native segmenter fills buffer and is given headLocation to populate. Its return
        // value is passed back unchanged, and the box below is adjusted whenever it is valid, even
        // if the call returned false.
        boolean ret = SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment()
                .videoHeadSegment(input, width, height, rotation, mirror, buffer, headLocation);
        if (headLocation != null && headLocation.isValid()) {
            int wMask = headLocation.getMaskWidth();
            int hMask = headLocation.getMaskHeight();
            int left = headLocation.getLeft();
            int top = headLocation.getTop();
            int sWidth = headLocation.getWidth();
            int sHeight = headLocation.getHeight();
            int centerX = headLocation.getCenterX();
            int centerY = headLocation.getCenterY();

            // Rotates the box and centre by the frame orientation; after a 90 or 270 rotation the
            // frame is hMask wide. Example for 90 with hMask = 256, top = 40 and sHeight = 60: the
            // new left is 256 - 40 - 60 = 156, the new top is the old left, and width and height
            // swap.
            if (orientation == 90) {
                headLocation.setLeft(hMask - top - sHeight);
                headLocation.setTop(left);
                headLocation.setWidth(sHeight);
                headLocation.setHeight(sWidth);
                headLocation.setCenterX(hMask - centerY);
                headLocation.setCenterY(centerX);
            } else if (orientation == 180) {
                // 180 mirrors both axes inside the mask; width and height keep their values.
                headLocation.setLeft(wMask - left - sWidth);
                headLocation.setTop(hMask - top - sHeight);
                headLocation.setCenterX(wMask - centerX);
                headLocation.setCenterY(hMask - centerY);
            } else if (orientation == 270) {
                // 270 takes two steps. First a rotation swaps width and height and mirrors the
                // vertical axis against wMask. Then the two lines below mirror the horizontal axis
                // against hMask.
                headLocation.setLeft(top);
                headLocation.setTop(wMask - left - sWidth);
                headLocation.setWidth(sHeight);
                headLocation.setHeight(sWidth);
                headLocation.setCenterX(centerY);
                headLocation.setCenterY(wMask - centerX);

                // Second step, using the already rotated values: with hMask = 256, top = 40 and
                // sHeight = 60, left goes from 40 to 256 - 40 - 60 = 156. centerX becomes hMask
                // minus the old centerY.
                headLocation.setLeft(hMask - headLocation.getLeft() - sHeight);
                headLocation.setCenterX(hMask - headLocation.getCenterX());
            } else if (orientation == 360) {
                // 360 only mirrors horizontally within wMask. Any other orientation, such as 0,
                // leaves the box as the segmenter wrote it.
                headLocation.setLeft(wMask - headLocation.getLeft() - sWidth);
                headLocation.setCenterX(wMask - headLocation.getCenterX());
            }
        }
        // The result reflects only the native call, not the orientation adjustment.
        return ret;
    }

}
