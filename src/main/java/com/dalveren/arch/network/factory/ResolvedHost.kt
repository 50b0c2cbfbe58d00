/*
 * Holds the outcome of resolving a host: keep the domain name, or use an IP address.
 */
package com.dalveren.arch.network.factory

sealed class ResolvedHost {
    data class UseDomainName(
        val domainName: String,
    ) : ResolvedHost()

    data class UseIp(
        val ipAddress: String,
        val domainName: String,
    ) : ResolvedHost()
}
