/*
 * Declares on/off switches for HTTP DNS coverage and for HTTP and TCP network use; only the DNS
 * and HTTP flags can be read back.
 */
package com.dalveren.arch.network.store;

public interface NetworkSwitchStore {

	boolean isHttpDnsCoverageEnabled();

	void enableHttpDnsCoverage();

	void disableHttpDnsCoverage();

	boolean shouldUseShopeeNetworkHttp();

	void enableShopeeNetworkHttp();

	void disableShopeeNetworkHttp();

	void enableShopeeNetworkTcp();

	void disableShopeeNetworkTcp();

}
