/*
 * Builds ad tracking payloads and posts them. The add helpers each append one value to a caller's
 * list and turn zero or empty input into null, so the caller can build a positional row.
 * getAdsCredentials pulls two cookie values into a two-slot array. postTrackingData sends a
 * finished text body through the application's API service on the IO scheduler.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.AppUtilConstants
import com.dalveren.cookiesmanager.CookieFacade
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.ArrayList

class AdsTrackingHelper {
    companion object {
        /**
         * Resolved once, when the companion is first initialized, so the application component
         * must exist before any helper here is first used.
         */
        private val apiService = ShopeeApplication.get().appComponent.apiService()

        /**
         * Zero counts as absent: 5 is appended as 5, but 0 is appended as null. addLongOrNull
         * keeps the same rule for longs.
         */
        fun addIntOrNull(arr: ArrayList<Any?>, value: Int) {
            if (value != 0) {
                arr.add(value)
            } else {
                arr.add(null)
            }
        }

        fun addLongOrNull(arr: ArrayList<Any?>, value: Long) {
            if (value != 0L) {
                arr.add(value)
            } else {
                arr.add(null)
            }
        }

        fun addQuotedString(arr: ArrayList<Any?>, value: String?) {
            if (!TextUtils.isEmpty(value)) {
                arr.add("\"$value\"")
            } else {
                arr.add(null)
            }
        }

        /**
         * Adds an escaped quote layer inside the plain one, so abc becomes "\"abc\"". A null or
         * empty value appends null.
         */
        fun addEscapedQuotedString(arr: ArrayList<Any?>, value: String?) {
            if (!TextUtils.isEmpty(value)) {
                arr.add("\"\\\"$value\\\"\"")
            } else {
                arr.add(null)
            }
        }

        /**
         * Slot 0 comes from SPC_T_ID and slot 1 from SPC_T_IV. A slot stays null when its cookie
         * is missing or its value starts with a quote. Any exception yields two nulls after it is
         * reported.
         */
        fun getAdsCredentials(): Array<String?> {
            try {
                val keys = AppUtilConstants.keys
                val cookieString = CookieFacade.getCookie("https://mall.marketplace.example/__t__")

                val cookies = cookieString.split(";")
                val result = arrayOfNulls<String>(2)
                val sanitizedCookies = cookies.map {
                    it.trim().replace(" ", "")
                }

                for (cookie in sanitizedCookies) {
                    if (cookie.startsWith("SPC_T_ID")) {
                        // Offset 9 skips the eight-letter name plus "=", so "SPC_T_ID=ab\"c" gives
                        // ab"c, which is stored as abc. If a name appears twice, the later cookie
                        // wins.
                        val tid = cookie.substring(9)
                        if (!tid.startsWith("\"")) {
                            result[0] = tid.replace("\"", "")
                        }
                    }

                    if (cookie.startsWith("SPC_T_IV")) {
                        val tiv = cookie.substring(9)
                        if (!tiv.startsWith("\"")) {
                            result[1] = tiv.replace("\"", "")
                        }
                    }
                }

                AppLogger.info("AppStartHelper_ id = ${result[0]} -- iv = ${result[1]}")
                return result
            } catch (e: Exception) {
                ShopeeApplication.get().component.errorReporter().logError(
                    e,
                    "Error getting id and iv for ads."
                )
                return arrayOfNulls(2)
            }
        }

        fun postTrackingData(data: String) {
            try {
                val body =
                    RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), data)

                apiService.sendTracking(body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(ResponseBodyConsumer.INSTANCE, ErrorConsumer.INSTANCE)
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }
}
