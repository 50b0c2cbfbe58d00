/*
 * Holds the tracking service the presenter uses for the confirm event.
 */
package com.dalveren.pluginaccount.ui.setting.language

import com.dalveren.pluginaccount.tracking.TrackingService

class LanguageSettingTracker(val accountTracker: TrackingService) {
}
