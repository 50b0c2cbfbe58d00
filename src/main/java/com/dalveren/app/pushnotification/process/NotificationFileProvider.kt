package com.dalveren.app.pushnotification.process

import androidx.core.content.FileProvider

/**
 * FILE_PROVIDER_AUTHORITY has to match the authority this provider is registered under, or URI
 * lookups through it fail.
 */
class NotificationFileProvider : FileProvider() {

    companion object {

        // The PN-specific authority is only used for the PH region
        @JvmField
        val FILE_PROVIDER_AUTHORITY: String = if ("ES" == "PH") {
            "com.dalveren.es.PNFileProvider.fileprovider"
        } else {
            "com.dalveren.es.fileprovider"
        }
    }
}
