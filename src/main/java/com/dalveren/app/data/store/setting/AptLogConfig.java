package com.dalveren.app.data.store.setting;

import com.google.gson.annotations.SerializedName;

/**
 * The server's switch and limits for the APT (SP file) log: sizes in KB, times in minutes. Off
 * unless the server turns it on.
 */
public class AptLogConfig {
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("file_split_size_threshold")
    private long fileSplitSizeThreshold = 512;
    @SerializedName("file_split_time_threshold")
    private long fileSplitTimeThreshold = 60;
    @SerializedName("file_clean_time_threshold")
    private long fileCleanTimeThreshold = 7 * 24 * 60;
    @SerializedName("file_upload_cool_down_time")
    private long fileUploadCoolDownTime = 30;
    @SerializedName("max_size_for_single_event")
    private long maxSizeForSingleEvent = 16;
    @SerializedName("total_log_size_threshold")
    private long totalLogSizeThreshold = 10 * 1024;

    public boolean isEnabled() {
        return enabled;
    }

    public long getFileSplitSizeThreshold() {
        return fileSplitSizeThreshold;
    }

    public long getFileSplitTimeThreshold() {
        return fileSplitTimeThreshold;
    }

    public long getFileCleanTimeThreshold() {
        return fileCleanTimeThreshold;
    }

    public long getFileUploadCoolDownTime() {
        return fileUploadCoolDownTime;
    }

    public long getMaxSizeForSingleEvent() {
        return maxSizeForSingleEvent;
    }

    public long getTotalLogSizeThreshold() {
        return totalLogSizeThreshold;
    }
}
