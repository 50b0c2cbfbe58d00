package com.dalveren.sz.sargeras.headset;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.sz.sargeras.utils.FeatureRegistry;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

/**
 * Tells the editor engine when a wired or Bluetooth headset comes or goes, so it can move its
 * audio output. One shared instance, registered by each player controller.
 */
public class HeadsetReceiver extends BroadcastReceiver {
    public static volatile HeadsetReceiver instance;

    public final Context context;
    public boolean connected;

    public HeadsetReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean plugged;
        if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            plugged = intent.getIntExtra("state", 0) == 1;
        } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            plugged = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                    == BluetoothProfile.STATE_CONNECTED;
        } else {
            return;
        }
        if (plugged == connected) {
            return;
        }
        connected = plugged;
        SSPEditorLogger.i("HeadsetReceiver", "headset connected: " + plugged);
        if (FeatureRegistry.isRegistered("Sargeras")) {
            onHeadsetChangedNative(plugged);
        }
    }

    private static native void onHeadsetChangedNative(boolean connected);
}
