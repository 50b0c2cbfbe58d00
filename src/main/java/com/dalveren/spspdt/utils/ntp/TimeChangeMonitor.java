/*
 * Singleton that starts NTP syncing from RemoteConfig values and restarts it on selected
 * broadcasts. register copies hosts, timeouts, retries and the enabled flag into a ProbeConfig and
 * hands it to NtpManager. It then installs one BroadcastReceiver on the app context that calls
 * NtpManager.reset for either of two actions, replacing any receiver from an earlier call.
 * getSyncedTime passes through to NtpManager's corrected time.
 */
package com.dalveren.spspdt.utils.ntp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.utils.config.RemoteConfig;
import com.dalveren.spspdt.utils.config.ProbeConfig;

public final class TimeChangeMonitor {
    private static volatile TimeChangeMonitor instance;

    private BroadcastReceiver receiver = null;

    public static long getSyncedTime() {
        return NtpManager.getCorrectedTimeMillis();
    }

    private TimeChangeMonitor() {
    }

    public static TimeChangeMonitor getInstance() {
        if (instance == null) {
            synchronized (TimeChangeMonitor.class) {
                if (instance == null) {
                    instance = new TimeChangeMonitor();
                }
            }
        }
        return instance;
    }

    public void register() {
        try {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The enabled flag is set before syncing starts, so a disabled config makes syncHosts
            // return at once.
            NtpManager.setEnabled(remoteConfig.isEnabled());
            ProbeConfig.Builder builder = new ProbeConfig.Builder();
            builder.setExtraHosts(remoteConfig.getHosts());
            builder.setTimeoutMs(remoteConfig.getTimeoutMs());
            builder.setMaxRetries(remoteConfig.getMaxRetries());
            builder.setCacheTimeoutMs(remoteConfig.getCacheTimeoutMs());
            NtpManager.getInstance().applyConfig(builder.build());
            // Syncing has already started at this point; a missing context only skips receiver
            // registration.
            Context context = SpsClient.getInstance().getContext();
            if (context == null) {
                return;
            }
            // Unregisters the receiver from a previous call, so repeated register calls leave a
            // single registration.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            // resync when one of the registered broadcasts arrives
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents without an action are ignored; the two matched actions restart
                    // syncing through reset.
                    if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                        String action = intent.getAction();
                        if (action.equals(StringGuard.decrypt("0E5E541D5F260B41060144550144610E0C1B065F5E416406222A303C7564", "o00o0Oooo"))
                                || action.equals(StringGuard.decrypt("0E5E0B3D5F060B410601440A2144410E0C1B065F01616426222A35207E2A1073272E21282A74", "o0oO0oooo"))) {
                            NtpManager.getInstance().reset();
                        }
                    }
                }
            };
            // The filter subscribes to two actions; the receiver acts only on intents whose action
            // equals one of its own two comparison strings.
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringGuard.decrypt("0E21541D0059541E26013B55011B1E51533B06205E413B797D75103C0A64", "oO0oo000O"));
            filter.addAction(StringGuard.decrypt("51012B3D20062B41265E1B2A213B412E0C3B590021611B26022A157F210A100C270E2108752B", "0oOOOoOoO"));
            context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            // Any failure, from reading config through registering the receiver, is printed and
            // swallowed, leaving whatever state was reached before it.
            e.printStackTrace();
        }
    }
}
