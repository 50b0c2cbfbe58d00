package com.dalveren.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.path.android.jobqueue.network.NetworkEventProvider;

/**
 * Tells the job queue whether the device is online, and holds the listener the queue hands it so
 * that the app can report connectivity changes (the login flow does, after starting the queue).
 */
public class NetworkUtil implements com.path.android.jobqueue.network.NetworkUtil, NetworkEventProvider {

    public Listener listener;

    @Override
    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
