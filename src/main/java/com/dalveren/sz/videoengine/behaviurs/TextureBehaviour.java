/*
 * Drives a video encoder for a clip that occupies a time window on the timeline. setTrim with rate
 * 2 supplies the window that the frame methods read. canExport marks the behaviour active when an
 * encoder exists and stores the context. writeFrame reactivates the behaviour when the timestamp
 * is at or before the window's start or inside the window, and sends each frame up to the window's
 * end to the encoder. Past the end it calls setAudioEnabled, which toggles the encoder and records
 * whether the behaviour stays active.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EngineUtils;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoEncoder;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.videorecorder.videoengine.TimeRange;

public class TextureBehaviour implements VideoExporter {

    public VideoEncoder processor;
    public TimeRange timeline;
    public int mode;
    /**
     * Set by canExport, and cleared once the encoder's setEnabled returns true.
     */
    public boolean active;

    public RenderContext context;

    public TextureBehaviour(VideoEncoder processor) {
        this.processor = processor;
    }

    @Override
    public void prepareContext(RenderContext context) {
        EngineUtils.applyContext(this, context);
    }

    @Override
    public void setTrim(TrimRange trim) {
        if (trim.rate == 2) {
            if (timeline == null) {
                timeline = new TimeRange(trim.startTime, (trim.startTime + trim.duration));
            } else {
                timeline.startTime = trim.startTime;
                timeline.endTime = (trim.startTime + trim.duration);
                timeline.duration = trim.duration;
            }
            mode = trim.index;
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        if (active) {
            // With no stored context the duration is 0, so any window that starts at 0 counts as
            // covering the whole duration.
            long duration = context != null ? context.state.duration : 0;
            // A clip covering the whole duration from the start is kept
            if (enabled && timeline.startTime == 0 && timeline.endTime - timeline.startTime >= duration) {
                return;
            }
            if (processor != null) {
                // active is cleared only when setEnabled returns true; otherwise it stays set.
                active = !processor.setEnabled(enabled);
                FeatureToggle2.logInfo("SSZTextureBehaviour", timeline.toString() + " release");
            }
        }
    }

    @Override
    public SSZMediaOutputInfo getOutputInfo(long timestamp, RenderContext context) {
        timeline.contains(timestamp);
        return null;
    }

    @Override
    public boolean canExport(RenderContext context) {
        active = processor != null;
        this.context = context;
        return active;
    }

    @Override
    public void encodeFrame(long timestamp, RenderContext context) {
        // Frames outside the window, and frames while playback is paused, are skipped.
        if (!timeline.contains(timestamp) || context.state.paused) {
            return;
        }
        processor.encodeSample(context, timeline, timestamp, mode, null);
    }

    @Override
    public void writeFrame(long timestamp, RenderContext context, SSZMediaRenderer renderer) {
        boolean forceRendering = timeline.contains(timestamp);
        if (!active) {
            // An inactive behaviour is reactivated at or before the window start, or inside the
            // window; past the end it stays inactive.
            if (timestamp <= timeline.startTime) {
                canExport(context);
            } else if (forceRendering) {
                canExport(context);
            }
        }
        // Past the end, the paused flag is passed as the enable argument. Every timestamp up to
        // endTime, including those before the start, is encoded with the renderer.
        if (timestamp > timeline.endTime) {
            setAudioEnabled(context.state.paused);
        } else {
            processor.encodeSample(context, timeline, timestamp, mode, renderer);
        }
    }

    @Override
    public long getFrameTime(long timestamp, RenderContext context) {
        return 0;
    }
}
