/*
 * Holds the inputs of one video compression. The job id and entity are given at construction, and
 * the source path and clip range are read from the entity then; outputPath and taskId are filled
 * in afterwards.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class VideoCompressParams {
    public String jobId;
    public MediaEditBottomBarEntity mediaEntity;
    public String sourcePath;
    /**
     * Copied once at construction, so later changes to the entity's clip times are not seen here.
     */
    public long clipStartMillis;
    public long clipEndMillis;
    /**
     * Set by CompressVideoTask.executeCompressVideoTask to a fresh file in the job's media folder
     * before the task runs.
     */
    public String outputPath;
    public int taskId;

    /**
     * 初始化任务
     *
     * @param mediaEntity 视频对象
     * @param jobId 任务对象
     */

    public VideoCompressParams(MediaEditBottomBarEntity mediaEntity, String jobId) {
        this.mediaEntity = mediaEntity;
        this.jobId = jobId;
        this.clipStartMillis = mediaEntity.getStartClipTime();
        this.clipEndMillis = mediaEntity.getEndClipTime();
        this.sourcePath = FeatureToggle2.toFilePath(mediaEntity.getCompressPath());
    }
}
