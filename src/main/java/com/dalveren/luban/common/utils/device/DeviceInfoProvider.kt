/*
 * Returns a deferred getter for the collector's device info when i is 0, or for its crash module
 * otherwise.
 */
package com.dalveren.luban.common.utils.device

fun DeviceInfoProvider(i: Int, t: Any): () -> Any? = {
	when (i) {
		0 -> (t as DeviceUtils).deviceInfoCollector.collectInfo().deviceInfo
		else -> (t as DeviceUtils).deviceInfoCollector.collectInfo().crashModule
	}
}
