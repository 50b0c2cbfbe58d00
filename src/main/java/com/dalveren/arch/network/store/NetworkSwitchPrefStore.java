package com.dalveren.arch.network.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The network switches kept in the app's private "network_switch_store" preferences; each is off
 * until it is switched on.
 */
public class NetworkSwitchPrefStore implements NetworkSwitchStore {

	private static final String KEY_HTTP_DNS_COVERAGE = "http_dns_coverage";
	private static final String KEY_NETWORK_HTTP = "network_http";
	private static final String KEY_NETWORK_TCP = "network_tcp";

	private final SharedPreferences preferences;

	public NetworkSwitchPrefStore(Context context) {
		preferences = context.getSharedPreferences("network_switch_store", Context.MODE_PRIVATE);
	}

	private void set(String key, boolean on) {
		preferences.edit().putBoolean(key, on).apply();
	}

	@Override
	public boolean isHttpDnsCoverageEnabled() {
		return preferences.getBoolean(KEY_HTTP_DNS_COVERAGE, false);
	}

	@Override
	public void enableHttpDnsCoverage() {
		set(KEY_HTTP_DNS_COVERAGE, true);
	}

	@Override
	public void disableHttpDnsCoverage() {
		set(KEY_HTTP_DNS_COVERAGE, false);
	}

	@Override
	public boolean shouldUseShopeeNetworkHttp() {
		return preferences.getBoolean(KEY_NETWORK_HTTP, false);
	}

	@Override
	public void enableShopeeNetworkHttp() {
		set(KEY_NETWORK_HTTP, true);
	}

	@Override
	public void disableShopeeNetworkHttp() {
		set(KEY_NETWORK_HTTP, false);
	}

	@Override
	public void enableShopeeNetworkTcp() {
		set(KEY_NETWORK_TCP, true);
	}

	@Override
	public void disableShopeeNetworkTcp() {
		set(KEY_NETWORK_TCP, false);
	}
}
