package com.dalveren.sz.mediaplayer.player.network;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

/**
 * Data sources that fetch media over the app's OkHttp client (its interceptors and pins), with
 * byte ranges, reporting transfers to the listener.
 */
public class PlayerDataSourceFactory implements DataSource.Factory {
    public final OkHttpClient client;
    public final String userAgent;
    public final TransferListener listener;
    public final CacheControl cacheControl;

    public PlayerDataSourceFactory(OkHttpClient client, String userAgent, TransferListener listener,
            CacheControl cacheControl) {
        this.client = client;
        this.userAgent = userAgent;
        this.listener = listener;
        this.cacheControl = cacheControl;
    }

    @Override
    public DataSource createDataSource() {
        OkHttpDataSource source = new OkHttpDataSource(client, userAgent, cacheControl);
        if (listener != null) {
            source.addTransferListener(listener);
        }
        return source;
    }
}
