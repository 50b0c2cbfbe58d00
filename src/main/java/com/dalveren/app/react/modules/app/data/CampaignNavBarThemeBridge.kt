package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataGetHandler
import com.dalveren.addon.databridge.impl.DataSetHandler
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.data.store.theme.ThemeStore
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.google.gson.JsonObject

/**
 * A campaign page's top bar theme: a page reads the stored theme and sets its own, which the home
 * screen shows from its next start. The key is "campaignNavBarTheme"; the theme's fields are its
 * background images and icon colour.
 */
class CampaignNavBarThemeBridge(private val themeStore: ThemeStore, private val eventBus: EventBus) :
    DataGetHandler, DataSetHandler {

    override fun canHandle(key: String?): Boolean = "campaignNavBarTheme" == key

    override fun handleRequest(data: String?): JsonObject = WebRegister.GSON.toJsonTree(themeStore.actionBarTheme).asJsonObject

    override fun handleSetData(data: String?): JsonObject {
        themeStore.actionBarTheme = WebRegister.GSON.fromJson(data, ActionBarTheme::class.java)
        return handleRequest(null)
    }
}
