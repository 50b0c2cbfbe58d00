package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.mediaexport.ExportCoordinate;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.behaviurs.TextureBehaviour;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.decode.StickerDecoder;
import com.dalveren.sz.videoengine.decode.texture.VideoFrameProvider;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * The export composition: each added track takes the next texture slot, its behaviour joins the
 * action set, and the source renderer keeps the tracks' time ranges, places and the output size.
 */
public class PutParams {

    public static class OutputSize {
        public int width;
        public int height;
    }

    public final OutputSize outputSize = new OutputSize();
    public final TextureCache textureLoader = new TextureCache();
    /** Where each slot's texture is drawn, by slot. */
    public final List<ExportCoordinate> coordinates = new ArrayList<>();
    public final SSZMediaRenderer source = new SSZMediaRenderer() {
        @Override
        public SSZMediaOutputSpec getOutputSpec() {
            return new SSZMediaOutputSpec(outputSize.width, outputSize.height);
        }

        @Override
        public int getDurationMicroTime() {
            float end = 0;
            for (SSZMediaTimeLineRange range : timeLineRanges) {
                end = Math.max(end, range.getTimeLineEnd());
            }
            return (int) end;
        }
    };
    public final ActionSet actions = new ActionSet(source);

    /** A picture sticker (a still or animated sticker file) drawn as a texture track. */
    public TextureBehaviour createTextureBehaviour(String path, boolean useMultiThread) {
        return new TextureBehaviour(new VideoFrameProvider(path, new StickerDecoder(), useMultiThread));
    }

    public void addTrack(String id, TimeRange range, TextureBehaviour behaviour, ExportCoordinate coordinate, int layer) {
        add(id, range, behaviour, coordinate, layer, SSZMediaTimeLineRange.INTERNAL_IMAGE);
    }

    public void addVideoTrack(String id, TimeRange range, VideoExporter behaviour, ExportCoordinate coordinate, int layer) {
        add(id, range, behaviour, coordinate, layer, SSZMediaTimeLineRange.INTERNAL_VIDEO);
    }

    /** A type 2 trim moves the behaviour's timeline to range and gives it its slot. */
    private void add(String id, TimeRange range, VideoExporter behaviour, ExportCoordinate coordinate, int layer, int assetType) {
        int slot = coordinates.size();
        behaviour.setTrim(new TrimRange(slot, 2, range));
        coordinates.add(coordinate);
        // The layer goes after "_" in sId, where SSZMediaTimeLineRange.getLayerIndex reads it.
        source.timeLineRanges.add(new SSZMediaTimeLineRange(slot, assetType, (id == null ? String.valueOf(slot) : id) + "_" + layer,
                null, range.startTime, range.endTime));
        actions.behaviours.add(behaviour);
    }
}
