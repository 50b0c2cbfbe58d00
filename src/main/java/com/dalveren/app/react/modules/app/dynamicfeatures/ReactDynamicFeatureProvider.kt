package com.dalveren.app.react.modules.app.dynamicfeatures

import android.app.Application
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesProvider
import com.dalveren.addon.dynamicfeatures.proto.DownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.SessionStatusListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's dynamic-feature provider. No feature-delivery service is in this build, so nothing is
 * downloaded: a request is accepted when the provider is enabled, and its session ends installed
 * (5) when the device already holds every module as a split of the app, else failed (6).
 * installerPackageName is the store the app came from (null when side-loaded).
 */
class ReactDynamicFeatureProvider(
    private val application: Application,
    private val enabled: Boolean,
    val installerPackageName: String?
) : DynamicFeaturesProvider {

    private val sessionIds = AtomicInteger()

    override fun downloadModules(
        moduleNames: List<String>,
        downloadType: Int,
        allowMobileData: Boolean,
        downloadCallback: DownloadCallback,
        sessionStatusListener: SessionStatusListener
    ) {
        if (!enabled) {
            downloadCallback.onResponse(DataResponse2.error("dynamic features are disabled"))
            return
        }
        downloadCallback.onResponse(
            DataResponse2.success(
                DynamicFeaturesDownloadDFModulesResponse(0, sessionIds.incrementAndGet())
            )
        )
        DynamicFeaturesInitializer.init(application)
        val installed = DynamicFeaturesInitializer.installedModules.containsAll(moduleNames)
        sessionStatusListener.onResponse(
            DataResponse2.success(
                DynamicFeaturesGetDownloadSessionStatusResponse(if (installed) 5 else 6, moduleNames)
            )
        )
    }
}
