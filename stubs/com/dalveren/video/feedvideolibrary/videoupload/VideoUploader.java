package com.dalveren.video.feedvideolibrary.videoupload;

/**
 * Plain stand-in for the COS cloud's video uploader (an outside SDK, not rebuilt here): only its
 * callback type, which UploadTaskHolder implements.
 */
public class VideoUploader {
    public interface Callback {
    }
}
