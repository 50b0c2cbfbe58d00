package com.dalveren.video_player.cache;

import com.google.android.exoplayer2.offline.g;
import com.google.android.exoplayer2.offline.i;
import com.google.android.exoplayer2.offline.j;
import com.google.android.exoplayer2.offline.m;
import com.google.android.exoplayer2.scheduler.c;
import com.google.android.exoplayer2.upstream.n;

public class SSZDownloadService extends m {
    public n.a upstreamFactory;
    public i downloadManager;

    public SSZDownloadService() {
        super(0, 1000L);
    }

    /**
     * A non-static inner class, so each listener holds a reference to its enclosing
     * SSZDownloadService and can only be created through an instance of it.
     */
    public class DownloadListener implements i.d {
        /**
         * Calls to a and b have no effect, since both bodies are empty.
         */
        @Override
        public void a(i downloadManager, g download) {

        }

        @Override
        public void b(i downloadManager, g download) {

        }

        // The remaining callbacks delegate to the interface's default behaviour.
        @Override
        public void c(i downloadManager, c condition, int flags) {
            j.c(this, downloadManager, condition, flags);
        }

        @Override
        public void d(i downloadManager) {
            j.a(this, downloadManager);
        }

        @Override
        public void e(i downloadManager) {
            j.b(this, downloadManager);
        }
    }
}
