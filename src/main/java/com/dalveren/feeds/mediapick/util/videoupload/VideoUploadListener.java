package com.dalveren.feeds.mediapick.util.videoupload;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;

/**
 * How one picker upload ends: the video and cover are up, or the error code and a hint.
 */
public interface VideoUploadListener {
    void onUploaded(PublishResult result);

    void onFailed(int code, String hint);
}
