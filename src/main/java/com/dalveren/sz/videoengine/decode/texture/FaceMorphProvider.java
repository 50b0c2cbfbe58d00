/*
 * Builds a texture that blends from one face image to another across a clip's time range, using
 * SSZFaceMorphRender. On the first render call with more than one image path, renderFrame decodes
 * the images into inputBitmaps on the calling thread. It then seeds morphBitmaps with the first
 * two images, creates the renderer at the second image's clamped size, and posts a GL-thread
 * callback that renders the first frame. On later calls, updateParams replaces morphBitmaps slots
 * with pixels read back from matching upstream textures and raises morphChanged, so updateMorph
 * rebuilds the renderer before the next frame. applyMorphFrame turns the time into a 0..1
 * progress, asks the renderer for that frame and publishes it through putParam.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediatemplate.SSZFaceMorphRender;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.MediaItem;
import com.dalveren.sz.videoengine.contracts.TextureCallback;
import com.dalveren.videorecorder.videoengine.ClipRule;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FaceMorphProvider extends BaseTextureProvider {
    public static final String TAG = "h";
    public List<String> imagePaths;
    public GlTexture morphTexture;
    public String morphModelPath;


    /**
     * Decoded from imagePaths in list order; entries 0 and 1 are handed to the renderer as the two
     * images to blend.
     */
    public Bitmap[] inputBitmaps;
    /**
     * Always two slots: slot 0 is refilled from the item whose path is config.outputKey and slot 1
     * from config.inputKey, starting as the first two input bitmaps.
     */
    public Bitmap[] morphBitmaps;
    /**
     * As read in applyMorphFrame, entry 0 is a texture id, 1 the width and 2 the height of the
     * rendered frame.
     */
    public int[] morphFrame;

    public TextureCallback morphCallback;
    /**
     * 1000 ms is 1,000,000 microseconds, compared against range start minus current time.
     */
    public final long windowMicros = TimeUnit.MILLISECONDS.toMicros(
        1000L);
    /**
     * Set in the loading branch of renderFrame; that branch also needs inputBitmaps to be null, so
     * after prepareBitmaps it is not entered again.
     */
    public boolean inWindow;
    public int frameCount;
    public SSZFaceMorphRender morphRender;

    public float progress = 0.0f;

    /**
     * Indexes of the items used in the latest in-range updateParams call.
     */
    public Set<Integer> faceIds;
    /**
     * Tags of those items concatenated in map iteration order, e.g. tags "a" then "b" give "ab";
     * previousIds keeps the string from the call before.
     */
    public StringBuilder currentIds;
    public StringBuilder previousIds;
    /**
     * Read by updateMorph and only reset by updateParams, so while true the renderer is rebuilt on
     * every frame.
     */
    public boolean morphChanged = false;

    public FaceMorphProvider(List<String> imagePaths, String morphModelPath, ClipRule config) {
        super(config);
        this.imagePaths = imagePaths;
        this.morphModelPath = morphModelPath;
        this.morphRender = new SSZFaceMorphRender();


        this.faceIds = new HashSet<Integer>();
        this.currentIds = new StringBuilder();
        this.previousIds = new StringBuilder();
    }

    /**
     * Enabling is a no-op returning false; disabling frees the texture, the renderer and every
     * bitmap and returns true, leaving morphRender null.
     */
    @Override
    public boolean setEnabled(boolean enable) {
        if (enable) {
            return false;
        }
        if (null != morphTexture) {
            morphTexture.release();
            morphTexture = null;
        }
        if (null != morphRender) {
            morphRender.release();
            morphRender = null;
        }
        if (null != inputBitmaps) {
            for (Bitmap bitmap:inputBitmaps){
                BitmapLoader.recycleBitmap(bitmap);
            }

            inputBitmaps = null;
        }
        if (null != morphBitmaps) {
         for (Bitmap bitmap:morphBitmaps){
             BitmapLoader.recycleBitmap(bitmap);
         }

            morphBitmaps = null;
        }
        FeatureToggle2.logInfo(TAG, " face morph provider release");
        return true;
    }

    @Override
    public void initParams() {
        if (null == config) {
            return;
        }
        // Without a config the shared state keeps its defaults.
        state.path = config.inputKey;
        state.cached = true;
        state.tag = config.key;
        state.index = config.id;
    }

    @Override
    public void updateParams(Map<String, MediaItem> items, long timeUs, TimeRange timeRange) {
        // Outside the time range nothing is reset, so morphChanged and the id strings keep their
        // previous values.
        if (items != null && timeRange != null && timeRange.contains(timeUs)) {
            boolean hasFace = false;

            // Cleared on each call so the comparison below sees only this call's items.
            this.faceIds.clear();
            this.currentIds.delete(0, currentIds.length());
            for (Map.Entry<String, MediaItem> entry : items.entrySet()) {
                boolean isUsed = false;
                // Entries are skipped when config does not match their key or when their tag
                // equals their path.
                if (null == config || null == entry || null == entry.getValue() ||
                    !config.matchesKey(entry.getKey()) ||
                    entry.getValue().tag.equals(entry.getValue().path)) {
                    continue;
                }

                MediaItem item = entry.getValue();
                // The item's path must also match config and the item must hold data before any
                // bitmap work is done.
                if (item == null || !config.matchesKey(item.path) || !item.hasData()) {
                    isUsed = false;
                } else if (null == morphBitmaps) {
                    isUsed = false;
                } else {
                    // Path config.inputKey fills slot 1 and config.outputKey fills slot 0; any
                    // other path leaves -1 and the entry counts as unused.
                    int index = -1;
                    if (null != config) {
                        if (config.inputKey.equals(item.path)) {
                            index = 1;
                        } else if (config.outputKey.equals(item.path)) {
                            index = 0;
                        }
                    }
                    if (-1 == index) {
                        isUsed = false;
                    } else if (index < morphBitmaps.length) {
                        // The old slot bitmap is recycled before the readback, so a null texture
                        // leaves the slot holding whatever cropToRatio returns for a null bitmap.
                        BitmapLoader.recycleBitmap(morphBitmaps[index]);
                        Bitmap bitmap = null;
                        if (item.hasData()) {
                            // Both branches read the GL texture back the same way; the uncached
                            // one also logs the texture id.
                            if (item.cached) {
                                GlTexture texture = item.texture;
                                if (null != texture) {
                                    bitmap = ChatNetworkUtils.textureToBitmap(null, texture.textureId, texture.width, texture.height,
                                        GLES20.GL_TEXTURE_2D, false);
                                }
                            } else {
                                GlTexture texture = item.texture;

                                if (null != texture) {
                                    FeatureToggle2.log(TAG, " genMorphBmp tex id = " + texture.textureId);
                                    bitmap = ChatNetworkUtils.textureToBitmap(null, texture.textureId, texture.width, texture.height,
                                        GLES20.GL_TEXTURE_2D, false);
                                }
                            }
                        }

                        // Cropped to 9:16, the same ratio prepareBitmaps uses for the input
                        // images.
                        morphBitmaps[index] = BitmapLoader.cropToRatio(bitmap, 9,
                            16, true);
                        isUsed = true;
                    } else {
                        isUsed = false;
                    }
                }
                if (isUsed) {
                    // Only entries that actually replaced a slot contribute an index and a tag.
                    this.faceIds.add(entry.getValue().index);
                    this.currentIds.append(entry.getValue().tag);
                }
                if (!hasFace) {
                    hasFace = isUsed;
                }
            }
            //是否存在 id 不为 7 的人脸
            boolean hasOtherFace = false;
            if (this.faceIds != null){
                for (int faceid : this.faceIds) {
                    if (faceid != 7){
                        hasOtherFace = true;
                        break;
                    }
                }
            }
            //判断id是否变化
            boolean faceChanged = this.currentIds.toString().equals(this.previousIds.toString()) ? false : true;
            // morphChanged stays false only when no used index differs from 7 and the tag string
            // matches the previous call: previous "ab", current "ab", indexes {7} gives false,
            // while indexes {7, 3} or current "b" gives true.
            if (!hasOtherFace && !faceChanged) {
                morphChanged = false;
            } else {
                morphChanged = true;
            }
            // Saved so the next in-range call can detect a change in the tags.
            previousIds.replace(0, previousIds.length(),this.currentIds.toString());
        }
    }

    @Override
    public void renderFrame(final RenderContext renderContext, final TimeRange timeRange,
        final long timeUs, int slot,
        SSZMediaRenderer pipeline, boolean cached) {
        // The loading branch runs once, when more than one image path exists. For range start
        // 5,000,000 and time 4,500,000, inWindow becomes 500,000 < 1,000,000, which is true.
        if (imagePaths != null && imagePaths.size() > 1 && !inWindow && inputBitmaps == null) {
            inWindow = (timeRange.startTime - timeUs) < windowMicros;
            morphFrame = new int[4];

            // Decoding and renderer creation happen here under the imagePaths lock; only the
            // texture work in the callback is moved to the GL thread.
            synchronized (imagePaths) {
                prepareBitmaps(renderContext);
                morphCallback = new TextureCallback() {
                    @Override
                    public void bindTexture(RenderContext context, SSZMediaRenderer pipeline) {
                        // On the GL thread the first two input images are loaded, the renderer is
                        // rebuilt if updateParams flagged a change, and the frame for the timeUs
                        // captured at scheduling time is published.
                        morphRender.setMorphImgRes(inputBitmaps[0], inputBitmaps[1]);
                        updateMorph();
                        applyMorphFrame(timeUs, timeRange);

                    }
                };
                renderContext.runOnGlThread(morphCallback);
            }
        } else if (timeRange.contains(timeUs) && pipeline != null && morphRender.isInit()) {

            updateMorph();
            applyMorphFrame(timeUs, timeRange);
        } else {
            // Out of range or not yet ready, a null texture is published.
            sendResult(null, null);
        }
    }

    /**
     * The buffer field is always cleared; only the texture is passed on through putParam.
     */
    public final void sendResult(ByteBuffer outBuffer, GlTexture outTexture) {
        state.buffer = null;
        state.texture = outTexture;
        putParam(state);
    }

    /**
     * 加载输入图片列表
     */
    public final void prepareBitmaps(RenderContext renderContext) {
        // Decode size is max(1440, min(displaySize / 2, cap)), where cap is 2048 at 450 dpi or
        // more and 1440 otherwise. For 480 dpi and displaySize 3200 this gives max(1440, min(1600,
        // 2048)) = 1600; below 450 dpi it is always 1440.
        int length = imagePaths.size();
        inputBitmaps = new Bitmap[length];
        boolean isHigh = renderContext.densityDpi >= 450;

        int bitmapSize = (isHigh) ? 2048 : 1440;

        int screenSize = Math.min(renderContext.displaySize / 2, bitmapSize);

        int maxSize = Math.max(1440, screenSize);

        for (int i = 0; i < length; ++i) {
            Bitmap bitmap = BitmapLoader.normalizeBitmap(BitmapLoader.cropToRatio(BitmapLoader.decodeBitmap(imagePaths.get(i), maxSize),
                9, 16, true));
            inputBitmaps[i] = bitmap;
        }
        // At most two images are copied into the morph slots; any further paths are decoded but
        // never used.
        int maxLenth = inputBitmaps.length >= 2 ? 2 : inputBitmaps.length;
        morphBitmaps = new Bitmap[2];

        for (int i = 0; i < maxLenth; i++) {
            morphBitmaps[i] = inputBitmaps[i];
        }
        if (!morphRender.isInit()) {

            // Reads inputBitmaps[1], which exists because renderFrame only loads when there are at
            // least two paths.
            int[] dstRes = fitSize(inputBitmaps[1].getWidth(), inputBitmaps[1].getHeight());
            morphRender.morphCreate(dstRes[0], dstRes[1], morphModelPath);
        }

    }

    /**
     * Recreates the renderer at slot 1's clamped size, then reloads both slots; nothing happens
     * unless updateParams set morphChanged.
     */
    public final void updateMorph() {
        if (null != morphBitmaps && morphChanged) {

            int[] dstRes = fitSize(morphBitmaps[1].getWidth(), morphBitmaps[1].getHeight());
            morphRender.morphCreate(dstRes[0], dstRes[1], morphModelPath);
            boolean ret = morphRender.setMorphImgRes(morphBitmaps[0], morphBitmaps[1]);
            FeatureToggle2.log(TAG, " morphUpdateRes upd morph ret = " + ret);
        }


    }

    public final void applyMorphFrame(long timeUs, TimeRange timeRange) {
        // Progress is elapsed over total: range 2,000,000 to 4,000,000 at time 3,000,000 gives
        // 1,000,000 / 2,000,000 = 0.5.
        long totalUs = timeRange.endTime - timeRange.startTime;
        long currUs = timeUs - timeRange.startTime;
        float progress = (float) currUs / (float) totalUs;
        this.progress = progress;
        morphFrame = morphRender.getFrame(progress);
        if (morphFrame != null) {
            // The same GlTexture object is reused and only its id and size are updated for each
            // frame.
            if (morphTexture == null) {
                morphTexture = new GlTexture(morphFrame[0], 1);
            } else {
                morphTexture.textureId = morphFrame[0];
            }
            morphTexture.setSize(morphFrame[1], morphFrame[2], 0);
            sendResult(null, morphTexture);
        } else {
            sendResult(null, null);
        }
    }


    /**
     * 根据分辨率缩小bitmap尺寸,不能大于分辨率
     */
    public final int[] fitSize(int srcWidth, int srcHeight) {
        int dstWidth = srcWidth;
        int dstHeight = srcHeight;
        if (dstWidth > 720) {
            dstWidth = 720;
        }
        if (dstHeight > 1280) {
            dstHeight = 1280;
        }
        return new int[]{dstWidth, dstHeight};
    }
}
