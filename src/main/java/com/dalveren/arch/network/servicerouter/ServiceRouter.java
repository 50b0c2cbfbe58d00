/*
 * Declares a single accessor that supplies a NetworkClient.
 */
package com.dalveren.arch.network.servicerouter;

import com.dalveren.arch.network.NetworkClient;

public interface ServiceRouter {

	NetworkClient getRouter();

}
