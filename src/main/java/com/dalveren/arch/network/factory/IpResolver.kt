/*
 * Swaps the host of a "host:port" URL for its resolved IP when create returns UseIp; any exception
 * gives back the URL unchanged.
 */
package com.dalveren.arch.network.factory

fun RouteFactory.replaceWithIpIfPossible(
    serverUrl: String
): String = runCatching {
    val items = serverUrl.split(":")
    val host = items[0]
    val port = items[1]
    when (val host = create(host)) {
        is ResolvedHost.UseDomainName -> {
            serverUrl
        }
        is ResolvedHost.UseIp -> {
            "${host.ipAddress}:$port"
        }
    }
}.getOrNull() ?: serverUrl
