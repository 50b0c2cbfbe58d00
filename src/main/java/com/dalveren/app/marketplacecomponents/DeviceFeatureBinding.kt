/*
 * Holds the device store for data binding and creates the feature toggle helper lazily, on its
 * first access.
 */
package com.dalveren.app.marketplacecomponents

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.marketplacecomponents.context.FeatureToggleUtils
import com.dalveren.marketplacecomponents.databinding.BindingHolder

class DeviceFeatureBinding(val deviceStore: DeviceStore) : BindingHolder() {

  val featureToggleUtils by lazy {
    FeatureToggleUtils()
  }
}
