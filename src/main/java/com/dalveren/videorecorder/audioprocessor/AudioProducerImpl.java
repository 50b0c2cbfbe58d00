/*
 * Turns a list of timed audio segments into audio for each timeline position. Each
 * produce(positionUs) call picks the segment covering that position and, when its path differs
 * from currentPath, opens the file through buildSegment. It then seeks the extractor to the
 * matching point inside the trimmed range and feeds one compressed sample to a shared
 * SZFfmpegAudio decoder. Decoded frames come back through onAudioFrame and are forwarded tagged
 * with index. Positions with nothing to read get pcmBuffer through onPcmData. Mute, seek requests
 * and segment updates only set flags or currentPath, and the next produce call acts on them.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaTypeRegistry;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioProducerImpl implements AudioProducer, SZFfmpegAudio.ISZFfmpegAuidoCallback {

    /**
     * Copy-on-write, so a produce loop sees a stable snapshot while segments are added, replaced
     * or removed. Every change is followed by FeatureToggle2.sort. produce takes the first entry
     * in list order that covers a position.
     */
    public final CopyOnWriteArrayList<AudioSegment> segments = new CopyOnWriteArrayList<>();

    public final AudioFrameListener listener;
    public final AudioProducerConfig config;
    /**
     * Direct buffer sized for 1024 frames at config.channelCount channels and
     * config.bytesPerSample bytes. For example, 2 channels of 2 bytes give 4096 bytes. A new
     * direct buffer is zero-filled, and it is what onPcmData receives when no compressed sample is
     * read.
     */
    public final ByteBuffer pcmBuffer;

    // state
    public MediaExtractorWrapper currentExtractor;
    /**
     * Created in buildSegment and kept across segments while MIME type, sample rate and channel
     * count match outputFormat.
     */
    public SZFfmpegAudio decoder;
    /**
     * Track format the current decoder was built for; buildSegment compares each newly opened
     * track against it.
     */
    public MediaFormat outputFormat;
    /**
     * Holds one compressed sample read from currentExtractor; it is at least 4096 bytes.
     */
    public ByteBuffer inputBuffer;
    /**
     * Passed with every listener callback so the receiver can tell which producer sent the data.
     */
    public int index;
    public boolean muted = false;
    /**
     * When true, the next produce call that finds a segment reseeks to the computed offset and
     * resets lastPositionUs to 0.
     */
    public boolean seekPending = false;

    /**
     * Path of the open extractor. It is "" after a failed build and null after updateSegments
     * drops it. Either value differs from every real path, so the next matched produce call
     * rebuilds.
     */
    public String currentPath;

    /**
     * Offset inside the trimmed range at the previous produce call. A smaller new offset means
     * playback moved backwards or wrapped around, which forces a seek.
     */
    public long lastPositionUs = 0;
    /**
     * Set to 20 ms by a successful buildSegment and 0 until then.
     */
    public long frameDurationUs;

    public AudioProducerImpl(AudioProducerConfig config, List<AudioSegment> segments, AudioFrameListener listener) {
        this.config = config;
        this.segments.addAll(segments);
        FeatureToggle2.sort(this.segments);
        this.listener = listener;
        this.pcmBuffer = ByteBuffer.allocateDirect(1024 * config.channelCount * config.bytesPerSample).order(ByteOrder.nativeOrder());
    }

    @Override
    public boolean validateSegments() {
        // An empty list counts as invalid.
        if (segments.size() == 0) {
            return false;
        }

        for (int i = 0; i < segments.size(); i++) {
            AudioSegment data = segments.get(i);
            if (data == null) {
                FeatureToggle2.log("SSZAudioProducer", "setup  sszAudioProducerData == null. return false!!");
                return false;

            }
            // Each segment needs a non-empty path, a non-negative start and an end after its
            // start. The first offending entry ends the check with false.
            if (TextUtils.isEmpty(data.path)
                    || data.startTimeUs < 0
                    || data.endTimeUs <= 0
                    || data.endTimeUs <= data.startTimeUs) {
                FeatureToggle2.log("SSZAudioProducer", "setup  data is illegal. "
                        + "path: " + (data.path)
                        + ", startTime:" + (data.startTimeUs)
                        + ", endTime:" + (data.endTimeUs) + ". return false!!");
                return false;
            }
        }
        return true;
    }

    @Override
    public void setMute(boolean mute) {
        FeatureToggle2.log("SSZAudioProducer", "index:" + index + ", setMute:" + mute);
        this.muted = mute;
        // The pending seek plus the decoder flush make decoding restart at the position of the
        // next unmuted produce call, not where it stopped.
        this.seekPending = true;
        this.flush();
        this.listener.onMuteChanged(this.index, muted);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void addSegment(AudioSegment segment) {
        this.segments.add(segment);
        FeatureToggle2.sort(this.segments);
    }

    @Override
    public void updateSegments(List<AudioSegment> segments) {
        this.segments.clear();
        this.segments.addAll(segments);
        FeatureToggle2.sort(this.segments);

        // The loop runs over the list passed in, not the field. If no entry has currentPath's
        // path, clearing it forces buildSegment on the next matched call.
        boolean currentRemoved = true;
        for (AudioSegment segment : segments) {
            if (segment.path.equals(currentPath)) {
                currentRemoved = false;
                break;
            }
        }
        if (currentRemoved) {
            currentPath = null;
        }
    }

    @Override
    public float getVolume(int index) {
        // The index points into the sorted segment list. Any out-of-range value, negative
        // included, returns 0.
        if (segments.size() <= index || index < 0) {
            return 0.0f;
        }
        return segments.get(index).volume;
    }

    @Override
    public int getOutputChannels() {
        return config.outputChannels;
    }

    @Override
    public void flush() {
        if (decoder != null) {
            decoder.flush();
        }
    }

    @Override
    public void produce(long positionUs) {
        // A muted producer skips the segment lookup and decoding and falls through to the final
        // pcmBuffer call.
        if (!muted) {
            AudioSegment segment = null;
            // Both bounds are inclusive. At a position equal to one segment's end and the next
            // one's start, the entry earlier in the list wins.
            for (int i = 0; i < segments.size(); i++) {
                AudioSegment seg = segments.get(i);
                if (seg.startTimeUs <= positionUs && seg.endTimeUs >= positionUs) {
                    segment = seg;
                    break;
                }
            }

            String path = null;
            boolean matched = false;
            // Only a trim range of positive length counts, which also keeps the modulo divisors
            // below from being zero.
            if (segment != null && segment.trimEndUs > segment.trimStartUs) {
                path = segment.path;
                matched = true;
            }

            if (matched && !FeatureToggle2.textEquals(currentPath, path)) {
                // Set to "" before building, so a failed build leaves a value unlike any real path
                // and a later call tries again.
                currentPath = "";
                boolean built = buildSegment(segment);
                if (built) {
                    // Maps the timeline onto the looping trim range. With startTimeUs 1,000,000,
                    // trim 500,000..3,500,000 and position 5,000,000, the seek goes to (4,000,000
                    // % 3,000,000) + 500,000 = 1,500,000. The trimmed clip therefore repeats every
                    // 3 s.
                    currentPath = path;
                    // start reading at the matching position inside the trimmed range
                    currentExtractor.seekTo(segment.trimStartUs + (positionUs - segment.startTimeUs) % (segment.trimEndUs - segment.trimStartUs),
                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                } else {
                    // Failure sends this call to the pcmBuffer fallback. buildSegment has usually
                    // removed the segment from the list by then.
                    matched = false;
                }
            }

            if (matched) {
                // A requested seek uses the same offset formula, and the lastPositionUs reset
                // stops the next check from seeking twice.
                if (seekPending) {
                    currentExtractor.seekTo((positionUs - segment.startTimeUs) % (segment.trimEndUs - segment.trimStartUs) + segment.trimStartUs,
                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    lastPositionUs = 0;
                    seekPending = false;
                }

                long relativeUs = (positionUs - segment.startTimeUs) % (segment.trimEndUs - segment.trimStartUs);
                // Forward movement relies on sequential reads. A seek happens when the offset
                // drops, for example from 2,900,000 to 100,000 as the loop wraps.
                if (relativeUs < lastPositionUs || positionUs > segment.endTimeUs) {
                    currentExtractor.seekTo(relativeUs + segment.trimStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                lastPositionUs = relativeUs;

                // Reads only when the open extractor belongs to this path and
                // FeatureToggle2.isExcludedPath rejects it. Otherwise control falls through to the
                // final silent-buffer call.
                if (!TextUtils.isEmpty(path) && !FeatureToggle2.isExcludedPath(path) && path.equals(currentPath) && currentExtractor != null) {
                    boolean fillEmpty = false;
                    // Without a selected track or an input buffer there is nothing to decode, so
                    // this call delivers the silent buffer.
                    if (currentExtractor.selectedTrack < 0 || inputBuffer == null) {
                        fillEmpty = true;
                    } else {
                        // Reads one compressed sample per call. Its PCM reaches the listener later
                        // through onAudioFrame, so no onPcmData is sent on this path.
                        int read = currentExtractor.readSampleData(inputBuffer, 0);
                        long readPositionUs = currentExtractor.getSampleTime();
                        if (read > 0) {
                            decoder.queueInputBuffer(inputBuffer, 0, read, readPositionUs, currentExtractor.getSampleFlags());
                            currentExtractor.advanceSample();
                        } else {
                            fillEmpty = true;
                        }
                    }
                    if (fillEmpty) {
                        listener.onPcmData(pcmBuffer, positionUs, index);
                    }
                    // Returning here stops the final call from sending a second buffer for the
                    // same position.
                    return;
                }
            }
        }

        // no data for this position: hand on the silent buffer
        listener.onPcmData(pcmBuffer, positionUs, index);
    }

    /*
    Initializes data for a single specific location.
     */
    private boolean buildSegment(AudioSegment data) {
        // Returns false on any failure. An unreadable source, no audio track or a missing format
        // also remove the segment, and AudioSegment.equals makes that remove the first entry with
        // the same path.
        boolean initSuccess = true;
        try {
            String path = data.path;
            FeatureToggle2.log("SSZAudioProducer", "set the path:" + path);
            // The old extractor is released and cleared first, so after any failure no extractor
            // is open.
            if (currentExtractor != null) {
                currentExtractor.release();
            }
            currentExtractor = null;

            MediaExtractorWrapper audioExtractor = null;

            // A true result selects the software extractor.
            boolean useSoftwareExtractor = CodecBlacklist.isBlacklisted();
            Integer type = MediaTypeRegistry.getType(path);
            // A registered type of -1 skips opening the file and leads to the removal branch. An
            // unregistered path, where getType returns null, is still tried.
            if (type == null || type != -1) {
                MediaExtractorWrapper extractor = new MediaExtractorWrapper(useSoftwareExtractor);
                try {
                    extractor.setDataSource2(path);
                    audioExtractor = extractor;
                } catch (IOException e) {
                    e.printStackTrace();
                    extractor.release();
                }
            }

            if (audioExtractor == null) {
                segments.remove(data);
                initSuccess = false;
            } else {
                int audioExtractorIndex = FeatureToggle2.findAudioTrack(audioExtractor);
                audioExtractor.selectedTrack = audioExtractorIndex;
                if (audioExtractorIndex < 0) {
                    FeatureToggle2.log("SSZAudioProducer", "segmentPath: " + path + ", the audioExtractorIndex is < 0. remove dirty data!");
                    segments.remove(data);
                    audioExtractor.release();
                    initSuccess = false;
                } else {
                    MediaFormat audioFormat = audioExtractor.getTrackFormat(audioExtractorIndex);
                    if (audioFormat == null) {
                        FeatureToggle2.log("SSZAudioProducer", "segmentPath: " + path + ", without audioFormat. remove dirty data!");
                        segments.remove(data);
                        audioExtractor.release();
                        initSuccess = false;
                    } else {
                        if (decoder == null) {
                            // The decoder is configured with config's sample rate and channel
                            // count, not the track's own.
                            decoder = createDecoder(audioFormat, config.sampleRate, config.channelCount);
                            outputFormat = audioFormat;
                        } else {
                            boolean needReset = false;
                            MediaFormat lastAudioFormat = outputFormat;
                            if (lastAudioFormat != null) {
                                String mime = lastAudioFormat.getString(MediaFormat.KEY_MIME);
                                int sampleRate = lastAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                int channelCount = lastAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                                String curMime = audioFormat.getString(MediaFormat.KEY_MIME);
                                int curSampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                int curChannelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                // A difference in MIME, sample rate or channel count rebuilds the
                                // decoder. getInteger throws when a key is absent, and the outer
                                // catch turns that into a failed build.
                                needReset = !(mime.equals(curMime) && sampleRate == curSampleRate && channelCount == curChannelCount);
                            }

                            if (needReset) {
                                decoder.release();
                                decoder = createDecoder(audioFormat, config.sampleRate, config.channelCount);
                                outputFormat = audioFormat;
                            }
                        }

                        // createDecoder returns null for anything but AAC and MPEG. In the reset
                        // case the old decoder is already released, so decoder stays null.
                        if (decoder == null) {
                            FeatureToggle2.log("SSZAudioProducer", "index:" + index + ", buildSegment  decoder create fail, return false!");
                            audioExtractor.release();
                            initSuccess = false;
                        } else {
                            currentExtractor = audioExtractor;

                            // Uses KEY_MAX_INPUT_SIZE with a 4096-byte floor. The buffer is
                            // reallocated only when that size changes, for example from 4096 to
                            // 6000.
                            int maxInputSize = audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                                    ? audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 4096;
                            maxInputSize = Math.max(maxInputSize, 4096);
                            if (inputBuffer == null || inputBuffer.capacity() != maxInputSize) {
                                inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());
                            }
                            // 20 ms per PCM frame
                            frameDurationUs = 20 * 1000L;
                        }
                    }
                }

            }
        } catch (Exception e) {
            initSuccess = false;
            e.printStackTrace();
        }

        if (!initSuccess) {
            return initSuccess;
        }

        return true;
    }

    public final SZFfmpegAudio createDecoder(MediaFormat format, int sampleRate, int channelCount) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mime)) {
            return null;
        }

        String szCodec = null;
        // Only these two MIME types map to a codec name; any other gives null.
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                szCodec = "aac";
                break;
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                szCodec = "mp3";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(szCodec)) {
            return null;
        }

        SZFfmpegAudio decoder = new SZFfmpegAudio(szCodec, sampleRate, channelCount);
        // Decoded frames from this decoder arrive in onAudioFrame.
        decoder.setCallback(this);

        // Codec-specific data, such as AAC configuration, is handed over before start when the
        // track format carries it.
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        if (csd0 != null) {
            decoder.setInitialData(csd0);
        }
        decoder.start();
        return decoder;
    }

    public void setVoiceEffectType(int type) {
        FeatureToggle2.log("SSZAudioProducer", "index:" + index + ", setVoiceEffectType:" + type);
        config.voiceEffectType = type;
    }

    @Override
    public int getVoiceEffectType() {
        return config.voiceEffectType;
    }

    @Override
    public void onAudioFrame(long timeUs, int frameSize, long frameValue, int sampleRate) {
        // Forwards the frame tagged with this producer's index; the sampleRate argument is not
        // passed on.
        listener.onDecodedFrame(timeUs, frameSize, frameValue, index);
    }

    @Override
    public void release() {
        FeatureToggle2.log("SSZAudioProducer", "index:" + index + ", notify release");
        // Closes the extractor, then stops and releases the decoder. Any exception is logged and
        // swallowed.
        try {
            if (currentExtractor != null) {
                currentExtractor.release();
                currentExtractor = null;
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }
        } catch (Exception e) {
            FeatureToggle2.log("SSZAudioProducer", "AudioCopyWorker release error!");
        }
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        FeatureToggle2.log("SSZAudioProducer", "onAudioOutputFormatChange sampleRate:" + sampleRate + " ,channelCount:" + channelCount);
    }

    @Override
    public void setOutputChannels(int channels) {
        // Stored only in config; getOutputChannels reads it back.
        config.outputChannels = channels;
    }

    @Override
    public long getFrameDurationUs() {
        return frameDurationUs;
    }

    @Override
    public void requestSeek() {
        // Takes effect on the next produce call that matches a segment.
        seekPending = true;
    }
}
