/*
 * Reacts to a broadcast delivered to the remote music fragment. When the network is connected, it
 * rebinds visible rows whose cover failed, so their Picasso load runs again. Otherwise it shows a
 * network error toast once per fragment.
 */
package com.dalveren.sz.mediasdk.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class NetworkRecoveryReceiver extends BroadcastReceiver {
    public final SSZRemoteMusicFragment fragment;

    public NetworkRecoveryReceiver(SSZRemoteMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected()) {
            int start = fragment.layoutManager.findFirstVisibleItemPosition();
            // The end is exclusive and capped by the list size. For example, first 2, last 7 and 5
            // rows scan rows 2 to 4; a first position of -1 scans nothing.
            int end = Math.min(fragment.layoutManager.findLastVisibleItemPosition() + 1,
                    fragment.musicAdapter.musicList.size());
            for (int i = start; i >= 0 && i < end; i++) {
                if (!fragment.musicAdapter.musicList.get(i).loadCoverSuccessful) {
                    fragment.musicAdapter.notifyItemChanged(i);
                }
            }
        } else if (!fragment.networkErrorToastShown){
            // The flag is set before the toast, so later offline broadcasts stay silent.
            fragment.networkErrorToastShown = true;
            ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_toast_network_error);
        }
    }
}
