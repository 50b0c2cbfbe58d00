package com.dalveren.app.react.modules.app.automatedsharing

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class FacebookShareCallback(private val sharingManager: MagicLoadCallback, private val bridgeCallback: PromiseResolver<DataResponse<Any>>) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                bridgeCallback.resolve(DataResponse.success())
            } else {
                sharingManager.store.facebookPrefs.remove().apply()
                bridgeCallback.resolve(DataResponse.error(response.error?.errorMessage ?: ""))
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            bridgeCallback.resolve(DataResponse.error(e.message ?: ""))
        }
    }

}
