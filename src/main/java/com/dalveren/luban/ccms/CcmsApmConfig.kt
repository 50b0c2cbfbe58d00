package com.dalveren.luban.ccms

/**
 * A monitor's settings as the config center sends them (one of the [MonitorConfigs] data classes),
 * handed to its task through the task's property.
 */
interface CcmsApmConfig
