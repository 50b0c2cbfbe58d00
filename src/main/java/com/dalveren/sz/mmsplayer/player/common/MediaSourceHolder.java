/*
 * Wraps a playback source for an IPlayer. For source type 0 it builds an ExoPlayer MediaSource up
 * front; for types 1, 2 and 3 it keeps only the url. Local files go through a FileDataSource with
 * the shared extractor settings, and remote urls go through MmsPlayerUtils.buildMediaSource with
 * the shared cache factory.
 */
package com.dalveren.sz.mmsplayer.player.common;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.SourceFactoryAdapter;

public class MediaSourceHolder {
    /**
     * Set only for type 0; null otherwise.
     */
    public MediaSource mediaSource;
    /**
     * Set only for types 1 to 3; null for type 0.
     */
    public String url;

    public MediaSourceHolder(String url, int mediaSourceType, boolean isLocalFile) {
        // Any other type leaves both fields null.
        switch (mediaSourceType) {
            case 0:
                if (isLocalFile) {
                    ExtractorsFactory extractorsFactory = ExoPlayerManager.getInstance().extractorSettings;
                    Uri uri = Uri.parse(url);
                    DataSpec dataSpec = new DataSpec(uri);
                    FileDataSource dataSource = new FileDataSource();
                    try {
                        // Opening and closing the file once checks that it can be read; a failure
                        // is only logged, and the source is still built below.
                        if(dataSpec.uri.getPath() != null) {
                            dataSource.open(dataSpec);
                            dataSource.close();
                        } else {
                            MmsPlayerUtils.logMmsError(new NullPointerException("url is: " + url), "#PlayerPool Internal Error!!!!");
                        }
                    } catch (FileDataSource.FileDataSourceException e) {
                        MmsPlayerUtils.logMmsError(e, "Internal Error!!!! " + url);
                    }
                    // The same FileDataSource object is handed to SourceFactoryAdapter, which
                    // serves as the data source factory for the progressive source.
                    SourceFactoryAdapter dataSourceFactory = new SourceFactoryAdapter(dataSource);
                    mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                            .createMediaSource(MediaItem.fromUri(uri));
                } else {
                    mediaSource = MmsPlayerUtils.buildMediaSource(url, ExoPlayerManager.getInstance().cacheFactory);
                }
                break;
            case 1:
            case 2:
            case 3:
                this.url = url;
                break;
        }
    }
}
