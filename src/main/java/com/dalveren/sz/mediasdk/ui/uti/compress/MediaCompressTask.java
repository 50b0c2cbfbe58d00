/*
 * Compresses each media entity of a job in the background and, once every entity has a result,
 * sends analytics reports and a completion event to the job. execute marks the job finished and
 * locks it under the manager's monitor. It then loops over the entities on a background thread,
 * starting an image or a video compression for each one, chosen by whether its picture type starts
 * with "image" or "video". Each compression answers through a CompressCallback that builds an
 * SSZMediaResultFile, hands it to the job and calls checkCompressCompleted. That method stores
 * results by index in savedFiles and, when their count equals the entity count, reports per-entity
 * tracking data and fires event_compress_completed.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaManagerImpl;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.media.MediaInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Holds the state for one compression run of one job. savedFiles and cancelled are shared between
 * the loop thread and the callback threads, so they are the only fields written after execute
 * starts.
 */
public class MediaCompressTask {
  public String jobId;
  /**
   * Results keyed by entity index (initial capacity 8). Every access in this class is inside
   * synchronized (savedFiles), because callbacks for different entities can arrive on different
   * threads. Putting the same index twice replaces the entry and does not raise the count.
   */
  public SparseArray<SSZMediaResultFile> savedFiles = new SparseArray<>(8);
  /**
   * Volatile so that a change made on one thread is seen by the background loop and the image
   * callbacks without locking. It is read before each entity starts, inside each image callback,
   * and after the loop.
   */
  public volatile boolean cancelled;
  public List<MediaEditBottomBarEntity> entities;
  /**
   * Video compression tasks started by the loop, kept for the cancel step after the loop. Image
   * compressions are not added here.
   */
  public List<CompressTask> tasks = new ArrayList<>();
  public Context context;
  public TrackEventListener tracker;
  /**
   * Takes the application context from MediaSDKSupportLibrary and the tracker from the static
   * TrackEventSender.tracker at construction time. Later changes to either source do not reach
   * this instance.
   */
  public MediaCompressTask(String jobId, List<MediaEditBottomBarEntity> entities){
    this.jobId = jobId;
    this.entities = entities;
    this.context = MediaSDKSupportLibrary.get().mContext;
    this.tracker = TrackEventSender.tracker;
  }


