/*
 * Concrete NotifyModuleHolder that only forwards the given provider to the base constructor.
 */
package com.dalveren.addon.notify.bridge.impl

import com.dalveren.addon.notify.bridge.NotifyModuleHolder
import com.dalveren.addon.notify.bridge.NotifyModuleProvider

class NotifyModuleImpl(
    notifyModuleProvider: NotifyModuleProvider
) : NotifyModuleHolder(
    provider = notifyModuleProvider
)
