package com.dalveren.addon.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.DownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.SessionStatusListener

/**
 * Delivers dynamic-feature modules: downloadModules answers the request on [DownloadCallback]
 * (code 0 and result code 0 when it was accepted) and then the session's state on
 * [SessionStatusListener] (5: the modules are installed, 6: the download failed).
 */
interface DynamicFeaturesProvider {
    fun downloadModules(
        moduleNames: List<String>,
        downloadType: Int,
        allowMobileData: Boolean,
        downloadCallback: DownloadCallback,
        sessionStatusListener: SessionStatusListener
    )
}
