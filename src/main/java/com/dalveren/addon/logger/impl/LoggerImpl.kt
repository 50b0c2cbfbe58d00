/*
 * Concrete LoggerBase whose service must be a DelegatingLogger, so its delegate can be swapped
 * later.
 */
package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.LoggerBase
import com.dalveren.core.context.BaseContext

internal class LoggerImpl(baseContext: BaseContext, loggerProvider: DelegatingLogger) : 
    LoggerBase(baseContext, loggerProvider)
