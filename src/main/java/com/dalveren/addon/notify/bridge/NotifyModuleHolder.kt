/*
 * Base type that carries a shared NotifyModuleProvider for bridge packages.
 */
package com.dalveren.addon.notify.bridge

abstract class NotifyModuleHolder(
    val provider: NotifyModuleProvider
)
