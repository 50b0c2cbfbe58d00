package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the device's media store and tells its listener that the album changed, so a gallery
 * view can load its media again.
 */
public class AlbumContentObserver extends ContentObserver {

    public interface Listener {
        void onAlbumChanged();
    }

    public final Listener listener;

    public AlbumContentObserver(Listener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.onAlbumChanged();
        }
    }
}
