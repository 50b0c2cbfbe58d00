package com.dalveren.sz.videoengine.actions;

import com.dalveren.videorecorder.videoengine.TimeRange;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a composition: its behaviours (video, texture, picture tracks) feed their frames
 * into one renderer, the source, which draws each output frame.
 */
public class ActionSet implements VideoExporter {
    public final SSZMediaRenderer source;
    public final List<VideoExporter> behaviours = new ArrayList<>();
    /** The composition's span on the output timeline (µs), and where its source starts (ms). */
    public final TimeRange timeRange = new TimeRange(0L, 0L);
    public long sourceStartTime;

    public ActionSet(SSZMediaRenderer source) {
        this.source = source;
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).setAudioEnabled(enabled);
        }
    }

    /** The first output info a behaviour gives for this time (null when none does). */
    @Override
    public SSZMediaOutputInfo getOutputInfo(long timeUs, RenderContext context) {
        SSZMediaOutputInfo info = null;
        for (int i = 0; i < behaviours.size(); i++) {
            SSZMediaOutputInfo own = behaviours.get(i).getOutputInfo(timeUs, context);
            if (info == null) {
                info = own;
            }
        }
        return info;
    }

    @Override
    public void setTrim(TrimRange range) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).setTrim(range);
        }
    }

    /** Readies every behaviour; the set can draw once it has a renderer. */
    @Override
    public boolean canExport(RenderContext context) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).canExport(context);
        }
        return source != null;
    }

    @Override
    public void encodeFrame(long timeUs, RenderContext context) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).encodeFrame(timeUs, context);
        }
    }

    @Override
    public void prepareContext(RenderContext ctx) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).prepareContext(ctx);
        }
    }

    @Override
    public void writeFrame(long timeUs, RenderContext ctx, SSZMediaRenderer renderer) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).writeFrame(timeUs, ctx, renderer);
        }
    }

    /** Moves every behaviour to timeUs (a seek); the set's time is the time asked for. */
    @Override
    public long getFrameTime(long timeUs, RenderContext context) {
        for (int i = 0; i < behaviours.size(); i++) {
            behaviours.get(i).getFrameTime(timeUs, context);
        }
        return timeUs;
    }

    /** Ends the composition: every behaviour lets its decoder go, then the renderer is released. */
    public void finish(boolean outOfMemory) {
        FeatureToggle2.logInfo("SSZActionSet", "finish outOfMemory=" + outOfMemory);
        setAudioEnabled(false);
        if (source != null) {
            source.release();
        }
    }
}
