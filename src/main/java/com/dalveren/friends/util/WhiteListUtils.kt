/*
 * Reports whether the update-relation feature toggle is on by asking the SDK's feature toggle
 * module with a fixed key.
 */
package com.dalveren.friends.util

import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle

object WhiteListUtils {
    private const val KEY_UPDATE_RELATION = "a1a1d0900d70adc1636b6bfe5b596b961cca2e463d9eac72853236b6c9d42ea8"

    fun isUpdateRelationOn(): Boolean {
        return isFeatureOn(KEY_UPDATE_RELATION)
    }

    /**
     * Returns true only when a FeatureToggle is registered and reports the key on; a missing
     * module counts as off.
     */
    private fun isFeatureOn(key: String): Boolean {
        val featureToggle: FeatureToggle? = SdkHelper.moduleRegistry.featureToggle
        if (featureToggle != null && featureToggle.isFeatureOn(key)) {
            return true
        }
        return false
    }
}
