/*
 * Builds one process-wide Picasso instance on first use. Its memory cache is sized from the app's
 * heap class, and it has four request handlers that serve videocover, video, videoframe and
 * audioimg URIs from local media. Later calls return that instance and ignore the context they
 * pass.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public class MediaPicasso {

    public static volatile Picasso instance;

    public static Picasso getPicasso(Context context) {
        if (instance == null) {
            synchronized (MediaPicasso.class) {
                if (instance == null) {
                    Picasso.Builder builder = new Picasso.Builder(context);

                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                    boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                    int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();

                    // One seventh of the heap class, in bytes; a memory class of 256 gives
                    // 268435456 / 7 = 38347922 bytes. The long literals keep the product from
                    // overflowing int for large memory classes.
                    int cacheSize = (int) (1024L * 1024L * memoryClass / 7);

                    builder.memoryCache(new LruCache(cacheSize));
                    builder.addRequestHandler(new VideoCoverLoader());
                    builder.addRequestHandler(new VideoThumbnailLoader(context));
                    builder.addRequestHandler(new VideoFrameLoader(context));
                    builder.addRequestHandler(new AudioAlbumArtLoader(context));
                    instance = builder.build();
                }
            }
        }

        return instance;
    }
}
