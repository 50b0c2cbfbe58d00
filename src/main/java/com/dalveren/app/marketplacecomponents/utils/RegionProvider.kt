package com.dalveren.app.marketplacecomponents.utils

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.marketplacecomponents.view.RegionSource

class RegionProvider(deviceStore: DeviceStore) : RegionSource {
  /**
   * Always "ES"; the device store is not consulted.
   */
  override fun getRegion(): String {
    return "ES"
  }
}
