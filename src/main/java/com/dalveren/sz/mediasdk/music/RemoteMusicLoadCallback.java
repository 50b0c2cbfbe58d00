/*
 * Receives the result of one page request for the remote music list and applies it on
 * ThreadHelper's handler. A success converts the response to MusicInfo rows and carries the
 * default track's play state over to its matching row. It then replaces or appends the rows
 * depending on the page and advances the paging state. A failure shows the full error view or
 * marks the load-more footer as failed. Both paths stop early when the activity is finishing, and
 * the network receiver is registered once the list has rows.
 */
package com.dalveren.sz.mediasdk.music;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicListResponseModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreFooter;

import java.util.ArrayList;

public class RemoteMusicLoadCallback implements UploadCallback {
    public final SSZRemoteMusicFragment fragment;
    /**
     * Selects the failure handling: when true, any failure shows the full load error.
     */
    public final boolean isRefresh;

    public RemoteMusicLoadCallback(SSZRemoteMusicFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(final Object object, String msgId) {
        ThreadHelper.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // A null activity does not stop the run; only a finishing one does.
                if (fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
                    return;
                }
                FeatureToggle2.log(SSZRemoteMusicFragment.class.getSimpleName(), "Load default music musicList success");
                // Page 1 is the first request, so its success hides the initial loading, error and
                // retry views.
                if (fragment.page == 1) {
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.errorView.setVisibility(View.GONE);
                    fragment.retryView.setVisibility(View.GONE);
                }
                if (object != null) {
                    SSZMediaMusicListResponseModel obj = (SSZMediaMusicListResponseModel) object;
                    if (obj.getMusicList() != null) {
                        ArrayList<MusicInfo> tempList = fragment.musicDataConverter.toMusicInfoList(obj.getMusicList());
                        MusicInfo music = fragment.defaultMusic;
                        // The default track's loading, trim and playing state is copied to the
                        // first row with the same non-empty musicId, so that row reflects the
                        // default track's current state.
                        if (music != null && !tempList.isEmpty()) {
                            for (int a = 0; a < tempList.size(); a++) {
                                MusicInfo item = tempList.get(a);

                                if (!TextUtils.isEmpty(music.musicId)
                                        && music.musicId.equals(item.musicId)) {
                                    item.loading = music.loading;
                                    item.trimAudioParams = music.trimAudioParams;
                                    item.isPlaying = music.isPlaying;
                                    // On later pages the position is offset by the rows already in
                                    // the adapter because they are appended. For example, a match at
                                    // index 3 with 20 rows loaded gives 23.
                                    fragment.defaultMusicPosition = a + (fragment.page == 1 ? 0 : fragment.musicAdapter.musicList.size());
                                    FeatureToggle2.log("media_sdk","remote music default");
                                    break;
                                }
                            }
                        }
                        // defaultMusicPosition above reads the adapter size before this append, so
                        // that step must stay ahead of addData.
                        if (fragment.page == 1) {
                            fragment.musicAdapter.setData(tempList);
                        } else {
                            fragment.musicAdapter.addData(tempList);
                        }
                        // page and pageContext advance only when the response carried a list.
                        fragment.page++;
                        fragment.pageContext = obj.getPageContext();
                        fragment.loadMoreFooter.setHasMore(obj.isHasMore());
                        if (fragment.musicAdapter != null && fragment.recyclerView != null) {
                            // Prefetch starts after the new rows are in the list, so the visible
                            // range maps onto them.
                            fragment.musicAdapter.prefetchVisibleItems(fragment.recyclerView);
                        }
                    } else {
                        // A response without a list clears pageContext and leaves page unchanged.
                        fragment.pageContext = "";
                    }
                } else {
                    fragment.pageContext = "";
                }
                // The receiver is created and registered only once, and only after the list holds
                // rows, since before that there is nothing to rebind.
                if (fragment.networkReceiver == null && !fragment.musicAdapter.musicList.isEmpty()) {
                    fragment.networkReceiver = new NetworkRecoveryReceiver(fragment);
                    fragment.registerNetworkReceiver();
                }
                // isLoading is cleared on every success that gets past the finishing check.
                fragment.isLoading = false;
            }
        });
    }

    @Override
    public void onError(int apiCode, final String msg) {
        ThreadHelper.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
                    return;
                }
                FeatureToggle2.log(SSZRemoteMusicFragment.class.getSimpleName(), "Load default music musicList fail");
                // A failed refresh always shows the full error view, whatever page was reached.
                if (isRefresh) {
                    SSZRemoteMusicFragment.showLoadError(fragment);
                } else {
                    // A first-page failure has no rows to keep, so it shows the full error view.
                    // Later pages keep their rows, switch the footer to its failed state and show
                    // a toast.
                    if (fragment.page == 1) {
                        SSZRemoteMusicFragment.showLoadError(fragment);
                    } else {
                        LoadMoreFooter loadMoreFooter = fragment.loadMoreFooter;
                        loadMoreFooter.loadFailed = true;
                        loadMoreFooter.loading = false;
                        // The footer is refreshed so it redraws with loadFailed set and loading
                        // cleared.
                        loadMoreFooter.notifyDataSetChanged();
                        ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_music_loading_failed);
                    }
                    fragment.isLoading = false;
                }
            }
        });
    }
}
