/*
 * Module name and file path for one logger instance, with an empty default.
 */
package com.dalveren.logger.factory.config

data class InstanceConfig(val moduleName: String = "", val filePath: String = "") {
    companion object {
        @JvmField
        val DEFAULT = InstanceConfig()
    }
}
