/*
 * Builds the separate audio tracks for one edit job and records them in the job's audio track map.
 * call() runs three stages in a fixed order, all working on the shared bottomBarEntity. First it
 * prepares the base track: local music is trimmed, looped and padded with leading silence, or the
 * input video's own audio is extracted when there is no music and the split toggle allows it. Next
 * it extracts the kept original-video sound, then stitches voiceover clips and silence into one
 * timeline file. Finally it sends a compress report and calls the listener with 0.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.MediaVoiceTrimmerInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressReport;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoListener;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;
import com.dalveren.videorecorder.report.entity.ReportEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs on an executor as a Callable. All results are written into bottomBarEntity and its audio
 * track map, not returned.
 */
public class AudioTrackSplitTask implements Callable<Object> {

    /**
     * Shared, mutable job state: read for music, trimmer, voiceover and volume settings, and
     * written with output paths and track models.
     */
    public final MediaEditBottomBarEntity bottomBarEntity;
    /**
     * Input video for the no-music extraction and the toggle lookup; the kept-sound stage uses the
     * entity's own path instead.
     */
    public final String videoPath;
    /**
     * Wall-clock start of the overall job; the report's elapsed time and start time are both based
     * on it.
     */
    public final long startTimeMillis;
    /**
     * Reported as the video duration; the local of the same name in call() is scoped to its if
     * block, so the report always gets this field.
     */
    public final long videoDuration;
    public final ReportEntity reportEntity;
    public final CompressVideoListener compressCallback;

    public AudioTrackSplitTask(String videoPath, MediaEditBottomBarEntity bottomBarEntity, long startTimeMillis, long videoDuration, ReportEntity reportEntity, CompressVideoListener compressCallback) {
        this.videoPath = videoPath;
        this.bottomBarEntity = bottomBarEntity;
        this.startTimeMillis = startTimeMillis;
        this.videoDuration = videoDuration;
        this.reportEntity = reportEntity;
        this.compressCallback = compressCallback;
    }