  /**
   * Does nothing when entities is null. Otherwise it clears tasks, updates the job state
   * synchronously, and then returns while the per-entity work runs on a bolts background thread.
   * Results arrive later through the callbacks.
   */
  public void execute() {
    FeatureToggle2.logInfo("SSZMediaCompressTask", "execute: entities != null? "+ (entities != null));
    if (entities != null) {
      tasks.clear();

      SSZMediaManager manager = MediaManagerImpl.getManager();
      String curJobId = jobId;
      // Locks on the manager object so that the lookup, markFinish and requireLock happen as one
      // step with respect to other code that synchronizes on the same manager. A missing job is
      // skipped here, but compression still starts.
      synchronized (manager) {
        SSZMediaJob job = manager.getJob(curJobId);

        if (job != null) {
          job.markFinish();
          job.requireLock();
        }
      }
      FeatureToggle2.logInfo("mediaSdkCoreLog",
          "mediaSDKLog SSZMediaCompressTask jobId=" +
              jobId +
              " ，" +
              "this="+this);
      // Runs the whole entity loop off the calling thread. Each compression is itself started
      // asynchronously, so the loop only schedules work and does not wait for any result.
      bolts.Task.callInBackground(new Callable<Object>() {
        @Override
        public Object call() throws Exception {
          FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call: entities size: "+
                  (entities == null? "null entities" : entities.size()));
          for (int i = 0; i < entities.size(); i++) {
            // Cancellation is checked only before starting each entity. Video compressions already
            // started are cancelled after the loop; image compressions keep running.
            if (cancelled) {
              FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call: cancel");
              break;
            }
            long startTime = System.currentTimeMillis();
            MediaEditBottomBarEntity entity = entities.get(i);
            FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call: pictureType: "+
                    (entity == null? "null entity": entity.getPictureType())+" path: "+
                    (entity == null? "null entity": entity.getPath()));
            // The branch is chosen by the prefix of the picture type. For example, "image/jpeg"
            // takes the image path and "video/mp4" takes the video path. An entity whose type
            // starts with neither prefix starts no compression.
            if (entity.getPictureType().startsWith("image")) {
              // ImageCompressTask is run as a Callable with the job's picture quality, the file
              // path of the entity's compress path and the maximum length. Its result goes through
              // ImageCompressContinuation on the background executor, with no cancellation token.
              // The continuation is given this callback and the loop index i.
              bolts.Task.callInBackground(new ImageCompressTask(
                  context,
                      jobId,
                  MediaViewUtils.getPictureQuality(jobId),
                  FeatureToggle2.getFilePath(entity.getCompressPath()),
                  MediaViewUtils.getPictureMaxLength(jobId)
              )).continueWith(
                  new ImageCompressContinuation(
                      new CompressCallback() {
                        @Override
                        public void onCompressResult(int i, String file, String coverFilePath, long coverTimestampMillis, int resultCode) {
                          // A cancelled run drops this image result: it is not sent to the job and
                          // not added to savedFiles.
                          if (cancelled) {
                            FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - picture: cancel");
                            return;
                          }
                          FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - picture: index: "
                                  +i +" file: "+file+" coverFilePath: "+coverFilePath+" coverTimestampMillis = "+coverTimestampMillis+
                                  " resultCode: "+resultCode);
                          SSZMediaResultFile resultFile = new SSZMediaResultFile();
                          resultFile.sourceIndex = i;
                          // 0 means success. -1002 is sent when the compressor returned an empty
                          // file path.
                          int errorCode = 0;
                          resultFile.isVideo = false;
                          resultFile.originalUri = FeatureToggle2.toUri(entity.getCompressPath());
                          // Elapsed time in milliseconds since this entity was started in the
                          // loop. It covers the queue wait as well as the compression itself.
                          resultFile.compressConsuming = System.currentTimeMillis() - startTime;
                          // Reset to false first, so the entity ends up marked successful only
                          // when a compressed path exists. checkCompressCompleted later reads this
                          // flag for every tracking report.
                          entity.setProcessResult(false);
                          if (!TextUtils.isEmpty(file)) {
                            resultFile.compressedUri = FeatureToggle2.toUri(file);
                            entity.setProcessResult(true);
                          } else {
                            errorCode = -1002;
                          }
                          SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
                          if (mediaJob != null) {
                            mediaJob.mediaDidCompleteCompress(resultFile, errorCode);
                          }

                          FeatureToggle2.logInfo("mediaSdkCoreLog",
                              "mediaSDKLog SSZMediaCompressTask jobId=" +
                                  jobId +
                                  " ," +
                                  "index=" +
                                  i +
                                  " ," +
                                  "file=" +
                                  file);
                          // Must run after the job has received this result, because it may fire
                          // the completion event for the whole job.
                          checkCompressCompleted(MediaCompressTask.this, i, resultFile);
                        }
                      },
                      i
                  ),
                  bolts.Task.BACKGROUND_EXECUTOR,
                  null
              );

            } else if (entity.getPictureType().startsWith("video")) {

              VideoCompressParams params = new VideoCompressParams(
                  entity,
                  jobId
              );
              // taskId carries the loop index into the video task.
              params.taskId = i;

              CompressVideoTask task = CompressVideoTask.executeCompressVideoTask(
                  context,
                  params,
                  new CompressCallback() {
                    @Override
                    public void onCompressResult(int i, String file, String coverFilePath, long coverTimestampMillis, int resultCode) {
                      FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: index: "
                              +i +" file: "+file+" coverFilePath: "+coverFilePath+" coverTimestampMillis = "+coverTimestampMillis+
                              " resultCode: "+resultCode);
                      SSZMediaResultFile resultFile = new SSZMediaResultFile();
                      resultFile.sourceIndex = i;
                      resultFile.isVideo = true;
                      // Video results carry edit, duration, dimension, bitrate, fps and audio
                      // data, which image results do not.
                      resultFile.hasEdit = entity.hasCompressEdit();
                      resultFile.originalUri = FeatureToggle2.toUri(entity.getCompressPath());
                      resultFile.compressConsuming = System.currentTimeMillis() - startTime;
                      entity.setProcessResult(false);

                      // A trimmed video takes its duration from the trim range, with the end
                      // clamped to the known duration. For example, start 1000, end 12000 and
                      // duration 10000 give end 10000 and videoDuration 9000.
                      if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                        long startTime = entity.getTrimmerEntity().getVideoStartTime();
                        long endTime = entity.getTrimmerEntity().getVideoEndTime();
                        FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: file is trimmed, startTime: "+startTime+" endTime: "+endTime
                                +" duration: "+entity.getDuration());
                        if(entity.getDuration()>0&&endTime> entity.getDuration()){
                          endTime=entity.getDuration();
                        }
                        long duration = endTime - startTime;
                        resultFile.videoDuration = duration;
                      } else {
                        // An untrimmed video is capped at the maximum. For example, duration 90000
                        // with a maximum of 60000 records 60000, while duration 20000 records
                        // 20000.
                        if (entity.getDuration() > entity.getVideoMaxDuration()) { // 大于最大duration截取
                          resultFile.videoDuration = entity.getVideoMaxDuration();
                          FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: duration exceeds the maximum, duration: "+entity.getDuration()+
                                  " videoMaxDuration: "+entity.getVideoMaxDuration());
                        } else {
                          resultFile.videoDuration = entity.getDuration();
                          FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: duration not exceed the maximum, duration: "+entity.getDuration()+
                                  " videoMaxDuration: "+entity.getVideoMaxDuration());
                        }
                      }
                      // Success needs both a compressed file and a cover image. In that case
                      // resultCode is forced to 0. Otherwise the code from the compressor is kept
                      // and the entity stays marked as failed.
                      if (!TextUtils.isEmpty(file) && !TextUtils.isEmpty(coverFilePath)) {
                        resultFile.compressedUri = FeatureToggle2.toUri(file);
                        resultFile.compressedVideoCoverUri = FeatureToggle2.toUri(coverFilePath);
                        resultFile.compressedVideoCoverTimestampMillis = coverTimestampMillis;
                        entity.setProcessResult(true);
                        resultCode = 0;
                      }

                      // outputVideoWidth and outputVideoHeight
                      MediaInfo mediaInfo = MediaSdkUtils.getMediaInfo(FeatureToggle2.getFilePath(resultFile.compressedUri));
                      // Width and height are read from the compressed output file through
                      // MediaSdkUtils.getMediaInfo, not from the entity.
                      resultFile.outputVideoWidth = mediaInfo.width;
                      resultFile.outputVideoHeight = mediaInfo.height;
                      FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: outputVideoWidth: "+resultFile.outputVideoWidth+
                              " outputVideoHeight: "+resultFile.outputVideoHeight);

                      // Bitrate and fps come from the entity's settings and are not measured on
                      // the output file.
                      resultFile.videoBitrate = entity.getVideoBitrate();
                      resultFile.videoFps = entity.getVideoFps();

                          // originalVideoAudioPath
                      String originalVideoAudioPath = entity.getOriginalVideoAudioPath();
                          // Audio data is attached only when the path is non-empty and the file
                          // exists on disk.
                          if (!TextUtils.isEmpty(originalVideoAudioPath) && new File(originalVideoAudioPath).exists()) {
                            resultFile.originalVideoAudioPath = originalVideoAudioPath;

                            // These defaults stay in place when the file cannot be opened or has
                            // no audio track: bitrate 0, duration 0 and a null format.
                            int bitRate = 0;
                            long duration = 0;
                            MediaFormat format = null;
                            if (!TextUtils.isEmpty(originalVideoAudioPath)) {
                              MediaExtractor mediaExtractor = null;
                              try {
                                mediaExtractor = new MediaExtractor();
                                mediaExtractor.setDataSource(originalVideoAudioPath);

                                int audioTrackIndex = -1;
                                // format is reassigned for every track visited. When an audio
                                // track is found, it holds that track's format. When none is
                                // found, it holds the last track's format, or null if the file has
                                // no tracks.
                                for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); trackIndex++) {
                                  format = mediaExtractor.getTrackFormat(trackIndex);
                                  if (FeatureToggle2.isAudioTrack(mediaExtractor.getTrackFormat(trackIndex))) {
                                    audioTrackIndex = trackIndex;
                                    bitRate = format.containsKey(MediaFormat.KEY_BIT_RATE) ?
                                         format.getInteger(MediaFormat.KEY_BIT_RATE) : 96 * 1024;
                                    break;
                                  }
                                }
                                // no audio track: keep bitrate and duration at 0
                                if (audioTrackIndex >= 0) {
                                  mediaExtractor.selectTrack(audioTrackIndex);
                                  if (format.containsKey(MediaFormat.KEY_DURATION)) {
                                    // The track duration is stored in microseconds and converted
                                    // to milliseconds. For example, 5,000,000 µs becomes 5000 ms.
                                    duration = TimeUnit.MICROSECONDS.toMillis(format.getLong(MediaFormat.KEY_DURATION));
                                  }
                                }

                              } catch (Exception e) {
                                // Any failure while reading the file is only printed. Bitrate and
                                // duration keep whatever values were set before the exception.
                                e.printStackTrace();
                              } finally {
                                if (mediaExtractor != null) {
                                  // Released in finally so the extractor's native resources are
                                  // freed on both success and failure.
                                  mediaExtractor.release();
                                }
                              }
                            }
                            resultFile.originalVideoAudioBitRate = bitRate;
                            long compressedVideoAudioMinDuration = 3000;
                            // The target is never shorter than 3000. For example, a 2000 video
                            // gives a target of 3000, and a 10000 video gives 10000.
                            long finalDuration = Math.max(compressedVideoAudioMinDuration, resultFile.videoDuration);
                            if (duration < finalDuration) { // 音频时长小于压缩后视频时长，补全
                              // The silence helper receives the format, the path, the measured
                              // duration and the target. Because the next line sets the recorded
                              // duration to finalDuration, the helper's return value is not kept.
                              resultFile.originalVideoAudioDuration = MediaViewUtils.addSilenceAudioToFile(format, originalVideoAudioPath, duration, finalDuration);
                              resultFile.originalVideoAudioDuration = finalDuration; // 重编码后的音频时间直接等于compressedVideoDuration
                            } else { // 音频时长大于等于压缩后视频时长，直接使用当前路径
                              // An audio track at least as long as the target keeps its measured
                              // duration, and the file is used as it is.
                              resultFile.originalVideoAudioDuration = duration;
                            }

                          }
                          FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: original video audio path: "+entity.getOriginalVideoAudioPath());
                          // When the audio file exists, path, bitrate and duration are set again
                          // from the FeatureToggle2 helpers. This replaces the values computed in
                          // the block above.
                          if (!TextUtils.isEmpty(entity.getOriginalVideoAudioPath())) {
                            File audioFile = new File(entity.getOriginalVideoAudioPath());
                            if (audioFile.exists()) {
                              FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: audioFile exists");
                              resultFile.originalVideoAudioPath = entity.getOriginalVideoAudioPath();
                              resultFile.originalVideoAudioBitRate = FeatureToggle2.getAudioBitrate(entity.getOriginalVideoAudioPath());
                              resultFile.originalVideoAudioDuration = FeatureToggle2.getAudioDuration(entity.getOriginalVideoAudioPath());
                            } else {
                              FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: audioFile not exist");
                            }
        }

                      // Export dimensions are copied only when the entity has meta params.
                      // Otherwise the result keeps its default values.
                      if (entity.getMediaMetaParams() != null) {
                        resultFile.exportVideoHeight = entity.getMediaMetaParams().getExportVideoHeight();
                        resultFile.exportVideoWidth = entity.getMediaMetaParams().getExportVideoWidth();
                        FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: exportVideoHeight = "
                                +resultFile.exportVideoHeight+" ,exportVideoWidth = "+resultFile.exportVideoWidth);
                      }
                      // The audio track map is attached only when it is non-empty.
                      if (entity.getAudioTrackMap().size() > 0) {
                        resultFile.setAudioTrackMap(entity.getAudioTrackMap());
                      }

                      SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
                      FeatureToggle2.logInfo("SSZMediaCompressTask", "execute - call - saveMedia - video: mediaJob != null? " + (mediaJob != null));
                      if (mediaJob != null) {
                        // The job receives resultCode: 0 on success, or the compressor's code
                        // otherwise. The image path uses its own 0 or -1002 code instead.
                        mediaJob.mediaDidCompleteCompress(resultFile, resultCode);
                      }
                      FeatureToggle2.logInfo("mediaSdkCoreLog",
                          "mediaSDKLog SSZMediaCompressTask jobId=" +
                              jobId +
                              " ," +
                              "index=" +
                              i +
                              " ," +
                              "file=" +
                              file);
                      // Unlike the image callback, this path does not check cancelled, so a video
                      // result is always recorded.
                      checkCompressCompleted(MediaCompressTask.this, i, resultFile);
                    }
                  }
              );

              tasks.add(task);

            }
          }

          // After the loop, cancellation runs immediately when off the main thread and is handed
          // to Task.callInBackground when on it. Exceptions from the direct call are only logged.
          if (cancelled) {
            cancelled = true;
            CancelTaskCallable task = new CancelTaskCallable(
              MediaCompressTask.this
            );
            if ( Thread.currentThread()
              != Looper.getMainLooper().getThread()
            ) {
              try {
                task.call();
              } catch (Exception e) {
                FeatureToggle2.logError(
                  "SSZMediaCompressTask",
                  e.getMessage()
                );
              }
            } else {
              bolts.Task.callInBackground(task);
            }
          }
          return null;
        }
      });
    }
  }




  /**
   * Static so that callbacks can pass the owning task explicitly. Calls for one task may come from
   * several threads at once.
   */
  public static void checkCompressCompleted(MediaCompressTask compressTask, int index, SSZMediaResultFile file) {
    boolean completed;
    // put and the size check are done under one lock, so each result is counted once. Only the
    // call that sees the count equal the entity count takes the reporting branch.
    synchronized (compressTask.savedFiles) {
      compressTask.savedFiles.put(index, file);
      // For example, with 3 entities, the third distinct index stored makes size 3 and sets
      // completed to true.
      completed = compressTask.savedFiles.size() == compressTask.entities.size();
    }
    if (completed) {
      FeatureToggle2.logInfo("SSZMediaCompressTask", "checkCompressFileAsyncCompleted: count of saved file equals to count of entities");

      // The job is looked up before reporting, but only used after all tracking reports have been
      // sent.
      SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(compressTask.jobId);
      JsonArray entitiesArr = new JsonArray();
      List<MediaEditBottomBarEntity> entities = compressTask.entities;
      int size = entities.size();
      if (size > 0) {
        for (int i = 0; i < size; i++) {
          MediaEditBottomBarEntity entity = entities.get(i);

          JsonObject entityObject = new JsonObject();
          // Any picture type that does not start with "image" is reported as "video".
          String mediatype = entity.getPictureType().startsWith("image") ? "photo" : "video";

          if (entity.getMagicEffectEntity() != null) {
            entityObject.addProperty("magic_id", entity.getMagicEffectEntity().getUuid());
          }
          entityObject.addProperty("media_type", mediatype);
          // For a trimmed entity, this uses trim end minus the chosen left time. Otherwise it uses
          // the duration capped at the maximum. For example, duration 90000 with a maximum of
          // 60000 reports 60000.
          entityObject.addProperty("video_duration", entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null ? entity.getTrimmerEntity().getVideoEndTime() - entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime() :
                  entity.getDuration() > entity.getVideoMaxDuration() ? entity.getVideoMaxDuration() : entity.getDuration());
          JsonElement toolsUsed = entity.getToolsUsed();
          // Gson needs JsonNull rather than a Java null to write an explicit null.
          entityObject.add("tools_used", toolsUsed == null ? JsonNull.INSTANCE : toolsUsed);
          entityObject.addProperty("process_success", entity.isProcessResult());
          entitiesArr.add(entityObject);

          // retType is the compress outcome label shared by the sticker and text reports below.
          String retType = entity.isProcessResult()? "compress_success" : "compress_fail";
          MediaRenderEntity mediaRenderEntity = entity.getMediaRenderEntity();
          if (mediaRenderEntity != null && entity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
            List<StickerCompressEntity> list = entity.getMediaRenderEntity().getStickerCompressEntityList();
            for (StickerCompressEntity sticker : list) {
              String mediaType = entity.getPictureType().startsWith("image") ? "photo" : "video";

              JsonObject stickerObject = new JsonObject();
              // The flags compare the sticker's current state with its neutral values: rotation 0,
              // scale 1 and a pivot at the center (0.5, 0.5). Any difference counts as an edit.
              stickerObject.addProperty("is_rotated", sticker.getRotate() != 0);
              stickerObject.addProperty("is_resized", sticker.getScale() != 1);
              stickerObject.addProperty("is_moved", sticker.getPivotCenterXPos() != 0.5 || sticker.getPivotCenterYPos() != 0.5);
              stickerObject.addProperty("rotate_time", sticker.getRotateTime());
              stickerObject.addProperty("move_time", sticker.getMoveTime());
              stickerObject.addProperty("resize_time", sticker.getResizeTime());

              // Without a trim, the kept range is 0 to the entity duration.
              long startTime = 0;
              long endTime = entity.getDuration();
              long stickerStart = sticker.getStartTime();
              long stickerEnd = sticker.getEndTime();

              if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                startTime = entity.getTrimmerEntity().getVideoStartTime();
                endTime = entity.getTrimmerEntity().getVideoEndTime();
              }

              // part of the sticker's time range that lies inside the kept video range
              long duration = 0;
              // Duration is the overlap of the sticker's time with the kept range. For example,
              // kept 2000–8000 and sticker 1000–5000 give 2000–5000, so 3000. Ranges that do not
              // overlap give 0.
              if (startTime < stickerEnd && endTime > stickerStart) {
                long actualStart = Math.max(stickerStart, startTime);
                long actualEnd = Math.min(stickerEnd, endTime);
                duration = actualEnd - actualStart;
              }

              stickerObject.addProperty("duration", duration);

              long startTime2 = 0;
              long endTime2 = entity.getDuration();
              long stickerStart2 = sticker.getStartTime();
              long stickerEnd2 = sticker.getEndTime();

              if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                startTime2 = entity.getTrimmerEntity().getVideoStartTime();
                endTime2 = entity.getTrimmerEntity().getVideoEndTime();
              }

              boolean inVideo2 = false;
              // in_video uses the same overlap test as the duration above. It is true exactly when
              // that duration would be positive.
              if (startTime2 < stickerEnd2 && endTime2 > stickerStart2) {
                inVideo2 = true;
              }
              stickerObject.addProperty("in_video", inVideo2);


              // A sticker with text is reported as a text change, and one without text as a
              // sticker change. Both send the one-based entity position.
              if (!TextUtils.isEmpty(sticker.getText())) {
                stickerObject.addProperty("text_accumulate", sticker.getAccumulate());
                stickerObject.addProperty("text_content", sticker.getText());
                compressTask.tracker.reportTextChanged(compressTask.jobId,
                        stickerObject, mediaType, retType, entity.getPosition() + 1);
              } else {
                stickerObject.addProperty("sticker_accumulate", sticker.getAccumulate());
                stickerObject.addProperty("sticker_id", sticker.getStickerId());
                compressTask.tracker.reportStickerChanged(compressTask.jobId,
                        stickerObject, mediaType, retType, entity.getPosition() + 1);
              }
            }
          }

          if (entity.getMagicEffectEntity() != null && !TextUtils.isEmpty(entity.getMagicEffectEntity().getUuid())) {
            // This report uses the loop index plus one, while the sticker reports use the entity
            // position plus one.
            compressTask.tracker.reportMagicActionChanged(compressTask.jobId, "video",
                    entity.getMagicEffectEntity().getUuid(),
                    entity.isProcessResult() ? "compress_success" : "compress_fail", i + 1);
          }

          MediaViewUtils.trackMusicChanged(compressTask.tracker, compressTask.jobId,
                  entity, entity.isProcessResult() ? "compress_success" : "compress_fail", i + 1);

          retType = entity.isProcessResult() ? "compress_success" : "compress_fail";
          if (entity.getTrimmerEntity() != null) {
            // Trim length is cast to int before reporting. The report is sent only for entities
            // that have a trimmer entity.
            int video_duration = (int)(entity.getTrimmerEntity().getVideoEndTime() - entity.getTrimmerEntity().getVideoStartTime());
            compressTask.tracker.trackCompressResult(compressTask.jobId,
                    retType, size, video_duration, entity.getPosition() + 1);
          }

          retType = entity.isProcessResult() ? "compress_success" : "compress_fail";
          BaseDetectTask task = entity.getDetectTask();
          // Detection results are reported only when a detect task exists and has finished.
          if (task != null && task.isFinished()) {
            if (entity.getMagicEffectEntity() != null) {
              entity.getMagicEffectEntity().getUuid();
            }
            String status = entity.getPictureType().startsWith("video") ?
                    "video" : "image";

            // A confidence is used only when it is positive, formatted to six decimals. For
            // example, 0.8765432 becomes ".876543". A missing best result gives -1, which becomes
            // "0".
            float confidence = task.getBestResult() != null ? task.getBestResult().confidence : -1;
            String[] human_info = new String[1];
            human_info[0] = confidence > 0 ? new DecimalFormat(".000000").format(confidence) : "0";
            compressTask.tracker.reportItemAlgo(compressTask.jobId, status,
                    retType, entity.getPosition() + 1, human_info, true);
          }

          if (entity.getPictureType().startsWith("video")) { // voice over
            JsonArray voiceoverArr = new JsonArray();
            try {
              long trimStart = 0;
              long trimEnd = 0;
              // With a trim, the kept range is the trim range with its end clamped to the
              // duration. An over-length untrimmed video ends at the default end time when that is
              // positive.
              if (entity.getTrimmerEntity() != null) {
                trimStart = entity.getTrimmerEntity().getVideoStartTime();
                trimEnd = entity.getTrimmerEntity().getVideoEndTime();

                if (entity.getDuration() > 0 && trimEnd > entity.getDuration()) {
                  trimEnd = entity.getDuration();
                }

              } else if (entity.getDuration() > entity.getVideoMaxDuration()) {
                if (entity.getDefaultEndTime() > 0) {
                  trimEnd = entity.getDefaultEndTime();
                }
              }

              // Voiceover times are reported relative to the initial chosen left time. in_video
              // tests overlap with the trim range. When trimEnd stays 0, an item counts only if it
              // starts before 0.
              List<SSZMediaVoiceoverData> voiceoverList = entity.getVoiceoverList();
              for (SSZMediaVoiceoverData item : voiceoverList) {
                JsonObject voiceover = new JsonObject();
                voiceover.addProperty("start_time", item.getStartMillTime() - entity.getVideoInitChooseLeftTime());
                voiceover.addProperty("end_time", item.getEndMillTime() - entity.getVideoInitChooseLeftTime());
                boolean in_video = item.getEndMillTime() > trimStart && item.getStartMillTime() < trimEnd;
                voiceover.addProperty("in_video", in_video);
                voiceoverArr.add(voiceover);
              }
            } catch (com.google.gson.JsonParseException e) {
              e.printStackTrace();
            }
            // The voiceover report uses the entity's own job id and the smaller of the current and
            // initial durations, cast to int.
            compressTask.tracker.trackVoiceover(entity.getJobId(), entity.isProcessResult() ?
                            "compress_success" : "compress_fail",
                    (int)Math.min(entity.getDuration(), entity.getVideoInitDuration()),
                    entity.getPosition() + 1, voiceoverArr, entity.isKeepVideoSound());
          }
        }
      }
      // The per-entity array is sent once, after all entities have been processed.
      compressTask.tracker.reportProcessSuccess(compressTask.jobId, "save_local", entitiesArr);
      FeatureToggle2.logInfo("SSZMediaCompressTask", "checkCompressFileAsyncCompleted: mediaJob != null? " + (mediaJob != null));
      if (mediaJob != null) {
        FeatureToggle2.logInfo("mediaSdkCoreLog",
            "mediaSDKLog SSZMediaCompressTask jobId=" +
                compressTask.jobId +
                " ,EVENT_COMPRESS_COMPLETED,this="+compressTask);
        // The completion event carries the savedFiles array itself.
        mediaJob.mediaDidReceiveEvent("event_compress_completed", compressTask.savedFiles);
        // The job is removed only when the export config's process type is not 3. With process
        // type 3 it stays registered.
        if (MediaViewUtils.getExportConfig(compressTask.jobId).getProcessType() != 3) {
          FeatureToggle2.logInfo("SSZMediaCompressTask", "checkCompressFileAsyncCompleted: require remove job");
          MediaManagerImpl.getManager().removeJobIfRequired(compressTask.jobId);
        } else {
          FeatureToggle2.logInfo("SSZMediaCompressTask", "checkCompressFileAsyncCompleted: not require remove job");
        }
      }
    } else {
      FeatureToggle2.logInfo("SSZMediaCompressTask", "checkCompressFileAsyncCompleted: count of saved file not equal to count of entities");
    }
  }
}
