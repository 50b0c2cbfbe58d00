/*
 * Serves Picasso requests with the videoframe scheme, producing a bitmap for the video file at the
 * URI path. A non-positive offset first tries the cheaper thumbnails: the media store by id, then
 * ThumbnailUtils. Any case still without a bitmap after that, and every positive offset, ends with
 * a MediaMetadataRetriever frame taken at offset.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class VideoFrameLoader extends RequestHandler {

    public Context context;

    public VideoFrameLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "videoframe".equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        Bitmap bitmap = null;

        // offset is required: a missing or non-numeric value throws NumberFormatException before
        // any fallback runs. An offset of 0 tries the thumbnails first, while 5000000 goes
        // straight to the frame at that time.
        long offset = Long.parseLong(data.uri.getQueryParameter("offset"));
        if (offset <= 0) {
            // Try to get it through MediaStore at first
            try {
                // A missing or malformed id lands in the catch below, so the path-based thumbnail
                // still runs.
                long videoId = Long.parseLong(data.uri.getQueryParameter("id"));
                if (videoId >= 0) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId,
                            MediaStore.Video.Thumbnails.MINI_KIND, null);
                }
            } catch (Exception e) {
                // ignored, fall back to ThumbnailUtils
            }

            // If it can't be found in MediaStore, use ThumbnailUtils.
            if (null == bitmap) {
                bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            }
        }

        // If it still can't be found, use MediaMetadataRetriever to get it.
        if (null == bitmap) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(data.uri.getPath());
                // The offset is in microseconds, as the platform method expects; release runs in
                // finally even if setDataSource throws.
                bitmap = retriever.getFrameAtTime(offset);
            } finally {
                retriever.release();
            }
        }

        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
