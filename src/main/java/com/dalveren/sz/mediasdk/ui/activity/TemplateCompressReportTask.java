/*
 * Builds and sends a compression report for a template export, and runs as a Callable. For each
 * template media it records the position and type; for videos it adds the clip range and the video
 * and audio metadata read from the file. It combines these entries with output data from the
 * ReportEntity and with job details into one JSON event. It also reports separately through
 * MediaViewUtils.reportCompressEvent.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.media.MediaInfo;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.ui.uti.SSZMediaReportHelper;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressEvent;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressReport;
import com.dalveren.videorecorder.report.entity.ReportEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class TemplateCompressReportTask implements Callable {

    public final long startTime;
    public final long endTime;
    public final String jobId;
    public final List medias;
    public final ReportEntity compressReport;
    public final String templateId;

    public TemplateCompressReportTask(long start, long end, String jobId, List medias, ReportEntity reportEntity, String templateId) {
        this.startTime = start;
        this.endTime = end;
        this.jobId = jobId;
        this.medias = medias;
        this.compressReport = reportEntity;
        this.templateId = templateId;
    }

    @Override
    public final Object call() {
        long start = this.startTime;
        long end = this.endTime;
        String jobId = this.jobId;
        // The raw list is read as SSZMediaTemplateFile elements; any other element type throws
        // ClassCastException at the get below.
        List<SSZMediaTemplateFile> medias = this.medias;
        ReportEntity reportEntity = this.compressReport;
        CompressReport compressReport = new CompressReport(start, start, 0L, end, "template", false);
        // The report is marked unsuccessful here, and nothing in call sets it back to true.
        compressReport.success = false;

        // The config is looked up before the guard. A null config only drops business_id from the
        // JSON; it does not stop the report.
        SSZMediaGeneralConfig generalConfig = MediaViewUtils.getGeneralConfig(jobId);
        // If jobId is empty, or medias or the ReportEntity is null, nothing is built or sent and
        // call returns null.
        if (!TextUtils.isEmpty(jobId) && medias != null && reportEntity != null) {

            com.google.gson.JsonArray inputArray = new com.google.gson.JsonArray();
            for (int i = 0; i < medias.size(); i++) {
                SSZMediaTemplateFile media = medias.get(i);
                com.google.gson.JsonObject mediaJson = new com.google.gson.JsonObject();
                String mediaType = "video";
                // Only a pictureType starting with "image" counts as an image. Null, empty or any
                // other type is treated as video; for example, "image/png" is an image and "" is a
                // video.
                if (!TextUtils.isEmpty(media.getPictureType()) && media.getPictureType().startsWith("image")) {
                    mediaType = "image";
                }

                mediaJson.addProperty("position", i);
                mediaJson.addProperty("media_type", mediaType);

                // Image entries carry only position and media_type. The metadata below is read
                // from the file only for videos.
                if ("video".equals(mediaType)) {
                    mediaJson.addProperty("start_clip_time", media.getClipStartTime());
                    // The end time is the start plus the play time; for example, a clip starting
                    // at 1500 with a play time of 3000 ends at 4500.
                    mediaJson.addProperty("end_clip_time", media.getClipStartTime() + media.getPlayTime());
                    MediaInfo videoInfo = MediaSdkUtils.getMediaInfo(media.getPath());
                    mediaJson.addProperty("in_video_duration", videoInfo.duration);
                    mediaJson.addProperty("in_video_fps", videoInfo.frameRate);
                    // The stored bitrate is multiplied by 1024; for example, 800 becomes 819200.
                    mediaJson.addProperty("in_video_bitrate", videoInfo.bitRate * 1024);
                    mediaJson.addProperty("media_w", videoInfo.width);
                    mediaJson.addProperty("media_h", videoInfo.height);
                    AudioInfo audioInfo = FeatureToggle2.getAudioInfo(media.getPath());
                    mediaJson.addProperty("in_audio_bitrate", audioInfo.bitrate);
                    mediaJson.addProperty("in_audio_channel", audioInfo.channels);
                }
                inputArray.add(mediaJson);
            }

            // build output json
            com.google.gson.JsonArray outputArray = MediaViewUtils.buildExportReportJson(reportEntity, compressReport);

            // build video report json
            com.google.gson.JsonObject reportJson = new com.google.gson.JsonObject();
            if (generalConfig != null) {
                reportJson.addProperty("business_id", generalConfig.getBusinessId());
            }

            reportJson.addProperty("job_id", jobId);
            reportJson.addProperty("sdk_version", "1.11.35");
            reportJson.addProperty("cpu_arch", MediaViewUtils.getCpuArch());
            reportJson.addProperty("source", compressReport.source);
            reportJson.addProperty("start_time", compressReport.startTime);
            reportJson.addProperty("template_id", this.templateId);
            reportJson.add("input_medias", inputArray);
            reportJson.add("outout_medias", outputArray);
            // This is sent separately from the JSON event built here, using the same jobId,
            // config, entity and report.
            MediaViewUtils.reportCompressEvent(jobId, generalConfig, reportEntity, compressReport);

            FeatureToggle2.info("SSZMediaCompressTrack", " SSZMediaCompressTrack 10051 dataJson=" + reportJson.toString());
            CompressEvent compressEvent = new CompressEvent(reportJson, SSZMediaReportHelper.getInstance().getVideoReportMap());
            SSZMediaReportHelper.getInstance().reportEvent(compressEvent);
        }
        // The Callable returns null on every path, so callers get only the side effects.
        return null;
    }
}
