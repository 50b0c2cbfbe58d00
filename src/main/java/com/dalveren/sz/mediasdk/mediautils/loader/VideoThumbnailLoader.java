/*
 * Serves Picasso requests with the video scheme by returning a mini thumbnail. It looks the
 * thumbnail up in the media store by the id query parameter or, failing that, generates one from
 * the file at the URI path.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class VideoThumbnailLoader extends RequestHandler {

    public Context context;

    public VideoThumbnailLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "video".equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        Bitmap bitmap = null;

        // Any failure here, including a missing or non-numeric id, is swallowed so that the
        // file-based thumbnail is tried; a negative id skips the media store.
        try {
            long videoId = Long.parseLong(data.uri.getQueryParameter("id"));
            if (videoId >= 0) {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId,
                        MediaStore.Video.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            // ignored, fall back to ThumbnailUtils
        }

        if (null == bitmap) {
            bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        }

        // bitmap stays null when both sources fail, and the result is still returned as loaded
        // from disk.
        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
