/*
 * Serves Picasso requests with the videocover scheme by reading a frame from the video file named
 * by the URI path.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/** Custom Loader to get video cover */
public class VideoCoverLoader extends RequestHandler {

    @Override
    public boolean canHandleRequest(Request data) {
        return "videocover".equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        Bitmap cover = null;

        String filePath = data.uri.getPath();

        // Lollipop and later use the platform MediaMetadataRetriever, older versions the
        // FFmpeg-based retriever. Both branches release the retriever in finally, so it is freed
        // even when setDataSource throws, and the exception then propagates to Picasso.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(filePath);
                // With no time argument the retriever picks a representative frame; it may return
                // null, which is passed on as the result bitmap.
                cover = mmr.getFrameAtTime();
            } finally {
                mmr.release();
            }
        } else {
            FfmpegMediaMetadataRetriever mmr = new FfmpegMediaMetadataRetriever();
            try {
                mmr.setDataSource(filePath);
                cover = mmr.getFrameAtTime();
            } finally {
                mmr.release();
            }
        }

        return new RequestHandler.Result(cover, Picasso.LoadedFrom.DISK);
    }
}
