package com.dalveren.addon.mediabrowser.proto

import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase

/** Told once when the browser closes or fails to open. */
interface MediaBrowserCallback {
    fun onResult(response: DataResponse<ProtoBase>)
}
