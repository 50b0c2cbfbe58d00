package com.dalveren.app.react.modules.app.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.addon.databridge.impl.VoidJsonRequestParamHandler
import com.dalveren.addon.databridge.impl.VoidJsonResponseParamHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.request.CookieListRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse

class CookiePreferencesHandler(
    private val rnConfigProvider: ReactFeatureFlags
) : VoidJsonRequestParamHandler, VoidJsonResponseParamHandler {
    override fun canHandle(action: String?): Boolean {
        return "cookiePreferences" == action
    }

    override fun getData(data: String?): JsonObject {
        return try {
            val element = JsonParser.parseString(data)
            val requestElement = element.asJsonObject.get("force_update")
            val forceUpdate = requestElement?.asBoolean ?: false
            toResponseJson(
                CookieFacade.fetchCookies(
                    rnConfigProvider.getConfigValue() ?: 0,
                    forceUpdate
                )
            )

        } catch (t: Throwable) {
            JsonObject()
        }
    }

    override fun setData(data: String?): JsonObject {
        return try {
            val element = JsonParser.parseString(data)
            val requestElement: JsonArray? = element.asJsonObject.get("preferences")?.asJsonArray
            val cookieSettingsArray: JsonArray = requestElement ?: JsonArray()
            val cookieSettings: MutableList<CookieListRequest.CookiePreference?> = mutableListOf()
            if (cookieSettingsArray.size() > 0) {
                for (entry: JsonElement in cookieSettingsArray) {
                    val cookieSettingsObject: JsonObject? =
                        if (entry is JsonObject) entry.asJsonObject else null

                    val category = cookieSettingsObject?.get("category")?.asInt
                    val status = cookieSettingsObject?.get("status")?.asInt

                    cookieSettings.add(
                        CookieListRequest.CookiePreference(
                            category,
                            status
                        )
                    )
                }
            }
            val result: RemoteResult<CookieResponse> =
                CookieFacade.store
                    .fetchCookiesByPreferences(
                        rnConfigProvider.getConfigValue() ?: 0,
                        cookieSettings
                    )
            return toResponseJson(result)
        } catch (t: Throwable) {
            JsonObject()
        }
    }

    fun toResponseJson(cookieResponse: RemoteResult<CookieResponse>): JsonObject {
        val cookieConfigJson = JsonObject()
        if (cookieResponse is RemoteResult.RemoteSuccess<CookieResponse>) {
            cookieResponse.data.data?.let { data ->
                data.cookies?.let { cookies ->
                    CookieDialogManager.applyCookiePrefs(
                        ShopeeApplication.get(),
                        data.cookies
                    )
                    val cookieSettingsArray = JsonArray()
                    for (cookie in cookies) {
                        val cookieSettingsJson = JsonObject()
                        cookieSettingsJson.addProperty(
                            "category",
                            cookie.category
                        )
                        cookieSettingsJson.addProperty(
                            "status",
                            cookie.status
                        )
                        cookieSettingsJson.addProperty(
                            "update_time",
                            cookie.updateTime
                        )
                        cookieSettingsArray.add(cookieSettingsJson)
                    }
                    cookieConfigJson.add("preferences", cookieSettingsArray)
                }
                data.allowedFeSetCookies?.let { allowedFeCookies ->
                    val fePrefsArray = JsonArray()
                    for (fePref: String? in allowedFeCookies) {
                        fePrefsArray.add(fePref)
                    }
                    cookieConfigJson.add("allowed_fe_set_cookies", fePrefsArray)
                }
            }
        }
        return cookieConfigJson
    }
}
