/*
 * Turns a list of ExportMediaConfig entries plus output settings into a configured RecordDirector,
 * and lets a caller abort it. ExportBuilder.build walks the configs in order and, by mediaType,
 * adds video, image, sticker and transition tracks to the shared pipeline or collects audio
 * batches. A running texture index counter on the transition behaviour is shared by its segments
 * and stickers. The audio batches are then folded into one player behaviour, and everything goes
 * to a RecordDirector. MediaExporter holds that director, and abort posts a message to its
 * handler.
 */
package com.dalveren.sz.mediasdk.export;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.magic.ActionXmlHandler;
import com.dalveren.sz.mediasdk.mediaexport.ExportCoordinate;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.TranscodeCallback;
import com.dalveren.sz.videoengine.behaviurs.AudioDecodeBehaviour;
import com.dalveren.sz.videoengine.behaviurs.AudioPipelineBehaviour;
import com.dalveren.sz.videoengine.behaviurs.TextureBehaviour;
import com.dalveren.sz.videoengine.behaviurs.VideoBehaviour;
import com.dalveren.sz.videoengine.config.SourceConfig;
import com.dalveren.sz.videoengine.contracts.VideoPlayer;
import com.dalveren.sz.videoengine.contracts.TrimRange;
import com.dalveren.sz.videoengine.contracts.VideoExporter;
import com.dalveren.sz.videoengine.decode.GifDecoder;
import com.dalveren.sz.videoengine.decode.ImageSequenceDecoder;
import com.dalveren.sz.videoengine.decode.VideoMetadataLoader;
import com.dalveren.sz.videoengine.decode.texture.VideoFrameProvider;
import com.dalveren.sz.videoengine.decode.texture.TexturePathProvider;
import com.dalveren.sz.videoengine.director.RecordDirector;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.AudioSegmentBatch;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MediaExporter {

    /**
     * Set once by ExportBuilder.build; abort reads its processThread and msgHandler.
     */
    public final RecordDirector director;

    /**
     * Private, so ExportBuilder.build is the only way to get an instance.
     */
    private MediaExporter(RecordDirector _director) {
        this.director = _director;
    }

    /**
     * Fields may be set directly, but only setOutputWidth and setOutputHeight round the size to
     * multiples of 16; assigning the fields skips that.
     */
    public static class ExportBuilder {
        public boolean useFfmpegExtractor = false;
        public int outputWidth;
        public int outputHeight;
        /**
         * build multiplies this by 1024 once more, so the default 1,024,000 reaches the director
         * as 1,048,576,000.
         */
        public int videoBitrate = 1 * 1024 * 1000;
        public int frameRate = 25;
        public int channelCount = 2;
        public int audioSampleRate = 44100;
        public int audioBitrate = 128 * 1024;
        public boolean softEncode = false;
        public boolean useHwDecode = true;
        public String outputPath;
        public String filePath;
        public TranscodeCallback engineConfig;

        /**
         * Every video, image and sticker track goes here; build then hands its outputSize, source
         * and actions to the director.
         */
        public final PutParams pipeline = new PutParams();
        /**
         * Set by mediaType 1 configs, where a later one replaces an earlier one; mixed as track 1.
         */
        public AudioSegmentBatch voiceOverTrack = null;
        /**
         * Set by mediaType 9; when non-null it becomes the only audio source and all other audio
         * fields are ignored.
         */
        public AudioSegment singleTrack = null;
        public final List<ExportMediaConfig> configs = new ArrayList<>();
        /**
         * One batch per mediaType 0 config, merged into a single track by build.
         */
        public final List<AudioSegmentBatch> voiceOvers = new ArrayList<>();
        /**
         * Set by mediaType 2 configs; the last one wins. Mixed as track 2.
         */
        public AudioSegmentBatch videoAudioTrack = null;

        /*
            outputWidth 需要是 16 的倍数（向上取整）
            outputHeight 需要是 16 的倍数（向下取整）
         */
        public ExportBuilder setOutputWidth(int width) {
            this.outputWidth = width;
            if (this.outputWidth % 16 != 0) {
                this.outputWidth = ((width / 16) + 1) * 16;
            }
            return this;
        }

        /**
         * Example: 1000 / 16 is 62, so 1000 becomes 992; unlike the width this rounds down.
         */
        public ExportBuilder setOutputHeight(int height) {
            this.outputHeight = height;
            if (this.outputHeight % 16 != 0) {
                this.outputHeight = height / 16 * 16;
            }
            return this;
        }

        /**
         * Null is dropped. Addition order is the order build processes configs in, which decides
         * which audio config wins and which texture indices each config gets.
         */
        public ExportBuilder addConfig(ExportMediaConfig mediaConfig) {
            if (mediaConfig != null) {
                this.configs.add(mediaConfig);
            }
            return this;
        }

        /**
         * A zero width or height is only logged and the build goes on. build appends to pipeline
         * and voiceOvers without clearing them, so a second call on the same builder adds every
         * track again.
         */
        public MediaExporter build() {
            if (outputWidth == 0 || outputHeight == 0) {
                FeatureToggle2.warn("outputWidth or outputHeight can not be zero, please check");
            }

            pipeline.outputSize.width = outputWidth;
            pipeline.outputSize.height = outputHeight;

            for (ExportMediaConfig config : configs) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // The range is in microseconds, so 1500 ms becomes 1,500,000.
                TimeRange range =
                        new TimeRange(unit.toMicros(config.startTimeMillis), unit.toMicros(config.endTimeMillis));

                // A mediaType outside 0 to 9 matches no case and adds nothing.
                switch (config.mediaType) {
                    case 1: {
                        ArrayList<AudioSegment> bgmSegments = new ArrayList<>();
                        AudioSegment bgmSegment = toTrack(config);
                        bgmSegment.loudness = config.loudness;
                        bgmSegments.add(bgmSegment);
                        // Replaces any batch from an earlier mediaType 1 config, so only the last
                        // one is mixed.
                        voiceOverTrack = new AudioSegmentBatch(bgmSegments, config.volume, config.voiceEffectType);
                        FeatureToggle2.info("media_sdk", "Export Add BGM：" + range.toString());
                        break;
                    }
                    case 2: {
                        ArrayList<AudioSegment> audioSegments = new ArrayList<>();
                        audioSegments.add(toTrack(config));
                        // Same last-wins rule as the mediaType 1 branch.
                        videoAudioTrack = new AudioSegmentBatch(audioSegments, config.volume, config.voiceEffectType);
                        FeatureToggle2.info("media_sdk", "Export Add Video Audio：" + range.toString());
                        break;
                    }
                    case 0:
                        // Unlike types 1 and 2 these accumulate. Each is a single-segment batch,
                        // which the mixing step later unpacks through singleSegment.
                        voiceOvers.add(new AudioSegmentBatch(toTrack(config), config.volume, config.voiceEffectType));
                        FeatureToggle2.info("media_sdk", "Export Add Voice OVER：" + range.toString());
                        break;
                    case 4: {
                        // The texture comes from the pipeline's textureLoader by path and is
                        // placed with config.coordinate; this branch passes 0 as the last
                        // argument, the sticker branches pass 3.
                        TexturePathProvider tpp = pipeline.textureLoader.getTexture(config.path);
                        TextureBehaviour mPicPipelineBehaviour = new TextureBehaviour(tpp);
                        pipeline.addTrack(null, range, mPicPipelineBehaviour, config.coordinate, 0);
                        FeatureToggle2.info("media_sdk", "Export Add Image：" + range.toString());
                        break;
                    }
                    case 3: {
                        FeatureToggle2.info("media_sdk", String.format(
                                "Export VideoBehavior useFfmpegDecoder = %s useFfmpegExtractor = %s useMultiThread = %s",
                                Boolean.FALSE, Boolean.valueOf(useFfmpegExtractor), Boolean.valueOf(config.useMultiThread)));
                        VideoBehaviour videoBehaviour = new VideoBehaviour();
                        // Clip bounds are converted to microseconds for the decoder, while the
                        // output span is the separate range passed to addVideoTrack.
                        SourceConfig sourceConfig = new SourceConfig(config.path,
                                unit.toMicros(config.clipStartTimeMillis), unit.toMicros(config.clipEndTimeMillis),
                                0L, 0L, false, true, useFfmpegExtractor, null, config.useMultiThread);
                        videoBehaviour.decoderHolder = new VideoMetadataLoader(sourceConfig);
                        // The behaviour's own timeline is left as an empty 0 to 0 range; only
                        // range carries the output span here.
                        videoBehaviour.timeline = new TimeRange(0L, 0L);
                        pipeline.addVideoTrack(null, range, videoBehaviour, config.coordinate, 0);
                        FeatureToggle2.info("media_sdk", "Export Add Video：" + range.toString());
                        break;
                    }
                    case 5: {
                        FeatureToggle2.info("media_sdk", String.format(
                                "Export GifTextureBehavior useMultiThread = %s", Boolean.valueOf(config.useMultiThread)));
                        GifDecoder gifDecoder = new GifDecoder();
                        // The GIF decoder is wrapped in a frame provider so it can feed a
                        // TextureBehaviour like a still image.
                        VideoFrameProvider gifTexture =
                                new VideoFrameProvider(config.path, gifDecoder, config.useMultiThread);
                        pipeline.addTrack(null, range, new TextureBehaviour(gifTexture), config.coordinate, 0);
                        FeatureToggle2.info("media_sdk", "Export Add GIF：" + range.toString());
                        break;
                    }
                    case 6: {
                        // Built by the pipeline's helper from the path rather than through
                        // textureLoader as in the image branch.
                        TextureBehaviour stPicPipelineBehaviour = pipeline.createTextureBehaviour(config.path, config.useMultiThread);
                        pipeline.addTrack(null, range, stPicPipelineBehaviour, config.coordinate, 3);
                        FeatureToggle2.info("media_sdk", "Export Add ST PNG：" + range.toString());
                        break;
                    }
                    case 8: {
                        // Reads the XML file at path and uses only the first action. That action
                        // must be named blendimages, with an attachment of at least four
                        // comma-separated fields. Field 0 is passed as part, fields 2 and 3 as fps
                        // and total, and field 1 is unused; for example, a,b,25,50 gives fps 25
                        // and total 50.
                        String magicPath = config.path;
                        FeatureToggle2.debug("SSZMagicAnalyzer", "PNGmagic analyze: path = " + magicPath);
                        ImageSequenceDecoder sequenceDecoder = null;
                        // An empty path, a missing file, a rejected attachment or a parse error
                        // all leave sequenceDecoder null, and the texture track below is added
                        // anyway.
                        if (!TextUtils.isEmpty(magicPath)) {
                            File file = new File(magicPath);
                            if (file.exists()) {
                                ActionXmlHandler handler = new ActionXmlHandler();
                                SAXParserFactory factory = SAXParserFactory.newInstance();
                                try {
                                    // Turns off external general and parameter entity loading when
                                    // the factory supports those features.
                                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                } catch (ParserConfigurationException | SAXException ignored) {
                                    // 解析器不支持这些特性时保持默认设置
                                }
                                try {
                                    factory.newSAXParser().parse(file, handler);
                                    List<ActionXmlHandler.ActionConfig> actions = handler.actions;
                                    if (actions != null && actions.size() != 0) {
                                        String name = actions.get(0).name;
                                        String value = actions.get(0).attachment;
                                        if (name.equals("blendimages")) {
                                            String[] parts = value.split(",");
                                            if (parts.length >= 4) {
                                                String part = parts[0];
                                                // A non-numeric fps or total throws
                                                // NumberFormatException. None of the catches below
                                                // handle it, so it propagates out of build.
                                                int fps = Integer.parseInt(parts[2]);
                                                int total = Integer.parseInt(parts[3]);
                                                // A zero fps or total, or an empty part, is only
                                                // logged, and no decoder is made.
                                                if (fps != 0 && total != 0 && !TextUtils.isEmpty(part)) {
                                                    sequenceDecoder = new ImageSequenceDecoder(fps, total, part);
                                                } else {
                                                    FeatureToggle2.debug("SSZMagicAnalyzer",
                                                            "PNGmagic analyze: fps = " + fps + " total = "
                                                                    + total + " part = " + part);
                                                }
                                            }
                                        }
                                    } else {
                                        FeatureToggle2.debug("SSZMagicAnalyzer",
                                                "PNGmagic analyze: actions: "
                                                        + (actions == null ? "null actions" : "actions size is 0"));
                                    }
                                } catch (ParserConfigurationException e) {
                                    FeatureToggle2.info("SSZMagicAnalyzer",
                                            "analyze - ParserConfigurationException " + e.getMessage());
                                    e.printStackTrace();
                                } catch (SAXException e) {
                                    FeatureToggle2.info("SSZMagicAnalyzer",
                                            "analyze - SAXException " + e.getMessage());
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    FeatureToggle2.info("SSZMagicAnalyzer",
                                            "analyze - IOException " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                        VideoFrameProvider magicTexture =
                                new VideoFrameProvider(magicPath, sequenceDecoder, config.useMultiThread);
                        pipeline.addTrack(null, range, new TextureBehaviour(magicTexture), config.coordinate, 3);
                        break;
                    }
                    case 7: {
                        // HashMap iteration order is unspecified, so stickers later get texture
                        // indices in an order that need not match config.children.
                        Map<VideoExporter, ExportMediaConfig> behaviourMap = new HashMap<>();
                        List<ExportMediaConfig> stickers = config.children;
                        if (stickers != null && stickers.size() > 0) {
                            for (ExportMediaConfig sticker : config.children) {
                                TextureBehaviour pngPipeline = null;
                                // Only mediaType 6 children become sticker textures; any other
                                // child is skipped.
                                if (sticker.mediaType == 6) {
                                    pngPipeline = pipeline.createTextureBehaviour(
                                            sticker.path, sticker.useMultiThread
                                    );
                                }
                                if (pngPipeline == null) {
                                    continue;
                                }
                                behaviourMap.put(pngPipeline, sticker);
                            }
                        }
                        FeatureToggle2.info("media_sdk", String.format(
                                "Export RenderDependOnVideoBehavior useFfmpegDecoder = %s useFfmpegExtractor = %s",
                                Boolean.FALSE, Boolean.valueOf(useFfmpegExtractor)));
                        // Clip bounds go in as raw milliseconds here, unlike the video branch,
                        // which converts them. This behaviour's textureCount is the running
                        // counter that assigns indices below.
                        RenderDependOnVideoBehavior transitionBehaviour = new RenderDependOnVideoBehavior(
                                config.path, config.clipStartTimeMillis, config.clipEndTimeMillis, false, useFfmpegExtractor);
                        // config.extra must be a non-null ArrayList of GetParams. For-each over
                        // null throws NullPointerException, and a value that is not an ArrayList
                        // throws ClassCastException.
                        for (GetParams params : (ArrayList<GetParams>) config.extra) {
                            SSZMediaRenderer renderer = params.renderer;
                            long offsetMillis = params.startMillis;
                            long clipStartMillis = params.clipStartMillis;
                            long endMillis = params.endMillis;
                            // An entry with a null renderer adds no segment and takes no texture
                            // index.
                            if (renderer != null) {
                                ExportSegment segment = new ExportSegment(renderer,
                                        unit.toMicros(offsetMillis), unit.toMicros(endMillis));
                                ArrayList<SSZMediaTimeLineRange> timeLine = renderer.getTimeLine();
                                int size = timeLine.size();
                                // firstIndex is the counter before this renderer's entries.
                                // Example: with the counter at 0 and a timeline of image,
                                // transition, video, the entries take 0, 1 and 2. firstIndex is
                                // then 0, lastIndex 2 and the counter ends at 3.
                                segment.firstIndex = transitionBehaviour.textureCount;
                                for (int index = 0; index < size; index++) {
                                    SSZMediaTimeLineRange timeLineRange = timeLine.get(index);
                                    int assetType = timeLineRange.getAssetType();
                                    // An asset type other than 1, 2 or 3 takes no index and adds
                                    // no layer.
                                    if (assetType == 2) {
                                        // 图片素材
                                        long begin = (long) timeLineRange.getTimeLineBegin();
                                        float end = timeLineRange.getTimeLineEnd();
                                        String assetPath = timeLineRange.getAssetPath();
                                        int textureIndex = transitionBehaviour.textureCount;
                                        transitionBehaviour.textureCount = textureIndex + 1;
                                        TexturePathProvider provider = transitionBehaviour.textureLoader.getTexture(assetPath);
                                        TextureBehaviour imageBehaviour = new TextureBehaviour(provider);
                                        // Timeline positions are relative to the renderer and
                                        // shifted by its startMillis; for example, begin 500 and
                                        // offset 2000 give 2,500,000 µs. Both begin and end are
                                        // truncated to whole milliseconds before the shift.
                                        long beginUs = unit.toMicros(begin + offsetMillis);
                                        long endUs = unit.toMicros((long) end + offsetMillis);
                                        TimeRange timeRange = imageBehaviour.timeline;
                                        if (timeRange == null) {
                                            imageBehaviour.timeline = new TimeRange(beginUs, endUs);
                                        } else {
                                            timeRange.startTime = beginUs;
                                            timeRange.endTime = endUs;
                                        }
                                        // Records the global texture index given to this image on
                                        // the behaviour.
                                        imageBehaviour.mode = textureIndex;
                                        if (!segment.layers.contains(imageBehaviour)) {
                                            segment.layers.add(imageBehaviour);
                                        }
                                    } else if (assetType == 1) {
                                        // 视频素材
                                        long begin = (long) timeLineRange.getTimeLineBegin();
                                        long end = (long) timeLineRange.getTimeLineEnd();
                                        String assetPath = timeLineRange.getAssetPath();
                                        int textureIndex = transitionBehaviour.textureCount++;
                                        VideoBehaviour videoBehaviour = new VideoBehaviour();
                                        // Decoding starts at the entry's clipStartMillis with
                                        // Long.MAX_VALUE as the end, so no clip end is set here.
                                        SourceConfig sourceConfig = new SourceConfig(assetPath,
                                                unit.toMicros(clipStartMillis), Long.MAX_VALUE,
                                                0L, 0L, false, true, false, null, true);
                                        videoBehaviour.decoderHolder = new VideoMetadataLoader(sourceConfig);
                                        videoBehaviour.timeline = new TimeRange(0L, 0L);
                                        long beginUs = unit.toMicros(begin + offsetMillis);
                                        long endUs = unit.toMicros(end + offsetMillis);
                                        TimeRange timeRange = videoBehaviour.timeline;
                                        timeRange.startTime = beginUs;
                                        timeRange.endTime = endUs;
                                        VideoMetadataLoader decoder = videoBehaviour.decoderHolder;
                                        if (decoder != null) {
                                            SourceConfig decoderConfig = decoder.config;
                                            // Once built, the decoder config is overwritten:
                                            // sourceStartUs becomes the shifted begin and
                                            // sourceMode becomes this video's texture index.
                                            decoderConfig.sourceStartUs = beginUs;
                                            decoderConfig.sourceMode = textureIndex;
                                        }
                                        if (!segment.layers.contains(videoBehaviour)) {
                                            segment.layers.add(videoBehaviour);
                                        }
                                    } else if (assetType == 3) {
                                        // A transition takes an index of its own but adds no
                                        // layer. If a timeline has several, only the last one's
                                        // index stays in transitionIndex.
                                        segment.transitionIndex = transitionBehaviour.textureCount++;
                                    }
                                }
                                // If the timeline took no indices, lastIndex ends one below
                                // firstIndex, so updateFrame matches no mode for this segment.
                                segment.lastIndex = transitionBehaviour.textureCount - 1;
                                transitionBehaviour.segments.add(segment);
                            }
                        }
                        // Stickers are numbered only after every segment, so their indices come
                        // after all segment blocks.
                        for (Map.Entry<VideoExporter, ExportMediaConfig> entry : behaviourMap.entrySet()) {
                            VideoExporter key = entry.getKey();
                            ExportMediaConfig value = entry.getValue();
                            long startMillis = value.startTimeMillis;
                            long endMillis = value.endTimeMillis;
                            if (key != null) {
                                OverlayLayer layer = new OverlayLayer(key,
                                        unit.toMicros(startMillis), unit.toMicros(endMillis),
                                        transitionBehaviour.textureCount);
                                TimeRange layerRange = new TimeRange(unit.toMicros(startMillis), unit.toMicros(endMillis));
                                // The current counter value goes to both the OverlayLayer and the
                                // trim; the counter is bumped only after both have used it.
                                key.setTrim(new TrimRange(transitionBehaviour.textureCount, 2, layerRange));
                                transitionBehaviour.textureCount++;
                                transitionBehaviour.overlays.add(layer);
                            }
                        }
                        // Uses a fresh ExportCoordinate, so a type 7 config's own coordinate is
                        // not applied.
                        pipeline.addVideoTrack(null, range, transitionBehaviour, new ExportCoordinate(), 0);

                        FeatureToggle2.info("media_sdk", "Export Add Transition Effect：" + range.toString());
                        break;
                    }
                    case 9:
                        // Last type 9 config wins, and its presence switches the audio step below
                        // to single-track decoding.
                        singleTrack = toTrack(config);
                        break;
                }

            }

            // 合成音频
            VideoPlayer audioBehaviour = null;
            // Becomes false only when there is no single track and none of the mixed tracks is
            // set.
            boolean audioEnabled = true;
            if (singleTrack == null) {
                boolean enabled = false;
                AudioPipelineBehaviour.Builder builder = new AudioPipelineBehaviour.Builder();

                // 轨道编号：0 配音，1 BGM，2 视频原声
                if (voiceOverTrack != null) {
                    builder.setTrack(voiceOverTrack, 1);
                    enabled = true;
                }

                // All voice-over segments become one track 0 batch, with the largest volume and
                // the voice effect of the last batch. Example: volumes 40, 80, 60 give 80. Because
                // r starts at 0, all-negative volumes give 0.
                if (!voiceOvers.isEmpty()) {
                    ArrayList<AudioSegment> segments = new ArrayList<>();
                    int r = 0;
                    int c = 0;
                    for (AudioSegmentBatch voiceOver : voiceOvers) {
                        segments.add(voiceOver.singleSegment);
                        r = Math.max(r, voiceOver.volume);
                        c = voiceOver.voiceEffect;
                    }
                    AudioSegmentBatch batch = new AudioSegmentBatch(segments, r, c);
                    builder.setTrack(batch, 0);
                    enabled = true;
                }

                if (videoAudioTrack != null) {
                    builder.setTrack(videoAudioTrack, 2);
                    enabled = true;
                }

                // Without any track, no player is built: the export runs with audio disabled and a
                // null playerControl.
                if (enabled) {
                    builder.enabled = false;
                    audioBehaviour = builder.build();
                } else {
                    audioEnabled = false;
                }

            } else {
                // The single track is decoded directly from its path between its trim bounds, with
                // no mixing.
                AudioDecodeBehaviour decodeBehaviour = new AudioDecodeBehaviour();
                audioBehaviour = decodeBehaviour;
                decodeBehaviour.sourceId = singleTrack.path;
                decodeBehaviour.startTime = singleTrack.trimStartUs;
                decodeBehaviour.endTime = singleTrack.trimEndUs;
            }

            RecordDirector.RecordDirectorBuilder builder = new RecordDirector.RecordDirectorBuilder();
            builder.frameRate = frameRate;
            builder.enableVideo = true;
            builder.enableAudio = audioEnabled;
            builder.engine = engineConfig;
            builder.outputPath = outputPath;
            // The second factor of 1024 applied to videoBitrate, see its default above.
            builder.bitRate = videoBitrate * 1024;
            builder.channelCount = channelCount;
            builder.sampleRate = audioSampleRate;
            builder.audioBufferSize = audioBitrate;
            // Hardware encoding is simply the inverse of softEncode.
            builder.hardwareEncode = !softEncode;
            builder.title = filePath;
            builder.source = pipeline.source;
            // Null when no audio track was set.
            builder.playerControl = audioBehaviour;
            builder.actions = pipeline.actions;
            RecordDirector director = builder.build();

            // Logs the settings as held by the builder; the width and height are the rounded
            // values.
            FeatureToggle2.info(
                    "media_sdk", "Export OutputFps：" + frameRate
            );
            FeatureToggle2.info(
                    "media_sdk", "Export OutputWidth：" + outputWidth
            );
            FeatureToggle2.info(
                    "media_sdk", "Export OutPutHeight：" + outputHeight
            );
            FeatureToggle2.info(
                    "media_sdk", "Export ChannelCount：" + channelCount
            );
            FeatureToggle2.info(
                    "media_sdk", "Export VideoBitRate：" + videoBitrate + "kb/s"
            );
            FeatureToggle2.info(
                    "media_sdk", "Export AudioSampleRate：" + audioSampleRate + "b/s"
            );
            FeatureToggle2.info(
                    "media_sdk", "Export UseSoftEncode：" + softEncode
            );

            return new MediaExporter(director);
        }
    }

    /**
     * Posts message 113 to the director's handler only while processThread is non-null; otherwise
     * it only logs. It returns right after posting and does not wait for the export to stop.
     */
    public void abort() {
        FeatureToggle2.info("media_sdk", "Abort Export");
        RecordDirector director = this.director;
        if (director.processThread != null) {
            director.msgHandler.obtainMessage(113).sendToTarget();
        }
    }

    /** 由导出配置创建音频片段 */
    public static AudioSegment toTrack(ExportMediaConfig clip) {
        // Passes the four millisecond values through unconverted, whereas the track ranges build
        // computes are in microseconds.
        return new AudioSegment(
                clip.path,
                clip.startTimeMillis,
                clip.endTimeMillis,
                clip.clipStartTimeMillis,
                clip.clipEndTimeMillis
        );
    }
}
