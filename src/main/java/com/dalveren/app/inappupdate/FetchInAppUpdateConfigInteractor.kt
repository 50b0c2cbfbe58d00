/*
 * Downloads the remote in-app update config and stores it as an InAppUpdateConfig. execute fetches
 * from the address built by getConfigUrl and hands the response body to parseConfig. parseConfig
 * reads the user-acceptance timings, the latest version and each version rule, then saves them
 * together through InAppUpdateStore. Any failure along the way is logged and swallowed, so the
 * config already stored stays in place.
 */
package com.dalveren.app.inappupdate

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange

class FetchInAppUpdateConfigInteractor(
    private val inAppUpdateConfigApi: InAppUpdateConfigApi,
    private val inAppUpdateStore: InAppUpdateStore
) : BaseInteractor(null) {

    override fun execute() {
        try {
            inAppUpdateConfigApi.fetchConfig(getConfigUrl())
                .execute()
                .body()
                .apply(::parseConfig)
        } catch (e: Exception) {
            // This also catches the IllegalArgumentException from parseConfig's require when the
            // body is null, and the Gson errors raised by missing or mistyped keys.
            AppLogger.d(e)
        }
    }

    fun parseConfig(jsonObject: JsonObject?) {
        require(jsonObject != null)
        val configJson = jsonObject["config"].asJsonObject
        val config = UserAcceptanceConfig(
            configJson["cooldownShort"].asInt,
            configJson["cooldownLong"].asInt,
            configJson["cancelCountThreshold"].asInt,
        )
        val latest = jsonObject["latest"].asJsonObject.let {
            LatestVersionInfo(Version(it["version"].asString), it["versionCode"].asInt)
        }
        // Every key other than "config" and "latest" is a single version or a "from-to" version range
        val versionRules = jsonObject.entrySet()
            .filterNot { it.key == "config" || it.key == "latest" }
            .mapNotNull { versionRule ->
                val versionRange = versionRule.key
                when {
                    // A single version such as "7.12.30" becomes a range whose from and to are
                    // equal. Keys that match neither pattern map to null, and mapNotNull drops
                    // them.
                    Regex("[0-9].[0-9][0-9].[0-9][0-9]").matches(versionRange) -> {
                        VersionRange(
                            from = Version(versionRange),
                            to = Version(versionRange),
                        ) to versionRule.value.asInt.toUpdateType()
                    }

                    Regex("[0-9].[0-9][0-9].[0-9][0-9]-[0-9].[0-9][0-9].[0-9][0-9]").matches(
                        versionRange
                    ) -> {
                        // For "7.10.00-7.12.30" the split gives "7.10.00" and "7.12.30" as the two
                        // ends of the range.
                        val rangeArray = versionRange.split("-")
                        VersionRange(
                            from = Version(rangeArray[0]),
                            to = Version(rangeArray[1]),
                        ) to versionRule.value.asInt.toUpdateType()
                    }

                    else -> null
                }
            }
        // Saving happens only after every field has parsed, so a malformed document never partly
        // overwrites the stored config.
        inAppUpdateStore.saveConfig(
            InAppUpdateConfig(config, latest, versionRules)
        )
    }

    /**
     * Maps a rule's number to an update type: 1 is FLEXIBLE, 2 is FORCE, and any other value, such
     * as 0 or 3, is SKIP.
     */
    fun Int.toUpdateType(): UpdateType {
        return when (this) {
            1 -> UpdateType.FLEXIBLE
            2 -> UpdateType.FORCE
            else -> UpdateType.SKIP
        }
    }

    override fun getName(): String = "fetch_remote_in_app_update_config"
}
