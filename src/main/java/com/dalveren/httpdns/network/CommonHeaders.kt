/*
 * Builds the header map for SDK requests. It copies identity values from SdkState.dnsRecord and
 * adds an X-Sign value computed over the URL without its scheme plus the SDK's secKey. When
 * HttpDNS has a context, it also adds an X-User-Agent header that holds a JSON object of app and
 * SDK details. A null source leaves its header out, and failures while reading package info or
 * building the JSON are printed and skipped rather than thrown.
 */
package com.dalveren.httpdns.network

import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.SdkState
import com.dalveren.httpdns.service.HttpDnsApi
import com.dalveren.httpdns.utils.SignUtils
import org.json.JSONObject

object CommonHeaders {
    var service: HttpDnsApi? = null

    fun buildHeaders(url: String): HashMap<String, String> {
        val maps = HashMap<String, String>()

        // X-Device-Fingerprint takes dnsRecord.host and X-User-Token takes dnsRecord.ipAddress,
        // and each header is omitted when its value is null.
        val finger = SdkState.dnsRecord.host
        if (finger != null) {
            maps["X-Device-Fingerprint"] = finger
        }

        val token = SdkState.dnsRecord.ipAddress
        if (token != null) {
            maps["X-User-Token"] = token
        }
        val key = if (HttpDNS.getInstance().secKey != null) HttpDNS.getInstance().secKey else ""
        var urlString = url
        // Drop the scheme and "://" before signing
        try {
            urlString = urlString.substring(urlString.indexOf(":") + 3)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val content = urlString + key
        var sign: String? = null
        if (!TextUtils.isEmpty(content)) {
            try {
                sign = SignUtils.sign(content.toByteArray(Charsets.UTF_8))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        maps["X-Sign"] = sign!!

        val context = HttpDNS.getInstance().context
        if (context != null) {
            // Package info is read in two separate try blocks, so a failure on one leaves only
            // that field at its default while the other is still filled.
            val jsonObject = JSONObject()
            try {
                var versionName = ""
                try {
                    versionName =
                            context!!
                                    .packageManager
                                    .getPackageInfo(context!!.packageName, 0)
                                    .versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                jsonObject.put("app_version", versionName)

                var versionCode = 0
                try {
                    versionCode =
                            context!!
                                    .packageManager
                                    .getPackageInfo(context!!.packageName, 0)
                                    .versionCode
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                jsonObject.put("app_version_code", versionCode)
                jsonObject.put("device_type", "android")
                // The lat and lng fields carry dnsRecord.startTime and endTime exactly as stored.
                jsonObject.put("lat", SdkState.dnsRecord.startTime)
                jsonObject.put("lng", SdkState.dnsRecord.endTime)
                jsonObject.put("sdk_version", HttpDNS.getVersion())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val userAgent = jsonObject.toString()
            maps["X-User-Agent"] = userAgent
        }
        return maps
    }
}
