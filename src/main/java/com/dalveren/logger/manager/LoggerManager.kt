/*
 * Process-wide access point for the logger. It returns whatever logger the installed factory gives
 * and throws IllegalStateException if no factory was set.
 */
package com.dalveren.logger.manager

import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.log.AppLogger

object LoggerManager {

    var factory: LoggerFactory? = null

    fun getLogger(): AppLogger {
        return factory?.getLogger() ?: throw IllegalStateException("InstanceFactory not set!")
    }

}
