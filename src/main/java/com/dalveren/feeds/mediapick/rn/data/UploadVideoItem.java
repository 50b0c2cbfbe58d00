/*
 * Uploaded video details, where fileId is filled in by UploadIdCallback when the upload report
 * succeeds.
 */
package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UploadVideoItem implements Serializable {
    public String url;
    public String cover;
    public String fileId;
}
