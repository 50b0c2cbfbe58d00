/*
 * Retry handler for the failed-loading view of SSZRemoteMusicFragment.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.LoadingFailedView;

public class RemoteMusicLoadingFailedListener implements LoadingFailedView.LoadingFailedCallback {

    public final SSZRemoteMusicFragment fragment;

    public RemoteMusicLoadingFailedListener(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // The page goes back to 1 before loadMusic, so the reload starts at the first page;
        // "loading_failed" is reported afterwards.
        fragment.page = 1;
        fragment.loadMusic();
        fragment.trackRecorder.reportListState(fragment.jobId, "loading_failed", fragment.pageType);
    }
}
