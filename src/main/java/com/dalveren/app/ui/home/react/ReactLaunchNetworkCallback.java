/*
 * Links one React sync to the launch network request for the React tab, through the
 * NetworkRequestManager instance. Starting a sync schedules that request with a 30000 delay.
 * Finishing or failing dispatches it right away.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.sync.SyncListener;
import com.dalveren.launch.network.LaunchNetworkRequest;
import com.dalveren.launch.network.NetworkRequestManager;

public class ReactLaunchNetworkCallback implements SyncListener {
    public ReactLaunchNetworkCallback(ReactTabView.LoadListener listener) {
    }

    @Override
    public void onFailure(Exception exc) {
        LaunchNetworkRequest launchNetworkRequest = LaunchNetworkRequest.SHPLaunchNetworkRequestRN;
        // The cast expects getInstance to return a NetworkRequestManager and would throw
        // ClassCastException otherwise.
        NetworkRequestManager networkRequestManager = (NetworkRequestManager) NetworkRequestManager.getInstance();
        networkRequestManager.dispatchRequest(launchNetworkRequest);
    }

    @Override
    public void onComplete(boolean z) {
        LaunchNetworkRequest launchNetworkRequest = LaunchNetworkRequest.SHPLaunchNetworkRequestRN;
        NetworkRequestManager networkRequestManager = (NetworkRequestManager) NetworkRequestManager.getInstance();
        networkRequestManager.dispatchRequest(launchNetworkRequest);
    }

    @Override
    public void onStart() {
        LaunchNetworkRequest launchNetworkRequest = LaunchNetworkRequest.SHPLaunchNetworkRequestRN;
        NetworkRequestManager networkRequestManager = (NetworkRequestManager) NetworkRequestManager.getInstance();
        networkRequestManager.scheduleRequest(launchNetworkRequest, 30000L);
    }
}
