/*
 * Decodes a video clip into an external GL texture while the timeline is inside the clip's window.
 * canExport lazily creates the metadata loader's texture and decoder, optionally on a dedicated
 * handler thread. writeFrame and getFrameTime start that setup up to a second early, push decoded
 * frames or seeks while inside the window, and release the texture and decoder through
 * setAudioEnabled once outside it. setTrim moves either the layer bounds (rate 1) or the timeline
 * window, source start and mode (rate 2).
 */
package com.dalveren.sz.videoengine.behaviurs;

import android.os.HandlerThread;

import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EngineUtils;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.decode.DecoderHandler;
import com.dalveren.sz.videoengine.decode.FallbackDecoder;
import com.dalveren.sz.videoengine.decode.VideoMetadataLoader;
import com.dalveren.videorecorder.videoengine.TimeRange;

public class VideoBehaviour implements VideoExporter {

    /**
     * setTrim updates this range in place, so it has to be set before setTrim or any frame call.
     */
    public TimeRange timeline;
    public VideoMetadataLoader decoderHolder;
    public RenderContext context;
    /**
     * True after a successful canExport, until setAudioEnabled releases the decoder resources.
     */
    public boolean active;

    @Override
    public void prepareContext(RenderContext context) {
        EngineUtils.applyContext(this, context);
    }

    @Override
    public boolean canExport(RenderContext context) {
        boolean ready;
        // When readMetadata fails, the behaviour reports not ready without touching any decoder
        // state.
        if (decoderHolder.readMetadata()) {
            VideoMetadataLoader holder = decoderHolder;
            // Setup runs only while initialized is false; later calls just report the flag.
            if (!holder.initialized) {
                holder.context = context;
                holder.initialized = holder.readMetadata();
                if (holder.initialized) {
                    holder.texture = new GlTexture(ChatbotUtils.createExternalTexture(), GlTexture.TYPE_EXTERNAL);
                    // The texture is sized to the width and height read from the metadata.
                    holder.texture.setSize(holder.width, holder.height, 0);
                    SourceConfig config = holder.config;
                    FallbackDecoder frameDecoder = new FallbackDecoder(context, config, holder.texture);
                    // With asyncDecode, the FallbackDecoder is wrapped in a DecoderHandler on a
                    // new looper thread; otherwise the caller uses it directly.
                    if (config.asyncDecode) {
                        // Decode on a dedicated looper thread
                        HandlerThread thread = new HandlerThread("SSZVideoDecoderThread");
                        thread.start();
                        holder.decoder = new DecoderHandler(thread.getLooper(), frameDecoder);
                    } else {
                        holder.decoder = frameDecoder;
                    }
                    // If decoder init fails, the texture and decoder are released and the decoder
                    // cleared, so the next canExport rebuilds both from scratch.
                    holder.initialized = holder.decoder.init();
                    if (!holder.initialized) {
                        holder.texture.release();
                        holder.decoder.release();
                        holder.decoder = null;
                    }
                }
            }
            ready = holder.initialized;
        } else {
            ready = false;
        }
        active = ready;
        this.context = context;
        return ready;
    }

    @Override
    public void setTrim(TrimRange trim) {
        int type = trim.rate;
        // Rate 2 moves the timeline window; rate 1 changes only the decoder config's layer bounds
        // and leaves the timeline alone.
        if (type == 2) {
            timeline.startTime = trim.startTime;
            timeline.endTime = (trim.startTime + trim.duration);
            timeline.duration = trim.duration;
        }
        if (decoderHolder != null) {
            if (type == 1) {
                // Example: start 1000000 with duration 4000000 gives layer bounds from 1000000 to
                // 5000000.
                decoderHolder.config.layerStartUs = trim.startTime;
                decoderHolder.config.layerEndUs = (trim.startTime + trim.duration);
            } else if (type == 2) {
                // For rate 2 the config gets only the source start and mode; the end is recorded
                // only in timeline.
                decoderHolder.config.sourceStartUs = trim.startTime;
                decoderHolder.config.sourceMode = trim.index;
            }
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        if (active) {
            long duration = context != null ? context.state.duration : 0;
            // A clip covering the whole duration from the start is kept
            if (enabled && timeline.startTime == 0 && timeline.endTime - timeline.startTime >= duration) {
                return;
            }
            if (decoderHolder != null) {
                FeatureToggle2.logInfo("SSZVideoBehaviour", timeline.toString() + " release");
                VideoMetadataLoader holder = decoderHolder;
                // Release order is texture, then flush and release of the decoder, then clearing
                // initialized so canExport will rebuild both.
                if (holder.initialized) {
                    if (holder.texture != null) {
                        holder.texture.release();
                    }
                    if (holder.decoder != null) {
                        holder.decoder.flush();
                        holder.decoder.release();
                        holder.decoder = null;
                    }
                    holder.initialized = false;
                }
            }
            // active is cleared even when there is no holder, so a later frame in or near the
            // window calls canExport again.
            active = false;
        }
    }

    @Override
    public SSZMediaOutputInfo getOutputInfo(long timestamp, RenderContext context) {
        timeline.contains(timestamp);
        return null;
    }

    @Override
    public void encodeFrame(long timestamp, RenderContext context) {
        if (!timeline.contains(timestamp) || context.state.paused) {
            return;
        }
        if (decoderHolder.decoder != null) {
            // The GL context stored during setup is made current before every updateFrame.
            decoderHolder.context.makeCurrent();
            decoderHolder.decoder.updateFrame(timestamp);
        }
    }

    @Override
    public void writeFrame(long timestamp, RenderContext context, SSZMediaRenderer renderer) {
        boolean forceRendering = timeline.contains(timestamp);
        if (!active) {
            // Prepare the decoder up to one second before the clip starts
            if ((timeline.startTime - timestamp) < 1000000L && timestamp <= timeline.startTime || forceRendering) {
                canExport(context);
            }
        }
        if (forceRendering) {
            if (decoderHolder.decoder != null) {
                decoderHolder.context.makeCurrent();
                decoderHolder.decoder.updateFrame(timestamp);
            }
        } else if (timestamp > timeline.endTime) {
            // The paused flag is passed as the enable argument. While playing, the decoder is
            // always released; while paused, a clip that starts at 0 and covers the full duration
            // keeps its decoder.
            setAudioEnabled(context.state.paused);
        }
    }

    @Override
    public long getFrameTime(long timestamp, RenderContext context) {
        // Inside the window, the decoder is activated if needed and seeked; outside it, the same
        // release path as writeFrame runs. Either way the timestamp is returned unchanged.
        if (timeline.contains(timestamp)) {
            if (!active) {
                canExport(context);
            }
            if (decoderHolder.initialized && decoderHolder.decoder != null) {
                decoderHolder.decoder.seekTo(timestamp);
            }
        } else {
            setAudioEnabled(context.state.paused);
        }
        return timestamp;
    }
}
