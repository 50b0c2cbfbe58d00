/*
 * Parses a JSON request description into an ApiDefinition. Relative paths are joined to a base
 * URL, and "params" entries are URL-encoded and appended to any existing query. The method name is
 * matched case-insensitively. A JSON object body becomes JsonObject and a string becomes
 * PlainText. String maps are read from "headers" and "cookies". Missing path, baseUrl or method
 * throws IllegalArgumentException.
 */
package com.dalveren.marketplacecomponents.datafetching

import org.json.JSONObject
import java.net.URI
import java.net.URLEncoder

data class ApiDefinition(
    val path: URI,
    val method: HttpMethod,
    val body: Body?,
    val headers: Map<String, String>?,
    val cookies: Map<String, String>?,
) {
    sealed class Body {
        data class JsonObject(val jsonObject: JSONObject) : Body()
        data class PlainText(val str: String) : Body()
    }

    enum class HttpMethod {
        GET, HEAD, POST, PUT, DELETE, PATCH
    }

    companion object {
        fun fromJson(json: JSONObject, baseUrl: String?): ApiDefinition {
            // Get URL
            val rawUrl = json.optString("path")
            // optString returns an empty string for an absent key, so this one check covers both
            // missing and blank paths.
            if (rawUrl.isNullOrBlank()) {
                throw IllegalArgumentException("Missing url.")
            }
            val urlRange = if (rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) {
                rawUrl
            } else {
                if (baseUrl.isNullOrBlank()) {
                    throw IllegalArgumentException("Missing baseUrl.")
                }
                // Exactly one slash joins the parts; for example, baseUrl "x/api/" with path
                // "/items" gives "x/api/items".
                baseUrl.removeSuffix("/") + "/" + rawUrl.removePrefix("/")
            }
            // URI.create throws IllegalArgumentException if the joined string is not valid URI
            // syntax.
            var url = URI.create(urlRange)

            // Get Query Parameters
            json.optJSONObject("params")?.let { queryParams ->
                url = queryParams.keys().asSequence().mapNotNull { key ->
                    "${
                        URLEncoder.encode(
                            key, "UTF-8"
                        )
                    }=${URLEncoder.encode(queryParams.getString(key), "UTF-8")}"
                }.joinToString("&").let { paramString ->
                    val query = url.rawQuery?.let { q ->
                        if (q.isNotBlank()) {
                            "$q&$paramString"
                        } else {
                            // With no existing query, or a blank one, only the encoded params are
                            // used.
                            paramString
                        }
                    } ?: paramString
                    // The query is rebuilt between the path and the fragment; for example,
                    // "a?x=1#f" with params {"q":"b c"} becomes "a?x=1&q=b+c#f", since URLEncoder
                    // encodes spaces as "+".
                    URI.create(
                        url.toString().substringBefore('#').substringBefore('?') + "?" + query +
                            (url.rawFragment?.let { "#$it" } ?: "")
                    )
                }
            }

            // Get HTTP Method
            val method = when (json.optString("method").uppercase()) {
                "GET" -> HttpMethod.GET
                "HEAD" -> HttpMethod.HEAD
                "POST" -> HttpMethod.POST
                "PUT" -> HttpMethod.PUT
                "DELETE" -> HttpMethod.DELETE
                "PATCH" -> HttpMethod.PATCH
                else -> throw IllegalArgumentException("Unrecognized or missing HTTP method: ${json.optString("method")}")
            }

            // Get Body
            val body = when (val rawBody = json.opt("body")) {
                is JSONObject -> Body.JsonObject(rawBody)
                is String -> Body.PlainText(rawBody)
                else -> null
            }

            //Get Headers
            val headers = json.optJSONObject("headers")?.let { jsonHeaders ->
                jsonHeaders.keys().asSequence().associateWithTo(mutableMapOf()) { key ->
                    jsonHeaders.getString(key)
                }
            }

            // Get Cookies
            val cookies = json.optJSONObject("cookies")?.let { jsonCookies ->
                jsonCookies.keys().asSequence().associateWithTo(mutableMapOf()) { key ->
                    jsonCookies.getString(key)
                }
            }

            // Any body that is not an object or a string, such as an array or a number, gives a
            // null body, and absent "headers" or "cookies" leave those maps null.
            return ApiDefinition(
                path = url,
                method = method,
                body = body,
                headers = headers,
                cookies = cookies,
            )
        }
    }
}
