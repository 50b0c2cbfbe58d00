package com.dalveren.core.servicerouter.data

/**
 * How ServiceRouter keeps a registered service: NO keeps the provider and calls it on each lookup,
 * SINGLETON keeps the instance, WEAK keeps it through a weak reference.
 */
enum class CacheMode {
    NO,
    SINGLETON,
    WEAK
}
