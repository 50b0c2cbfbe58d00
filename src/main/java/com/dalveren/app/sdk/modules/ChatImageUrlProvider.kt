/*
 * Chooses the chat image file server for an entity type from the setting config map, keyed by the
 * type as a decimal string, and uses a fixed URL when no entry exists.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication

class ChatImageUrlProvider {
    fun getFileServerUrl(entType: Int): String {
        var fileServerUrl: String? = null
        val dataStore = ShopeeApplication.get().component.settingConfigStore()
        fileServerUrl = dataStore.chatImageDownloadFileServerConfig[entType.toString()]
        return fileServerUrl ?: "http://cf.marketplace.example/file/"
    }
}