    @Override
    public Object call() throws Exception {
        // Spans all three stages for the final log line, while the separate startTime below times
        // only the first stage for the report.
        long transcodeTime = System.currentTimeMillis();

        //拆分音轨
        long startTime = System.currentTimeMillis();
        // Only consulted when there is no music: with music absent and the toggle off, no base
        // track is built.
        boolean openSplitAudio = FeatureToggle2.isAudioSplitEnabled(videoPath);
        boolean splitedOk;
        boolean hasAudioTrack;
        // Local music branch: the entity's original audio path is reused as the output for the
        // trimmed music.
        if ((bottomBarEntity.getMusicInfo() != null && bottomBarEntity.getMusicInfo().isLocalMusic)) {//本地音乐
            String audioSourcePath = videoPath;
            // Negative trim starts are clamped to 0 so the extraction never starts before the
            // file's beginning.
            long trimStartTime = bottomBarEntity.getMusicInfo().getTrimStartTime() <= 0 ? 0 : bottomBarEntity.getMusicInfo().getTrimStartTime();
            long musicTrimOffsetTime = bottomBarEntity.getMusicInfo().getMusicTrimOffsetTime();
            // Leading silence is the gap between where the music starts on the video timeline and
            // the trimmed video start; it is 0 without trim parameters or a trimmer.
            long frontSilenceTime = bottomBarEntity.getMusicInfo().trimAudioParams != null && bottomBarEntity.getTrimmerEntity() != null
                    ? bottomBarEntity.getMusicInfo().trimAudioParams.getMusicPlayTimeOffsetVideo()
                    - bottomBarEntity.getTrimmerEntity().getVideoStartTime() : 0;
            long musicPlayTime = bottomBarEntity.getRealMusicPlayTime();
            // Clamped again after adding the offset, since the offset can be negative.
            long musicStartTime = trimStartTime + musicTrimOffsetTime;
            if (musicStartTime <= 0) {
                musicStartTime = 0;
            }
            // Length of music available in the first pass, from the start point to the trim end.
            long musicFirstPlayTime = bottomBarEntity.getMusicInfo().getTrimEndTime() - musicStartTime;
            long musicLastPlayTime;
            long musicCyclesCount;
            // Example: musicPlayTime 30000, trim end 20000, musicStartTime 5000 gives first 15000,
            // remainder 15000; with trim time 10000 that is 1 full cycle plus a 5000 ms tail.
            // getTrimTime() must be non-zero here, or the division throws.
            if (musicFirstPlayTime < musicPlayTime) {
                // 首段播放不足时，按裁剪时长循环补齐剩余部分
                long remainPlayTime = musicPlayTime - musicFirstPlayTime;
                musicCyclesCount = remainPlayTime / bottomBarEntity.getMusicInfo().getTrimTime();
                musicLastPlayTime = remainPlayTime % bottomBarEntity.getMusicInfo().getTrimTime();
            } else {
                musicLastPlayTime = 0;
                musicCyclesCount = 0;
            }
            FeatureToggle2.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 分离本地音乐音频音轨 musicPlayTime=" + musicPlayTime
                    + " ，musicStartTime=" + musicStartTime + " ，musicFirstPlayTime=" + musicFirstPlayTime
                    + " ，musicCyclesCount=" + musicCyclesCount + " ，musicLastPlayTime=" + musicLastPlayTime);
            // With no music play time, the whole trimmed video span becomes silence, so the output
            // is pure silence of the clip's length.
            if (musicPlayTime <= 0 && bottomBarEntity.getTrimmerEntity() != null) {
                frontSilenceTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime() - bottomBarEntity.getTrimmerEntity().getVideoStartTime();
            }
            if (musicPlayTime > 0) {
                if (bottomBarEntity.getMusicInfo() != null && !TextUtils.isEmpty(bottomBarEntity.getMusicInfo().musicPath)
                        && musicPlayTime > 0) {
                    // Writes the first pass into the original audio path; the min keeps a short
                    // play time from extracting more than needed.
                    splitedOk = MediaViewUtils.extractAudioTrack(bottomBarEntity.getMusicInfo().musicPath,
                            bottomBarEntity.getOriginalVideoAudioPath(), musicStartTime, Math.min(musicFirstPlayTime, musicPlayTime));
                    // Loop segments are appended only after a successful first extraction, full
                    // cycles first and the partial tail last, keeping playback order.
                    if (splitedOk && (musicCyclesCount > 0 || musicLastPlayTime > 0)) {
                        if (musicCyclesCount > 0) {
                            MediaViewUtils.appendLoopedMusic(bottomBarEntity, musicCyclesCount, bottomBarEntity.getMusicInfo().getTrimTime());
                        }
                        if (musicLastPlayTime > 0) {
                            MediaViewUtils.appendLoopedMusic(bottomBarEntity, 1, musicLastPlayTime);
                        }
                    }
                } else {
                    splitedOk = false;
                }
            } else {
                splitedOk = false;
            }
            // Builds silence in a new random file, appends the existing track to it, then moves
            // the result onto the original audio path so silence comes first.
            if (frontSilenceTime > 0) {
                //音乐前置静音补白
                MediaSDKSupportLibrary.get().getApplicationContext();
                String splitAudioDir = MediaPathUtil.getSplitAudioPath(bottomBarEntity.getJobId());
                String silencePath = new File(splitAudioDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
                String originalVideoAudioPath = bottomBarEntity.getOriginalVideoAudioPath();
                File musicFile = new File(originalVideoAudioPath);
                // The format for the silence comes from the extracted music when present,
                // otherwise from the input video.
                if (musicFile.exists()) {
                    audioSourcePath = originalVideoAudioPath;
                }
                if (!TextUtils.isEmpty(audioSourcePath)) {
                    MediaFormat sourceFormat = MediaViewUtils.getMediaFormat(audioSourcePath);
                    File silenceFile = new File(silencePath);
                    if (!silenceFile.exists()) {
                        try {
                            silenceFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Skipped if the file could not be created or the source format could not be
                    // read; the track then stays without leading silence.
                    if (silenceFile.exists() && sourceFormat != null) {
                        MediaViewUtils.addSilenceAudioToFile(sourceFormat, silencePath, 0, frontSilenceTime);
                        boolean needMerge;
                        if (musicFile.exists()) {
                            FeatureToggle2.logInfo("SSZMediaCompressAudioUtils", "fillAudioInfoInFrontSilence musicFile.exists() = " + musicFile.exists());
                            needMerge = MediaViewUtils.addVoiceOverAudioToFile(silencePath, originalVideoAudioPath);
                        } else {
                            // With no music file there is nothing to merge, so the pure silence
                            // file becomes the track.
                            needMerge = true;
                        }
                        FeatureToggle2.logInfo("SSZMediaCompressAudioUtils", "fillAudioInfoInFrontSilence needMerge = " + needMerge);
                        // The old file is deleted first so the rename onto its path can proceed;
                        // renameTo's result is not checked.
                        if (needMerge) {
                            if (musicFile.exists()) {
                                if (musicFile.delete()) {
                                    FeatureToggle2.logInfo("SSZMediaCompressAudioUtils", "File delete Success.");
                                } else {
                                    FeatureToggle2.logInfo("SSZMediaCompressAudioUtils", "File delete Failed.");
                                }
                            }
                            silenceFile.renameTo(new File(originalVideoAudioPath));
                        }
                    }
                }
            }
            FeatureToggle2.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 分离本地音乐音频音轨 aacPath="
                    + bottomBarEntity.getOriginalVideoAudioPath() + " ，splitedOk=" + splitedOk);
            // Registration needs a successful extraction, but hasAudioTrack is set true
            // regardless, so the path is kept even when splitting failed.
            if (splitedOk) {
                TrackRegistrar.registerAudioTrack(bottomBarEntity, bottomBarEntity.getOriginalVideoAudioPath(), "local_music_audio_track");
            }
            hasAudioTrack = true;
        } else if (bottomBarEntity.getMusicInfo() != null || !openSplitAudio) {
            hasAudioTrack = false;
            splitedOk = false;
        } else {//无音乐且开启反补全逻辑，给压缩后的视频创建原视频音轨
            boolean hasMusic = bottomBarEntity.getMusicInfo() != null;
            MediaSDKSupportLibrary.get().getApplicationContext();
            String splitAudioDir = MediaPathUtil.getSplitAudioPath(bottomBarEntity.getJobId());
            String aacPath = new File(splitAudioDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            // This branch is reached only with no music, so hasMusic is false and the track goes
            // to the entity's original audio path, not the random file.
            if (!hasMusic) {
                aacPath = bottomBarEntity.getOriginalVideoAudioPath();
            }
            // Start 0 and Long.MAX_VALUE request the whole audio track of the input video.
            splitedOk = MediaViewUtils.extractAudioTrack(videoPath, aacPath, 0, Long.MAX_VALUE);
            FeatureToggle2.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 分离压缩后视频音频音轨 aacPath=" + aacPath + " ，splitedOk=" + splitedOk);
            if (splitedOk) {
                TrackRegistrar.registerAudioTrack(bottomBarEntity, aacPath, "compress_video_audio_track");
            }
            hasAudioTrack = true;
        }

        if (!hasAudioTrack) {
            bottomBarEntity.setOriginalVideoAudioPath("");
        }

        // Only the base-track stage is timed for the report; the later stages are excluded.
        long splitedVideoAudioTime = System.currentTimeMillis() - startTime;
        // Original sound is extracted only when kept and audible; a volume of 0 skips the whole
        // stage.
        if (bottomBarEntity.isKeepVideoSound() && bottomBarEntity.getVolume() > 0) {

            String videoPath = bottomBarEntity.getPath();
            if (!TextUtils.isEmpty(videoPath)) {
                // The clip window is taken from the entity's clip times, so only the used part of
                // the source video is extracted.
                long videoStartTime = bottomBarEntity.getStartClipTime();
                long videoDuration = bottomBarEntity.getEndClipTime() - videoStartTime;
                MediaSDKSupportLibrary.get().getApplicationContext();
                String splitAudioDir = MediaPathUtil.getSplitAudioPath(bottomBarEntity.getJobId());
                String aacPath = new File(splitAudioDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
                boolean splitOk = MediaViewUtils.extractAudioTrack(videoPath, aacPath, videoStartTime, videoDuration);
                FeatureToggle2.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 把原视频单独抽离音轨 aacPath=" + aacPath + " ，splitedOk=" + splitOk);
                if (splitOk) {
                    if (!TextUtils.isEmpty(aacPath)) {
                        //音轨补白
                        MediaFormat mediaFormat = null;
                        long audioDuration = 0;
                        MediaExtractor mediaExtractor = null;
                        try {
                            mediaExtractor = new MediaExtractor();
                            mediaExtractor.setDataSource(aacPath);
                            //获取多媒体资源中音频的轨道索引
                            int audioTrackIdx = -1;
                            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                                if (FeatureToggle2.isAudioFormat(mediaExtractor.getTrackFormat(i))) {
                                    mediaFormat = mediaExtractor.getTrackFormat(i);
                                    audioTrackIdx = i;
                                    break;
                                }
                            }
                            if (mediaFormat != null) {
                                //切换到音频轨道
                                mediaExtractor.selectTrack(audioTrackIdx);
                                // 通过format获取信息
                                if (mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                                    // KEY_DURATION is in microseconds, converted to milliseconds
                                    // to compare with the minimum duration.
                                    audioDuration = mediaFormat.getLong(MediaFormat.KEY_DURATION); // 时长 (us)
                                    audioDuration = TimeUnit.MICROSECONDS.toMillis(audioDuration);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (mediaExtractor != null) {
                                mediaExtractor.release();
                            }
                        }

                        long minDuration = 0;
                        if (bottomBarEntity.getVideoMinDuration() > 0) {
                            minDuration = bottomBarEntity.getVideoMinDuration();
                        }

                        // Pads short audio with silence up to the minimum video length. Example:
                        // 3500 ms of audio with a 5000 ms minimum adds silence from 3500 to 5000.
                        // An unknown duration (0) skips padding.
                        if (audioDuration > 0 && audioDuration < minDuration) {
                            FeatureToggle2.logInfo("MediaVideoProcessHelper", "原始视频音轨补充静音，audioDuration=" + audioDuration + " ，minDuration=" + minDuration);
                            MediaViewUtils.addSilenceAudioToFile(mediaFormat, aacPath, audioDuration, minDuration);
                        }

                    }
                    // The model is stored whether or not padding ran, with duration and bit rate
                    // read back from the file on disk.
                    SSZMediaAudioTrackModel trackModel = new SSZMediaAudioTrackModel(aacPath, FeatureToggle2.getAudioDuration(aacPath));
                    trackModel.setAudioBitRate(FeatureToggle2.getAudioBitRate(aacPath));
                    bottomBarEntity.getAudioTrackMap().put("original_video_audio_track", trackModel);
                }
            }

        }

        // Voiceover stage: clips are laid on the trimmed video timeline, gaps are filled with
        // silence, and everything is appended into one whole file.
        if (bottomBarEntity != null && bottomBarEntity.getVoiceoverList() != null && bottomBarEntity.getVoiceoverList().size() > 0) {
            long startVoiceOver = System.currentTimeMillis();
            MediaSDKSupportLibrary.get().getApplicationContext();
            String voiceoverCacheDir = MediaPathUtil.getSplitAudioPath(bottomBarEntity.getJobId());
            MediaSDKSupportLibrary.get().getApplicationContext();
            String voiceoverAACParentPath = MediaPathUtil.getVoiceoverPath(bottomBarEntity.getJobId());
            String voiceOverWholeAudio = new File(voiceoverCacheDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            File voiceOverWholeFile = new File(voiceOverWholeAudio);
            try {
                voiceOverWholeFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sorting a copy leaves the entity's own list order unchanged.
            ArrayList<SSZMediaVoiceoverData> voiceoverTempList = new ArrayList<>(bottomBarEntity.getVoiceoverList());
            Collections.sort(voiceoverTempList, new VoiceoverComparator());
            MediaFormat mediaFormat = null;
            // Silence segments borrow the format of the first clip that has a path and a positive
            // end time.
            for (SSZMediaVoiceoverData data : voiceoverTempList) {
                if (!TextUtils.isEmpty(data.getPath()) && data.getEndMillTime() > 0) {
                    mediaFormat = MediaViewUtils.getMediaFormat(data.getPath());
                    break;
                }
            }

            long videoStartTime = 0;
            // The timeline is the full entity duration unless a trimmer with a positive end time
            // narrows it.
            long videoEndTime = bottomBarEntity.getDuration();
            if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getVideoEndTime() > 0) {
                videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
                videoEndTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
            }
            FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver videoStartTime=" + videoStartTime + " ,videoEndTime=" + videoEndTime );
            ArrayList<MediaVoiceTrimmerInfo> voiceTrimmerInfos = new ArrayList<>();
            // Tracks the end of the last placed segment, so a gap before the next clip becomes
            // silence.
            long prepositionTime = videoStartTime;
            boolean hasVoiceOver = false;
            boolean hasVaildVoiceOver = true;
            // Clips ending at or before the video start are ignored. A clip starting after the
            // video end breaks the loop and drops all later clips, so the loop relies on the sort
            // order.
            for (final SSZMediaVoiceoverData data : voiceoverTempList) {
                long voiceoverStartTime = data.getStartMillTime();
                long voiceoverEndTime = data.getEndMillTime();
                FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateVoiceTrimmerInfos startMillTime=" + voiceoverStartTime + " ,endMillTime=" + voiceoverEndTime);
                if (voiceoverEndTime > videoStartTime) {
                    if (voiceoverStartTime > videoEndTime) {
                        break;
                    } else if (voiceoverStartTime < videoStartTime && voiceoverEndTime <= videoEndTime) {
                        //时间冲突，voiceoverStartTime-videoStartTime placeholder【prepositionTime，videoStartTime】
                        MediaViewUtils.generateVoiceTrimmerInfoWithPlaceholder(voiceoverAACParentPath, data, voiceTrimmerInfos, videoStartTime, voiceoverEndTime, voiceoverEndTime - videoStartTime, videoStartTime - voiceoverStartTime);
                        prepositionTime = voiceoverEndTime;
                    } else if (voiceoverStartTime < videoStartTime && voiceoverEndTime > videoEndTime) {
                        //时间冲突，voiceoverStartTime-videoStartTime placeholder【prepositionTime，videoStartTime】
                        MediaViewUtils.generateVoiceTrimmerInfoWithPlaceholder(voiceoverAACParentPath, data, voiceTrimmerInfos, videoStartTime, videoEndTime, videoEndTime - videoStartTime, videoStartTime - voiceoverStartTime);
                        prepositionTime = videoEndTime;
                        hasVoiceOver = true;
                        break;
                    } else if (voiceoverStartTime >= videoStartTime && voiceoverEndTime <= videoEndTime) {
                        if (voiceoverStartTime > prepositionTime) {
                            //前置placeholder【prepositionTime，voiceoverStartTime】音轨补白
                            MediaViewUtils.generateVoiceTrimmerInfo(voiceTrimmerInfos, prepositionTime, voiceoverStartTime);
                        }
                        //添加voiceoverStartTime-voiceoverEndTime
                        voiceTrimmerInfos.add(new MediaVoiceTrimmerInfo(data.getPath(), true, voiceoverStartTime, voiceoverEndTime));
                        prepositionTime = voiceoverEndTime;
                    } else if (voiceoverStartTime >= videoStartTime && voiceoverEndTime > videoEndTime) {
                        //voiceoverEndTime-videoEndTime placeholder【voiceoverEndTime，videoEndTime】
                        if (voiceoverStartTime > prepositionTime) {
                            //前置placeholder【prepositionTime，voiceoverStartTime】音轨补白
                            MediaViewUtils.generateVoiceTrimmerInfo(voiceTrimmerInfos, prepositionTime, voiceoverStartTime);
                        }
                        // A clip running past the video end is cut at videoEndTime with no start
                        // skip, and ends the loop.
                        MediaViewUtils.generateVoiceTrimmerInfoWithPlaceholder(voiceoverAACParentPath, data, voiceTrimmerInfos, voiceoverStartTime, videoEndTime, videoEndTime - voiceoverStartTime, 0);
                        prepositionTime = videoEndTime;
                        hasVoiceOver = true;
                        break;
                    } else {
                        // 其余情况的配音被跳过
                        continue;
                    }
                    // Reached only by the two cases that don't break; the breaking cases set the
                    // flag themselves.
                    hasVoiceOver = true;
                }
            }
            FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateVoiceTrimmerInfos hasVoiceOver=" + hasVoiceOver);
            //voiceTrimmerInfos补白
            if (hasVoiceOver && prepositionTime < videoEndTime) {
                MediaViewUtils.generateVoiceTrimmerInfo(voiceTrimmerInfos, prepositionTime, videoEndTime);
            }
            // Without any placed clip, silence-only segments are discarded so no track is
            // produced.
            if (!hasVoiceOver) {
                voiceTrimmerInfos.clear();
            }

            if (voiceTrimmerInfos.size() > 0) {
                // Segments are appended in list order, so the whole file follows the timeline
                // built above.
                for (MediaVoiceTrimmerInfo item : voiceTrimmerInfos) {
                    FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver " + item.toString());
                    if (item.isVoiceOver()) {
                        boolean addVoiceover = MediaViewUtils.addVoiceOverAudioToFile(voiceOverWholeAudio, item.getPath());
                        // One failed append marks the whole voiceover invalid, while later
                        // segments are still appended.
                        hasVaildVoiceOver = addVoiceover && hasVaildVoiceOver;
                    } else {
                        MediaViewUtils.addSilenceAudioToFile(mediaFormat, voiceOverWholeAudio, 0, item.getPlayTime());
                    }
                }
                SSZMediaAudioTrackModel trackModel = null;
                if (hasVaildVoiceOver) {
                    trackModel = new SSZMediaAudioTrackModel(voiceOverWholeAudio, FeatureToggle2.getAudioDuration(voiceOverWholeAudio));
                    // The bit rate is read from the merged voiceover file.
                    trackModel.setAudioBitRate(FeatureToggle2.getAudioBitRate(voiceOverWholeAudio));
                    bottomBarEntity.getAudioTrackMap().put("voice_over_audio_track", trackModel);
                } else {
                    // On failure an empty model with ret -1 is stored under the same key, so
                    // consumers can tell failure apart from no voiceover.
                    trackModel = new SSZMediaAudioTrackModel();
                    trackModel.setRet(-1);
                    bottomBarEntity.getAudioTrackMap().put("voice_over_audio_track", trackModel);
                }
                FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver SSZMediaAudioTrackModel=" + (trackModel != null ? trackModel.toString() : "null"));
            } else {
                FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver not vaild!");
            }

            FeatureToggle2.logInfo("MediaVoiceOverHelper", "MediaSDK AudioTrack MediaVoiceOverHelper generateWholeVoiceOver processTime=" + String.valueOf(System.currentTimeMillis() - startVoiceOver));
        }
        SSZMediaGeneralConfig config = MediaViewUtils.getGeneralConfig(bottomBarEntity.getJobId());
        // Elapsed time runs from startTimeMillis, not from the start of call(); splitedOk reflects
        // only the base-track stage.
        CompressReport report = new CompressReport(System.currentTimeMillis() - startTimeMillis,
                videoDuration, splitedVideoAudioTime, startTimeMillis,
                "editpage", splitedOk);
        report.hasAudioTrack = hasAudioTrack;

        MediaViewUtils.reportCompressResult(bottomBarEntity.getJobId(), config, bottomBarEntity, reportEntity, report);

        FeatureToggle2.logInfo("MediaVideoProcessHelper", "MediaSDK AudioTrack MediaVideoProcessHelper 所有音轨处理时长 time=" + String.valueOf(System.currentTimeMillis() - transcodeTime));

        // The listener is called after the report, and the callback always receives 0, whatever
        // the stages returned.
        compressCallback.onProcessComplete(0);
        // This always returns null. The outcome reaches the caller through onProcessComplete(0)
        // above.
        return null;
    }

}
