package com.dalveren.app.react.modules.app.data

import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.impl.VoidJsonResponseParamHandler
import com.dalveren.app.network.internalconnection.InternalConnectionManager
import com.dalveren.app.web.WebRegister
import java.util.Locale

class SetCustomWebServerHandler : VoidJsonResponseParamHandler {

    override fun canHandle(method: String?): Boolean {
        return "setCustomWebServer" == method
    }

    override fun setData(data: String?): JsonObject {
        val useHttps = WebRegister.gson.fromJson(data, JsonObject::class.java)
            .get("httpsMode")
            .asInt
        var customWebServer = WebRegister.gson.fromJson(data, JsonObject::class.java)
            .get("customWebServer")
            .asString
        // The normalised address is built here but not applied anywhere.
        customWebServer?.trim()?.let { server ->
            if (server.isNotEmpty()) {
                customWebServer = if (!server.lowercase(Locale.getDefault()).startsWith("http")) {
                    "http://$server"
                } else {
                    server
                }
                customWebServer?.let {
                    if (!it.endsWith("/")) {
                        customWebServer = "$it/"
                    }
                }
                if (!TextUtils.isEmpty("80") && !customWebServer?.substring(
                        7
                    )?.contains(":")!!
                ) {
                    val uri = Uri.parse(customWebServer)
                    customWebServer =
                        uri.buildUpon()
                            .encodedAuthority("${uri.authority}:80")
                            .build().toString()
                }
            }
        }

        val connectionManager = InternalConnectionManager.instanceLazy
        return JsonObject()
    }
}
