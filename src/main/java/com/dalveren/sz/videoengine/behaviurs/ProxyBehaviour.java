/*
 * Forwards frame writes to a video encoder, along with a trim window and mode taken from trim
 * ranges. Only setTrim and writeFrame do any work: canExport always returns false, getOutputInfo
 * returns null, getFrameTime returns 0 and the other callbacks are empty.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EngineUtils;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoEncoder;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.videorecorder.videoengine.TimeRange;

public class ProxyBehaviour implements VideoExporter {

    public VideoEncoder processor;
    public TimeRange timeline;
    public int mode;

    public ProxyBehaviour(VideoEncoder processor) {
        this.processor = processor;
    }

    @Override
    public void prepareContext(RenderContext context) {
        EngineUtils.applyContext(this, context);
    }

    @Override
    public void setTrim(TrimRange trim) {
        // Only rate-2 trims are applied, and any other rate leaves the timeline and mode
        // unchanged. The first rate-2 trim creates the TimeRange, and later ones update the same
        // object in place.
        if (trim.rate == 2) {
            if (timeline == null) {
                // Example: startTime 2000000 with duration 3000000 gives a range from 2000000 to
                // 5000000.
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

    }

    @Override
    public SSZMediaOutputInfo getOutputInfo(long timestamp, RenderContext context) {
        return null;
    }

    @Override
    public boolean canExport(RenderContext context) {
        return false;
    }

    @Override
    public void encodeFrame(long timestamp, RenderContext context) {

    }

    @Override
    public void writeFrame(long timestamp, RenderContext context, SSZMediaRenderer renderer) {
        if (processor != null) {
            // The encoder receives timeline as it stands, which is still null until a rate-2 trim
            // has arrived.
            processor.encodeSample(context, timeline, timestamp, mode, renderer);
        }
    }

    @Override
    public long getFrameTime(long timestamp, RenderContext context) {
        return 0;
    }
}
