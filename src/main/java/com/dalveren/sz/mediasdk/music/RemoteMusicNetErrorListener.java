/*
 * Retry handler for the network error view of SSZRemoteMusicFragment.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;

public class RemoteMusicNetErrorListener implements SSZNetWorkErrView.RetryListener {

    public final SSZRemoteMusicFragment fragment;

    public RemoteMusicNetErrorListener(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // The "network_error" state is reported first, then paging restarts from page 1 and the
        // list reloads.
        fragment.trackRecorder.reportListState(fragment.jobId, "network_error", fragment.pageType);
        fragment.page = 1;
        fragment.loadMusic();
    }
}
