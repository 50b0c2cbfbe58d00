/*
 * Picks between a hardware SurfaceDecoder and a software SoftwareDecoder for one source, and
 * forwards frame calls to whichever one started. init prefers software when the config asks for
 * it, the codec blacklist matches, or softDecoding is set; otherwise it tries hardware first. If
 * the preferred kind fails to start, init tries the other kind. refreshFrame flips the preference
 * and reinitialises, so a decoder that fails during an update can be swapped while running.
 * Forwarding calls do nothing while no delegate is set.
 */
package com.dalveren.sz.videoengine.decode;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameDecoder;

public class FallbackDecoder implements FrameDecoder {

    public final RenderContext context;
    public final SourceConfig config;
    public final GlTexture texture;
    /**
     * True while the software decoder is in use, or when init should try it first. Each successful
     * init call sets it, and refreshFrame flips it.
     */
    public boolean softDecoding;
    /**
     * The decoder that started. It is null before init, after release, or when both kinds failed
     * to start.
     */
    public FrameDecoder delegate;

    public FallbackDecoder(RenderContext context, SourceConfig config, GlTexture texture) {
        this.context = context;
        this.config = config;
        this.texture = texture;
        this.softDecoding = false;
    }

    @Override
    public void updateFrame(long timeStampUs) {
        if (delegate != null) {
            delegate.updateFrame(timeStampUs);
        }
    }

    @Override
    public void refreshFrame(long timeStampUs) {
        // Try again with the other decoder type.
        release();
        // Flipping the flag before init makes init try the other kind first. Example: a failing
        // hardware delegate sets this to true, so initSoftDecoder runs, and hardware is tried
        // again only if software fails.
        softDecoding = !softDecoding;
        init();
        if (delegate != null) {
            delegate.updateFrame(timeStampUs);
        }
    }

    @Override
    public boolean isFrameReady(long timeStampUs) {
        // Returns false when there is no delegate.
        return delegate != null && delegate.isFrameReady(timeStampUs);
    }

    public final boolean initSoftDecoder() {
        // Releases any current delegate first so only one decoder is held. If the new one fails to
        // start, delegate stays null.
        release();
        FrameDecoder ffmpeg = new SoftwareDecoder(context, config, texture);
        if (ffmpeg.init()) {
            // success
            String info = "Video Decode: Video Deocoder--> SoftDecode";
            FeatureToggle2.logInfo("BlackList", info);
            FeatureToggle2.logInfo("VIVIEN", "ffmpegDecoder setUp Ok");
            delegate = ffmpeg;
            softDecoding = true;
            return true;
        } else {
            FeatureToggle2.logInfo("VIVIEN", "ffmpegDecoder setUp failed");
        }
        return false;
    }

    @Override
    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    public final boolean initHardwareDecoder() {
        release();
        FrameDecoder mediacodec = new SurfaceDecoder(context, config, texture);
        if (mediacodec.init()) {
            //success
            String info = "Video Decode: Video Deocoder--> HardWareDecode";
            FeatureToggle2.logInfo("BlackList", info);
            FeatureToggle2.logInfo("VIVIEN", "mediacodecDecoder setUp Ok");
            delegate = mediacodec;
            softDecoding = false;
            return true;
        } else {
            FeatureToggle2.logInfo("VIVIEN", "mediacodecDecoder setUp failed");
        }
        return false;
    }

    @Override
    public boolean init() {
        // Example: with useSoftDecode false, no blacklist match and softDecoding false, hardware
        // is tried first. If hardware fails, software is tried and its result is returned.
        if (config.useSoftDecode || CodecBlacklist.isBlacklisted() || softDecoding) {
            // soft blacklist or soft decode enabled
            if (!initSoftDecoder()) {
                return initHardwareDecoder();
            }
        } else if (!initHardwareDecoder()) {
            return initSoftDecoder();
        }
        // Reached only when the first choice started successfully.
        return true;
    }

    @Override
    public void release() {
        // An exception from the delegate's release is printed and swallowed. In that case the null
        // assignment is skipped and the delegate stays set.
        try {
            if (delegate != null) {
                delegate.release();
                delegate = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(long timeStampUs) {
        if (delegate != null) {
            delegate.seekTo(timeStampUs);
        }
    }
}
