/*
 * Keeps a per-country list of allowed deeplink domains in the data store, along with the time it
 * was last fetched. Building the store calls refresh. Refresh asks FileManager for the whitelist
 * source file when the stored timestamp is more than a day old or lies in the future, and hands a
 * ConfigJsonCallback built on this store to that fetch. Until a list is stored, the whitelist
 * reads as the built-in map keyed by country code, which ends with an empty "default" entry.
 */
package com.dalveren.app.data.store

import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.google.gson.reflect.TypeToken
import com.dalveren.app.manager.file.FileManager
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.app.util.datastore.IntPreferenceDelegate
import com.dalveren.app.util.datastore.ObjectPreferenceDelegate
import com.dalveren.core.datastore.DataStore

class DeeplinkWhitelistStore(dataStore: DataStore) : DataStoreHelper(dataStore) {
    /**
     * Compared against IdHelper.currentTimeSeconds(), so it is in seconds. The default of 0 gives
     * an age far past a day, so a fresh store fetches at once.
     */
    var timestamp by IntPreferenceDelegate(dataStore, "timestamp", 0)

    var whitelist by ObjectPreferenceDelegate(
        dataStore, "whitelist", whitelistType, defaultWhitelist
    )
    // Refresh store every 24 hours
    private val maxCacheAge = 24 * 60 * 60 // seconds

    init {
        refresh()
    }

    fun refresh() {
        // Refresh itself never writes timestamp. Example: timestamp 1000 and now 90000 give an age
        // of 89000, which is over 86400, so it fetches. A negative age, from a timestamp ahead of
        // the clock, also fetches.
        val cacheAge = IdHelper.currentTimeSeconds() - timestamp
        if (cacheAge > maxCacheAge || cacheAge < 0) {
            FileManager.instance.fetchFile(
                AppConstants.DEEPLINK_WHITELIST_SOURCE,
                CALLBACK_KEY,
                ConfigJsonCallback(this)
            )
        }
    }

    companion object {
        private const val CALLBACK_KEY = "DeeplinkWhitelistStore"
        @JvmField
        val whitelistType = object : TypeToken<Map<String, List<String>>>() {}

        private val defaultWhitelist = mapOf(
            "BR" to listOf("ebanx.com", "short-link.example", "ebanxpay.com"),
            "ID" to listOf("wallet-id.example", "akulaku.com", "surveymonkey.com", "short-link.example"),
            "MX" to listOf("ebanx.com"),
            "MY" to listOf(
                "wallet-my.example", "lending-my.example", "vaksincovid.gov.my",
                "maybank2u.com.my", "ebelia.gov.my", "jtexpress.com.my"
            ),
            "PH" to listOf("dragonpay.ph", "partner-form.example", "lending-ph.example", "wallet-ph.example"),
            "SG" to listOf("wallet-sg.example"),
            "TH" to listOf("lending-th.example", "wallet-th.example"),
            "TW" to listOf("txp.rs", "short-link.example", "short-link-alt.example", "docs.google.com", "lending-tw.example"),
            "VN" to listOf("wallet-vn.example", "ecomobi.com", "delivery-vn.example"),
            "default" to emptyList<String>()
        )
    }
}
