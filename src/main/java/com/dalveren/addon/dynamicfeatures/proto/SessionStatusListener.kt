package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.DataResponse2

/** Told each state of a module download session. */
interface SessionStatusListener {
    fun onResponse(response: DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse?>)
}
