/*
 * Wraps one native clip through a long handle: constructors create it from a path, tag it with a
 * clip type and open its media stream, and every getter and setter forwards to a private native
 * method with that handle. A handle of 0 means no native clip exists, and each public method then
 * skips the native call and returns a fixed default instead. finalize frees the handle and zeroes
 * it. Getters for parameters, ranges and transforms hand back the objects the native side returns,
 * while getFrame refills one RectF owned by the clip.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.RectF;

import com.dalveren.sz.sargeras.SargerasInitializer;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class SSPEditorClip {
    public static final int SSP_EDITOR_CLIP_TYPE_UNKNOWN = -1;   // 无类型
    public static final int SSP_EDITOR_CLIP_TYPE_MEDIA = 0;  // 视频片段
    public static final int SSP_EDITOR_CLIP_TYPE_STICKER = 1;    // 贴纸
    public static final int SSP_EDITOR_CLIP_TYPE_TEXT = 2;    // 文字
    public static final int SSP_EDITOR_CLIP_TYPE_PIP = 3;    // 画中画
    public static final int SSP_EDITOR_CLIP_TYPE_AUDIO = 4;  // 音频
    public static final int SSP_EDITOR_CLIP_TYPE_COMP = 5;   // 特效

    public static final int SSP_EDITOR_EFFECT_TYPE_UNKNOWN = -1;   // 无类型
    public static final int SSP_EDITOR_EFFECT_TYPE_AE_Template = 0;   // ae模板
    public static final int SSP_EDITOR_EFFECT_TYPE_AE_EFFECT = 1;   // af特效


    public static final int SSP_EDITOR_RENDER_MODE_DEFAULT = 0;                  // 默认
    /**
     * The modes after DEFAULT double each time: FULL is 0+1 = 1, FIT 1<<1 = 2, FILL 2<<1 = 4,
     * KEEP_SCALE 4<<1 = 8, so the non-default modes occupy distinct bits.
     */
    public static final int SSP_EDITOR_RENDER_MODE_FULL = SSP_EDITOR_RENDER_MODE_DEFAULT + 1;  // 最短边缩放铺满画面
    public static final int SSP_EDITOR_RENDER_MODE_FIT = SSP_EDITOR_RENDER_MODE_FULL << 1;  // 适应画面
    public static final int SSP_EDITOR_RENDER_MODE_FILL = SSP_EDITOR_RENDER_MODE_FIT << 1;  // 缩放铺满画面
    public static final int SSP_EDITOR_RENDER_MODE_KEEP_SCALE = SSP_EDITOR_RENDER_MODE_FILL << 1;  // 等比缩放

    private static final String TAG = "SSPEditorClip";

    /**
     * Reused by every getFrame call, which fills it in place and returns this same instance; a
     * caller that edits or keeps it sees later calls overwrite it, and with no handle it keeps its
     * last contents, all zeros at first.
     */
    private final RectF mRect = new RectF();

    /**
     * Owned native clip handle; 0 stands for no clip and is the value every method checks before
     * going native.
     */
    private long mNativeClip = 0;

    /**
     * Adopts an existing handle without creating one or opening its stream; since finalize deletes
     * whatever handle it holds, this wrapper then owns it.
     */
    private SSPEditorClip(long nativeClip) {
        SargerasInitializer.register();
        mNativeClip = nativeClip;
    }

    /**
     * SargerasInitializer.register runs before any native call. If creation returns 0, the type is
     * not set and openMediaStream does nothing, leaving an inert clip.
     */
    public SSPEditorClip(String path, int clipType) {
        SargerasInitializer.register();
        mNativeClip = createNativeClip(path);
        if (mNativeClip != 0) {
            setNativeType(mNativeClip, clipType);
        }
        openMediaStream();
    }

    /**
     * When SSPEditorConfig.getEnableMmcAeEffect is false this returns after logging, before any
     * native call, so the clip keeps handle 0 and getType yields -1. The flag is read only here,
     * so changing it later does not affect clips already built.
     */
    public SSPEditorClip(String path, int clipType, int effectType) {
        SargerasInitializer.register();
        if (!SSPEditorConfig.getEnableMmcAeEffect()) {
            SSPEditorLogger.e(TAG, "SSPEditorConfig.getEnableMmcAeEffect = false");
            return;
        }
        mNativeClip = createNativeCompClip(path, effectType);
        if (mNativeClip != 0) {
            setNativeType(mNativeClip, clipType);
        }
        openMediaStream();
    }

    /**
     * Calls super.finalize before freeing; zeroing the handle afterwards keeps a repeated call
     * from deleting the same native clip twice and turns every other method into its no-handle
     * default.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (mNativeClip != 0) {
            deleteNativeClip(mNativeClip);
            mNativeClip = 0;
        }
    }


    /**
     * A default SSPEditorAudioParameter, type ORIGINAL, effect NONE, volume 1.0, is built first
     * and replaced by the native result only when a handle exists.
     */
    public SSPEditorAudioParameter getAudioParameter() {
        SSPEditorAudioParameter audioParam = new SSPEditorAudioParameter();
        if (mNativeClip != 0) {
            audioParam = getNativeAudioParameter(mNativeClip);
        }
        return audioParam;
    }

    /**
     * Without a handle this yields the default box, 0.25 to 0.75 on each edge pair.
     */
    public SSPEditorClipBoxInfo getBoxInfo() {
        SSPEditorClipBoxInfo info = new SSPEditorClipBoxInfo();
        if (mNativeClip != 0) {
            info = getNativeBoxInfo(mNativeClip);
        }
        return info;
    }

    /**
     * -1 marks a missing native clip; a real id comes from the native side.
     */
    public long getClipId() {
        if (mNativeClip != 0) {
            return getNativeId(mNativeClip);
        }
        return -1;
    }

    public SSPEditorTimeRange getClipRange() {
        if (mNativeClip != 0) {
            return getNativeClipRange(mNativeClip);
        }
        return new SSPEditorTimeRange();
    }


    public SSPEditorTimeRange getDisplayRange() {
        if (mNativeClip != 0) {
            return getNativeDisplayRange(mNativeClip);
        }
        return new SSPEditorTimeRange();
    }


    /**
     * -1 here equals SSP_EDITOR_EFFECT_TYPE_UNKNOWN.
     */
    public int getEffectType() {
        if (mNativeClip != 0) {
            return getNativeEffectType(mNativeClip);
        }
        return -1;
    }


    public RectF getFrame() {
        if (mNativeClip != 0) {
            getNativeRectF(mNativeClip, this.mRect);
        }
        return this.mRect;
    }

    public boolean getHidden() {
        boolean isHidden = false;
        if (mNativeClip != 0) {
            isHidden = getNativeHidden(mNativeClip);
        }
        return isHidden;
    }


    /**
     * Returns null with no handle, unlike the parameter getters, which fall back to fresh default
     * objects.
     */
    public SSPEditorMediaStream getMediaStream() {
        SSPEditorMediaStream mediaStream = null;
        if (mNativeClip != 0) {
            mediaStream = getNativeMediaStream(mNativeClip);
        }
        return mediaStream;
    }

    public long getNativeClip() {
        return mNativeClip;
    }

    public String getPath() {
        String path = null;
        if (mNativeClip != 0) {
            path = getNativePath(mNativeClip);
        }
        return path;
    }


    /**
     * 0 with no handle equals SSP_EDITOR_RENDER_MODE_DEFAULT.
     */
    public int getRenderMode() {
        int mode = 0;
        if (mNativeClip != 0) {
            mode = getNativeRenderMode(mNativeClip);
        }
        return mode;
    }


    public int getRepeat() {
        int repeatCount = 0;
        if (mNativeClip != 0) {
            repeatCount = getNativeRepeat(mNativeClip);
        }
        return repeatCount;
    }

    public SSPEditorStickerParameter getStickerParameter() {
        SSPEditorStickerParameter sticker = new SSPEditorStickerParameter();
        if (mNativeClip != 0) {
            sticker = getNativeStickerParameter(mNativeClip);
        }
        return sticker;
    }


    public String getTag() {
        String tag = null;
        if (mNativeClip != 0) {
            tag = getNativeTag(mNativeClip);
        }
        return tag;
    }


    public SSPEditorTextParameter getTextParameter() {
        SSPEditorTextParameter text = new SSPEditorTextParameter();
        if (mNativeClip != 0) {
            text = getNativeTextParameter(mNativeClip);
        }
        return text;
    }


    public SSPEditorTransform getTransform() {
        SSPEditorTransform transform = new SSPEditorTransform();
        if (mNativeClip != 0) {
            transform = getNativeTransform(mNativeClip);
        }
        return transform;
    }


    /**
     * -1 with no handle equals SSP_EDITOR_CLIP_TYPE_UNKNOWN; setType can change the type passed at
     * construction.
     */
    public int getType() {
        int type = -1;
        if (mNativeClip != 0) {
            type = getNativeType(mNativeClip);
        }
        return type;
    }


    public int getZOrder() {
        int zOrder = 0;
        if (mNativeClip != 0) {
            zOrder = getNativeZOrder(mNativeClip);
        }
        return zOrder;
    }


    /**
     * Also called by both path constructors and by setPath.
     */
    public void openMediaStream() {
        if (mNativeClip != 0) {
            openNativeMediaStream(mNativeClip);
        }
    }


    /**
     * Setters write through to the native clip and silently drop the value when there is no
     * handle.
     */
    public void setAudioParameter(SSPEditorAudioParameter audioParam) {
        if (mNativeClip != 0) {
            setNativeAudioParameter(mNativeClip, audioParam);
        }
    }


    public void setClipRange(SSPEditorTimeRange clipRange) {
        if (mNativeClip != 0) {
            setNativeClipRange(mNativeClip, clipRange);
        }
    }


    public void setDisplayRange(SSPEditorTimeRange displayTimeRange) {
        if (mNativeClip != 0) {
            setNativeDisplayRange(mNativeClip, displayTimeRange);
        }
    }

    public void setHidden(boolean isHidden) {
        if (mNativeClip != 0) {
            setNativeHidden(mNativeClip, isHidden);
        }
    }


    /**
     * Reopens the media stream after storing the new path; the call outside the if does nothing
     * with no handle, since openMediaStream checks the handle too.
     */
    public void setPath(String path) {
        if (mNativeClip != 0) {
            setNativePath(mNativeClip, path);
        }
        openMediaStream();
    }


    public void setRenderMode(int renderMode) {
        if (mNativeClip != 0) {
            setNativeRenderMode(mNativeClip, renderMode);
        }
    }


    public void setRepeat(int count) {
        if (mNativeClip != 0) {
            setNativeRepeat(mNativeClip, count);
        }
    }


    public void setStickerParameter(SSPEditorStickerParameter stickerParam) {
        if (mNativeClip != 0) {
            setNativeStickerParameter(mNativeClip, stickerParam);
        }
    }


    public void setTag(String tag) {
        if (mNativeClip != 0) {
            setNativeTag(mNativeClip, tag);
        }
    }


    public void setTextParameter(SSPEditorTextParameter param) {
        if (mNativeClip != 0) {
            setNativeTextParameter(mNativeClip, param);
        }
    }


    public void setTransform(SSPEditorTransform transform) {
        if (mNativeClip != 0) {
            setNativeTransform(mNativeClip, transform);
        }
    }

    public void setType(int type) {
        if (mNativeClip != 0) {
            setNativeType(mNativeClip, type);
        }
    }


    public void setZOrder(int zOrder) {
        if (mNativeClip != 0) {
            setNativeZOrder(mNativeClip, zOrder);
        }
    }


    /**
     * Apart from the two creators, which return a new handle, each native method takes the handle
     * first, and the public methods above pass it only when it is non-zero.
     */
    private native long createNativeCompClip(String path, int effectType);

    private native long createNativeClip(String path);

    private native void deleteNativeClip(long nativeClip);

    private native SSPEditorAudioParameter getNativeAudioParameter(long nativeClip);

    private native SSPEditorClipBoxInfo getNativeBoxInfo(long nativeClip);

    private native SSPEditorTimeRange getNativeClipRange(long nativeClip);

    private native SSPEditorTimeRange getNativeDisplayRange(long nativeClip);

    private native int getNativeEffectType(long nativeClip);

    private native boolean getNativeHidden(long nativeClip);

    private native long getNativeId(long nativeClip);

    private native SSPEditorMediaStream getNativeMediaStream(long nativeClip);

    private native String getNativePath(long nativeClip);

    private native void getNativeRectF(long nativeClip, RectF rect);

    private native int getNativeRenderMode(long nativeClip);

    private native int getNativeRepeat(long nativeClip);

    private native SSPEditorStickerParameter getNativeStickerParameter(long nativeClip);

    private native String getNativeTag(long nativeClip);

    private native SSPEditorTextParameter getNativeTextParameter(long nativeClip);

    private native SSPEditorTransform getNativeTransform(long nativeClip);

    private native int getNativeType(long nativeClip);

    private native int getNativeZOrder(long nativeClip);

    private native void openNativeMediaStream(long nativeClip);

    private native void setNativeAudioParameter(long nativeClip, SSPEditorAudioParameter audioParam);

    private native void setNativeClipRange(long nativeClip, SSPEditorTimeRange clipInfo);

    private native void setNativeDisplayRange(long nativeClip, SSPEditorTimeRange displayRange);

    private native void setNativeHidden(long nativeClip, boolean isHidden);

    private native void setNativePath(long nativeClip, String path);

    private native void setNativeRenderMode(long nativeClip, int renderMode);

    private native void setNativeRepeat(long nativeClip, int count);

    private native void setNativeStickerParameter(long nativeClip, SSPEditorStickerParameter stickerParam);

    private native void setNativeTag(long nativeClip, String tag);

    private native void setNativeTextParameter(long nativeClip, SSPEditorTextParameter stickerParam);

    private native void setNativeTransform(long nativeClip, SSPEditorTransform transform);

    private native void setNativeType(long nativeClip, int type);

    private native void setNativeZOrder(long nativeClip, int zOrder);
}
