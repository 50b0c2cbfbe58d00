package com.dalveren.video_player.cache;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

public class SSZDownloadService extends DownloadService {
    public DataSource.Factory upstreamFactory;
    public DownloadManager downloadManager;

    public SSZDownloadService() {
        super(0, 1000L);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /** No scheduler: downloads wait for their requirements only while the service runs. */
    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    /** Foreground notification id 0 (none): the service never asks for one. */
    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        return null;
    }

    /**
     * A non-static inner class, so each listener holds a reference to its enclosing
     * SSZDownloadService and can only be created through an instance of it.
     */
    public class DownloadListener implements DownloadManager.Listener {
        /**
         * Calls to onDownloadChanged and onDownloadRemoved have no effect, since both bodies are empty.
         */
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {

        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {

        }

        // The remaining callbacks delegate to the interface's default behaviour.
        @Override
        public void onRequirementsStateChanged(DownloadManager downloadManager, Requirements condition, int flags) {
            DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, condition, flags);
        }

        @Override
        public void onInitialized(DownloadManager downloadManager) {
            DownloadManager.Listener.super.onInitialized(downloadManager);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            DownloadManager.Listener.super.onIdle(downloadManager);
        }
    }
}
