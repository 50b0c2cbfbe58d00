package com.dalveren.arch.network.factory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A RouteFactory over the hosts registered with it: a registered name resolves to its entry, any
 * other name to itself as a domain name.
 */
public class HostRouteTable implements RouteFactory {

	private final Map<String, ResolvedHost> hosts = new ConcurrentHashMap<>();

	@Override
	public void register(String hostName, ResolvedHost resolvedHost) {
		hosts.put(hostName, resolvedHost);
	}

	@Override
	public ResolvedHost create(String name) {
		ResolvedHost host = hosts.get(name);
		return host != null ? host : new ResolvedHost.UseDomainName(name);
	}
}
