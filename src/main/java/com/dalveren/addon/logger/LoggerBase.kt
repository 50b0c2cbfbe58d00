/*
 * Bundles the context and logger service that the logger bridge modules are built from.
 */
package com.dalveren.addon.logger

import com.dalveren.core.context.BaseContext

abstract class LoggerBase(
    val baseContext: BaseContext,
    val provider: LoggerService
)
