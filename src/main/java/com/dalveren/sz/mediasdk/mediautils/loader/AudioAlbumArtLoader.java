/*
 * Supplies Picasso with album art for audioimg URIs, read only from the device's media store. load
 * reads the songid and albumid query parameters. With an album id it decodes the album art URI in
 * two passes, first for bounds and then downsampled. On FileNotFoundException, or when there is
 * only a song id, it falls back to AlbumArtUtils.loadAlbumArt. The result is always reported as
 * loaded from disk, and its bitmap is null when nothing was found.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Only get the local album art, the network is not used
 */
public class AudioAlbumArtLoader extends RequestHandler {

    public Context context;

    public AudioAlbumArtLoader(Context context) {
        // Keeps the application context, since this handler lives as long as the Picasso instance
        // that registers it.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "audioimg".equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        Bitmap cover = null;

        // Both parameters must be present and numeric: Long.parseLong throws NumberFormatException
        // on a missing or malformed value, and the exception propagates out of load.
        long songId = Long.parseLong(data.uri.getQueryParameter("songid"));
        long albumId = Long.parseLong(data.uri.getQueryParameter("albumid"));
        // If both ids are negative, neither branch loads anything and the result carries a null
        // bitmap.
        if (albumId < 0) {
            // Without an album id, read the album art through the song id
            if (songId >= 0) {
                Bitmap bm = AlbumArtUtils.loadAlbumArt(context, songId, -1);
                if (bm != null) {
                    cover = bm;
                }
            }
        } else {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = ContentUris.withAppendedId(AlbumArtUtils.albumArtUri, albumId);
            if (uri != null) {
                InputStream in = null;
                try {
                    in = resolver.openInputStream(uri);

                    // Decode bounds first to compute the sample size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                    // The target is 58dp in pixels. For example, bounds of 600x400 with a target
                    // of 100 give max(6, 4) = 6; the width check 600/6 = 100 is not below the
                    // target, but the height check 400/6 = 66 is, so the sample size becomes 5.
                    options.inSampleSize = AlbumArtUtils.computeSampleSize(options, FeatureToggle2.dp2px(context, 58));

                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The bounds pass consumed the stream, so it is closed and reopened before the
                    // real decode.
                    if (in != null) in.close();
                    in = resolver.openInputStream(uri);
                    cover = BitmapFactory.decodeStream(in, null, options);
                } catch (FileNotFoundException ex) {
                    // For a non-negative albumId this retries the same album art URI through a
                    // file descriptor, decoding as RGB_565 under a memory limit.
                    Bitmap bm = AlbumArtUtils.loadAlbumArt(context, songId, albumId);
                    // Ensure that the image can be decoded correctly
                    if (bm != null) {
                        if (bm.getConfig() == null) {
                            bm = bm.copy(Bitmap.Config.RGB_565, false);
                        }
                        cover = bm;
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return new RequestHandler.Result(cover, Picasso.LoadedFrom.DISK);
    }
}
