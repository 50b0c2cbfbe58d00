/*
 * Answers FeatureToggle queries by asking the application's feature toggle manager on every call,
 * always passing null as its second argument.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle

class FeatureToggleImpl : FeatureToggle {
    override fun isFeatureOn(featureName: String): Boolean {
        val component = ShopeeApplication.get().component
        return component.featureToggleManager().isEnabled(featureName, null)
    }
}
