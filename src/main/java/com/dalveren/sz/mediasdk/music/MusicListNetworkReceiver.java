package com.dalveren.sz.mediasdk.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

/**
 * Reacts to connectivity broadcasts for the music list.
 */
public class MusicListNetworkReceiver extends BroadcastReceiver {

    public final SSZMusicListFragment fragment;

    public MusicListNetworkReceiver(SSZMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable()) {
            // Network is available: refresh visible items whose cover has not loaded
            int firstPosition = fragment.layoutManager.findFirstVisibleItemPosition();
            // The end is exclusive (the last visible row is refreshed too); capping at the list
            // size keeps `get(i)` inside the list when the layout reports more rows than the
            // adapter holds.
            int lastPosition = Math.min(fragment.layoutManager.findLastVisibleItemPosition() + 1, fragment.adapter.musicList.size());
            // With an empty layout the first position is negative. The `i >= 0` check then stops
            // the loop before it runs.
            for (int i = firstPosition; i >= 0 && i < lastPosition; i++) {
                MusicInfo musicInfo = fragment.adapter.musicList.get(i);
                if (!musicInfo.loadCoverSuccessful) {
                    // Only rows whose cover failed to load are rebound, so loaded rows are not
                    // redrawn.
                    fragment.adapter.notifyItemChanged(i);
                }
            }
        } else {
            // The offline toast is shown at most once per fragment. The flag is never cleared
            // here.
            if (!fragment.networkToastShown) {
                fragment.networkToastShown = true;
                ToastUtils.show(fragment.getActivity(), R.string.media_sdk_toast_network_error);
            }
        }
    }
}
