/*
 * Declares a contract that registers a ResolvedHost under a host name and creates one from a name.
 */
package com.dalveren.arch.network.factory;

public interface RouteFactory {

	void register(String hostName, ResolvedHost resolvedHost);
	ResolvedHost create(String name);
}
