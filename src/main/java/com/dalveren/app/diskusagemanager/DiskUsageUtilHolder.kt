/*
 * Wraps the DiskUsageManagerUtil object in a holder instance.
 */
package com.dalveren.app.diskusagemanager

class DiskUsageUtilHolder(val util: DiskUsageManagerUtil)
