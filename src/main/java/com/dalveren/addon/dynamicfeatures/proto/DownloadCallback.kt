package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.DataResponse2

/** Told whether a download request of modules was accepted. */
interface DownloadCallback {
    fun onResponse(response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse?>)
}
