package com.dalveren.sz.mmsplayer.player.common;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.source.r;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.upstream.z;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.SourceFactoryAdapter;

public class MediaSourceHolder {
    public u mediaSource;
    public String url;

    /**
     * Type 0 builds mediaSource now and leaves url null. Types 1 to 3 only keep url. Any other
     * type sets neither field.
     */
    public MediaSourceHolder(String url, int mediaSourceType, boolean isLocalFile) {
        switch (mediaSourceType) {
            case 0:
                if (isLocalFile) {
                    i extractorsFactory = ExoPlayerManager.getInstance().extractorSettings;
                    Uri uri = Uri.parse(url);
                    q dataSpec = new q(uri);
                    z dataSource = new z();
                    try {
                        // A URI without a path is logged instead of being passed to c, and the
                        // source is still built below.
                        if(dataSpec.a_4.getPath() != null) {
                            dataSource.c(dataSpec);
                        } else {
                            MmsPlayerUtils.logMmsError(new NullPointerException("url is: " + url), "#PlayerPool Internal Error!!!!");
                        }
                    } catch (z.a e) {
                        MmsPlayerUtils.logMmsError(e, "Internal Error!!!! " + url);
                    }
                    SourceFactoryAdapter dataSourceFactory = new SourceFactoryAdapter(dataSource);
                    mediaSource = new r(dataSource.f, dataSourceFactory, extractorsFactory, null, null);
                } else {
                    // Non-local URLs go through the shared cache factory from ExoPlayerManager.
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
