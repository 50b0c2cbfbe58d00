package com.dalveren.sz.picuploadsdk.upload;

import android.os.SystemClock;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.picuploadsdk.report.creator.NotifyEventCreator;
import com.dalveren.sz.picuploadsdk.strategy.StrategyManager;

/**
 * Ends one picture after the server was told of it. On code 0 the picture's id and URL are kept
 * and the next picture starts; after the last one the batch record (code 0, ids, URLs) goes to
 * the manager's listener. A failed notify is sent again up to the strategy's retry count, then
 * the record carries the failing code.
 */
public class NotifyCallback {
    public final UploadSDKManager manager;
    public final long startTime;
    public final String serverId;
    public final String imgId;
    public final String body;
    public final String videoUrl;

    public NotifyCallback(UploadSDKManager manager, long startTime, String serverId, String imgId, String body, String videoUrl) {
        this.manager = manager;
        this.startTime = startTime;
        this.serverId = serverId;
        this.imgId = imgId;
        this.body = body;
        this.videoUrl = videoUrl;
    }

    public void onResult(int code, String msg) {
        UploadSDKManager m = manager;
        if (m.mReportManager != null) {
            m.mReportManager.reportFields.putLong(NotifyEventCreator.FIELD_TOTAL_COST, SystemClock.elapsedRealtime() - startTime);
            m.mReportManager.reportNotify();
        }
        if (code != 0) {
            if (m.mPublishRetryCount < StrategyManager.getInstance().getRetryCount(m.mStrategyId)) {
                m.mPublishRetryCount++;
                XLogger.info("UploadSDKManager", "notify retry: " + m.mPublishRetryCount);
                UploadSDKManager.notifyServer(m, body, serverId, imgId, videoUrl);
                return;
            }
            m.mPublishRetryCount = 0;
            m.clearUploadDir();
            UploadRecord record = new UploadRecord();
            record.retCode = code;
            record.descMsg = msg;
            if (m.mUploadListener != null) {
                m.mUploadListener.onRecord(record);
            }
            return;
        }
        int index = m.mCurrentIndex;
        if (m.mImgIds != null && index < m.mImgIds.length) {
            m.mImgIds[index] = imgId;
        }
        if (m.resultUrls != null && index < m.resultUrls.length) {
            m.resultUrls[index] = videoUrl;
        }
        m.uploadedCount++;
        if (index + 1 < m.mVideoPaths.length) {
            m.mCurrentIndex = index + 1;
            m.startUploadAt(m.mCurrentIndex);
            return;
        }
        m.clearUploadDir();
        UploadRecord record = new UploadRecord();
        record.retCode = 0;
        record.descMsg = msg;
        record.imgIds = m.mImgIds;
        record.imgUrls = m.resultUrls;
        if (m.mUploadListener != null) {
            m.mUploadListener.onRecord(record);
        }
    }
}
