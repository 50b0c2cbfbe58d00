/*
 * Retry handler for the network error view of SSZMusicListFragment.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;

public class MusicListNetErrorListener implements SSZNetWorkErrView.RetryListener {

    public final SSZMusicListFragment fragment;

    public MusicListNetErrorListener(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // The "network_error" state is reported first, then the page is reset to 1 so loadMusic
        // starts again from the first page.
        fragment.trackRecorder.reportListState(fragment.jobSource.getJobId(), "network_error", fragment.pageType);
        fragment.currentPage = 1;
        fragment.loadMusic();
    }
}
