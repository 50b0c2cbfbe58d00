/*
 * Runnable that converts a legacy media browser request to the current form and passes it to the
 * host bridge's handler with the stored activity. Any failure is logged rather than rethrown.
 */
package com.dalveren.addon.mediabrowser.bridge.web;

import android.app.Activity;
import android.util.Log;

import com.dalveren.addon.mediabrowser.MediaBrowserHandler;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest;
import com.dalveren.addon.mediabrowser.proto.legacy.LegacyMediaBrowserRequest;

public final class MediaBrowserRunnable implements Runnable {
    public final LegacyMediaBrowserRequest request;
    public final MediaBrowserWebBridge host;
    public final Activity activity;

    @Override
    public final void run() {
        try {
            MediaBrowserRequest mediaRequest = MediaBrowserRequest.fromLegacy(this.request);
            // A null conversion result skips opening silently, with no log entry.
            if (mediaRequest != null) {
                MediaBrowserHandler handler = this.host.handler;
                Activity activity = this.activity;
                // No callback is passed, so nothing reports the outcome of this open back to the
                // runnable's creator.
                handler.open(activity, mediaRequest, null);
            }
        } catch (Exception e) {
            Log.e("MediaBrowserRunnable", "Failed to open media browser", e);
        }
    }

    public MediaBrowserRunnable(Activity activity, MediaBrowserWebBridge host, LegacyMediaBrowserRequest request) {
        this.activity = activity;
        this.host = host;
        this.request = request;
    }
}
