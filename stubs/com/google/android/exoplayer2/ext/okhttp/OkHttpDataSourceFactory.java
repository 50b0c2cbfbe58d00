/*
 * Stands in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp),
 * which the registry does not serve: a data source factory whose sources load over an OkHttp
 * client, reporting to the given transfer listener.
 */
package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final Call.Factory callFactory;
    @Nullable private final String userAgent;
    @Nullable private final TransferListener listener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent,
                                   @Nullable TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        OkHttpDataSource dataSource = new OkHttpDataSource(callFactory, userAgent);
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
