/*
 * Refreshes the cookie, then registers a ConnectivityReceiver on the application for
 * connectivity-change broadcasts.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.IntentFilter;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ConnectivityReceiver;
import com.dalveren.app.util.CookieRefreshKt;

import java.util.Objects;

public class ConnectivityReceiverTask extends BaseAppTask {

	public ConnectivityReceiverTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		CookieRefreshKt.refreshCookie();
		Application app = this.app;
		// Registered at runtime because, from Android 7 on, this broadcast is not delivered to
		// receivers declared in the manifest.
		app.registerReceiver(new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		Objects.requireNonNull(app);
	}
}
