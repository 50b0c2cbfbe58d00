/*
 * Checks whether a named feature is enabled through the application's feature toggle service.
 */
package com.dalveren.app.marketplacecomponents.context

import com.dalveren.app.application.ShopeeApplication

class FeatureToggleUtils {
  fun isEnabled(featureName: String): Boolean {
    return ShopeeApplication.get().component.featureToggleService().isEnabled(featureName, null)
  }
}
