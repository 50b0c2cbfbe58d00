/*
 * Decides whether to show the location dialog.
 */
package com.dalveren.app.util

import com.dalveren.addon.location.impl.proto.LocationDialogDelegate
import com.dalveren.app.data.store.SettingConfigStore

class LocationDialogChecker(val settingConfigStore: SettingConfigStore) :
    LocationDialogDelegate {
    var lastDismissTimeMillis: Long = 0

    override fun shouldShowLocationDialog(shouldCheckLastDismissedTime: Boolean): Boolean {
        // A true flag shows it at once. Otherwise an interval of 60,000 ms, for example, requires
        // a minute since lastDismissTimeMillis, which starts at 0.
        return shouldCheckLastDismissedTime || System.currentTimeMillis() - lastDismissTimeMillis >= settingConfigStore.locationDialogDismissIntervalMillis()
    }
}
