package com.dalveren.sz.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * A progressive source for the player's URL, read through the default data sources (network,
 * file, asset, content).
 */
public class DefaultSourceProvider implements ExoSourceProvider {
    public final Context context;
    public String url;

    public DefaultSourceProvider(Context context) {
        this.context = context;
    }

    @Override
    public MediaSource createMediaSource() {
        DefaultDataSourceFactory factory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "shopeeMediaPlayer"));
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(url == null ? "" : url));
    }
}
