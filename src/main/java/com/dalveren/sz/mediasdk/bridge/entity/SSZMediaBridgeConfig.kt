/*
 * Request body for job creation, holding an optional global media config.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

data class SSZMediaBridgeConfig(
    val jobConfig: SSZMediaGlobalConfig?
)
