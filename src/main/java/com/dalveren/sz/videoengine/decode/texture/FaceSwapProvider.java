/*
 * Produces a face-swapped texture using a renderer taken with
 * SSZFaceSwapRender.getInstance().use() and returned with unUse() when disabled. The first
 * renderFrame call at or after the range start sets the renderer's template and model paths and
 * decodes the face image. If paramMap has an item at config.outputKey, that call swaps on the
 * upstream frame through updateParams; otherwise it swaps on the face bitmap itself. It then
 * publishes outputTexture. Later per-frame updateParams calls read the upstream texture's pixels
 * and run the swap again. updateTexture creates the GL texture from the first result and
 * re-uploads into it afterwards, so these calls need the GL context current.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.base.SSZMediaFaceSwapOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediatemplate.SSZFaceSwapRender;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FaceSwapProvider extends BaseTextureProvider {
    public static final String TAG = "g";

    public SSZFaceSwapRender faceSwapRender;

    public GlTexture outputTexture;
    public String imagePath;
    public String modelPath;
    public String templatePath;

    /**
     * Size of faceBitmap, passed with it to faceSwapProcessBitmap.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public Bitmap faceBitmap;

    /**
     * Reused for every swap call; its data is a native address, and zero data or size means no
     * result was produced.
     */
    public SSZMediaFaceSwapOutputInfo outputInfo;

    public final long windowMicros = TimeUnit.MILLISECONDS.toMicros(1000L);
    /**
     * Because renderFrame returns early before the range start, startTime - timeUs is at most zero
     * when this is set, so it always becomes true and the initial load runs only once.
     */
    public boolean inTimeWindow;

    public int textureId;

    public FaceSwapProvider(String imagePath, String modelPath, String templatePath, ClipRule config) {
        super(config);
        this.imagePath = imagePath;
        this.modelPath = modelPath;
        this.templatePath = templatePath;
        this.outputInfo = new SSZMediaFaceSwapOutputInfo();
        this.faceSwapRender = SSZFaceSwapRender.getInstance().use();
    }

    /**
     * Enabling is a no-op returning false; disabling frees outputTexture and hands the renderer
     * back, returning true.
     */
    @Override
    public boolean setEnabled(boolean enable) {
            if (enable) {
                return false;
            }
            if (null != outputTexture) {
                outputTexture.release();
                outputTexture = null;
            }
            if (null != faceSwapRender) {
                faceSwapRender.unUse();
                faceSwapRender = null;
            }
            FeatureToggle2.logInfo(TAG, " face swap provider release");
            return true;
    }

    @Override
    public void initParams() {
        if (null == config) {
            return;
        }
        state.path = config.inputKey;
        state.buffer = null;
        // Unlike the morph provider, this output is marked as not cached.
        state.cached = false;
        state.tag = config.key;
        state.index = config.id;
    }

    @Override
    public void updateParams(Map<String, MediaItem> map, long timeUs, TimeRange timeRange) {
        // Nothing is processed outside the time range or without a map.
        if (null == timeRange || !timeRange.contains(timeUs) || null == map) {
            return;
        }

        for (Map.Entry<String, MediaItem> entry : map.entrySet()) {

            MediaItem inputItem = entry.getValue();

                // Entries are scanned in map iteration order, and each qualifying one overwrites
                // the output texture.
                if (null != config){

            // Only an item whose path equals config.outputKey, whose tag differs from its
            // path, and that has data is swapped.
            if (inputItem != null && !TextUtils.isEmpty(config.outputKey)
                    && config.outputKey.equals(inputItem.path)
                    && !inputItem.tag.equals(inputItem.path)
                    && inputItem.hasData()){

                        // RGBA needs 4 bytes per pixel, so a 720x1280 texture needs 3,686,400
                        // bytes.
                        int bitmapWidth = 0;
                        int bitmapHeight = 0;
                        ByteBuffer bitmap = null;
                        GlTexture texture = inputItem.texture;
                        if (texture != null) {
                            bitmapWidth = texture.width;
                            bitmapHeight = texture.height;
                            bitmap =
                                    ByteBuffer.allocateDirect(bitmapWidth * bitmapHeight * 4).order(ByteOrder.nativeOrder());
                            int textureId = inputItem.texture.textureId;
                            ChatNetworkUtils.readFramebufferPixels(textureId, bitmapWidth, bitmapHeight, GLES20.GL_TEXTURE_2D, bitmap);
                        }

                        Object oData = bitmap;
                        if (null != oData && null != faceSwapRender) {
                            //byte转java byte[]

                            byte[] data = ((ByteBuffer) oData).array();

                            // Zeroing data and size first lets updateTexture tell whether this
                            // call produced output.
                            outputInfo.setData(0);
                            outputInfo.setSize(0);
                            faceSwapRender.faceSwapProcess(
                                    data,
                                    (int) bitmapWidth, (int) bitmapHeight,
                                    0, 1, outputInfo);

                            updateTexture(outputInfo);
                        }

                    }
                    }
        }
    }

    @Override
    public void renderFrame(RenderContext context, TimeRange timeRange, long timeUs, int slot, SSZMediaRenderer pipeline, boolean cached) {
        // Before the range start nothing is published, not even a null texture.
        if (timeRange.startTime > timeUs) {
            return;
        }
        if (!TextUtils.isEmpty(this.imagePath) && !inTimeWindow) {

            inTimeWindow = (timeRange.startTime - timeUs) < windowMicros;
            synchronized (this.imagePath) {

                updateBitmap(context);

                // Uses the upstream frame when paramMap already holds an item at config.outputKey,
                // and otherwise the still face image.
                if (hasMatchingEntry()) {
                    FeatureToggle2.logInfo(TAG, " face swap use update");
                    updateParams(paramMap, timeUs, timeRange);
                } else {
                    FeatureToggle2.logInfo(TAG, " face swap use init");
                    outputInfo.setData(0);
                    outputInfo.setSize(0);

                    faceSwapRender.faceSwapProcessBitmap(faceBitmap,
                            bitmapWidth, bitmapHeight,
                            0, 1, outputInfo);
                    updateTexture(outputInfo);

                }

                // Published at once; if the swap produced no output, outputTexture may still be
                // null here.
                sendResult(outputTexture, null);
            }

            return;

        } else if (null == pipeline || !faceSwapRender.isInit()) {

            return;

        } else if (timeRange.contains(timeUs)) {
            sendResult(outputTexture, null);

        } else {
            sendResult(null, null);

        }
    }

    /**
     * The buffer is always cleared; only the texture is passed on through putParam.
     */
    public final void sendResult(GlTexture outTexture, ByteBuffer outBuffer) {
        state.texture = outTexture;
        state.buffer = null;

        putParam(state);
    }

    /**
     * Looser than the filter in updateParams: it ignores tag and data, so it can return true for
     * an item that updateParams then skips.
     */
    public final boolean hasMatchingEntry() {

        if (null == paramMap || 0 == paramMap.size()) {
            return false;
        }
        Collection<MediaItem> values = paramMap.values();

        for (MediaItem inputItem : values) {
            if (null != inputItem && !TextUtils.isEmpty(inputItem.path)
                    && (null != config) && !TextUtils.isEmpty(config.outputKey)
                    && config.outputKey.equals(inputItem.path)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Template and model paths are only set while the renderer is not initialised, and only when
     * both are non-empty.
     */
    public final void updateBitmap(RenderContext context) {
        if (!TextUtils.isEmpty(templatePath) &&
                !TextUtils.isEmpty(modelPath)) {
            if (!faceSwapRender.isInit()) {
                faceSwapRender.setTemplatePath(templatePath);
                faceSwapRender.setModelPath(modelPath);
            }
            if (faceSwapRender.isInit()) {

            } else {

            }
        }
        boolean isHigh = context.densityDpi >= 450;
        // Same size rule as the morph provider: 480 dpi with displaySize 3200 gives max(1440,
        // min(1600, 2048)) = 1600.
        int bitmapSize = (isHigh) ? 2048 : 1440;

        int width = Math.min(context.displaySize / 2, bitmapSize);
        int destSize = Math.max(1440, width);

        Bitmap bitmap_1 = BitmapLoader.decodeBitmap(imagePath, destSize);
        Bitmap bitmap_2 = BitmapLoader.normalizeBitmap(bitmap_1);
        faceBitmap = bitmap_2;
        // If decoding fails, faceBitmap is null and the width and height keep their previous
        // values.
        if (null != faceBitmap) {
            bitmapWidth = faceBitmap.getWidth();
            bitmapHeight = faceBitmap.getHeight();
        }

    }


    /**
     * Creates the texture from the first result at that result's size. Later results are uploaded
     * using outputTexture's stored width and height, so they are assumed to keep the first size.
     */
    public final void updateTexture(SSZMediaFaceSwapOutputInfo faceSwapOutputInfo) {
        if (null == faceSwapOutputInfo || 0 == faceSwapOutputInfo.getData() || 0 == faceSwapOutputInfo.getSize()) {
            FeatureToggle2.logWarn(TAG, " updTex faceSwapOutputInfo null");
            return;
        }
        if (null == outputTexture) {
            long data = faceSwapOutputInfo.getData();
            int width = faceSwapOutputInfo.getWidth();
            int height = faceSwapOutputInfo.getHeight();
            int size = faceSwapOutputInfo.getSize();
            int tmpTextureId = (data == 0) ? -1 : ChatbotUtils.createTexture2D();

            if (data != 0) {

                SSZMediaNativeUtils.glTexImage2DAddress(GLES20.GL_TEXTURE_2D, 0,
                        GLES20.GL_RGBA,
                        width, height,
                        0,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, data,size);
                // Unbinds after the upload so later GL code does not write into this texture.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            outputTexture = new GlTexture(tmpTextureId, 1);
            outputTexture.setSize(faceSwapOutputInfo.getWidth(),faceSwapOutputInfo.getHeight(),0);

        } else {

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture.textureId);

            SSZMediaNativeUtils.glTexImage2DAddress(GLES20.GL_TEXTURE_2D, 0,
                    GLES20.GL_RGBA,
                    outputTexture.width,outputTexture.height,
                    0,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, faceSwapOutputInfo.getData(),faceSwapOutputInfo.getSize());
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        }

    }
}
